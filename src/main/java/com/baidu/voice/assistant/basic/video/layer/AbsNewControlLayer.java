/*
 * Base for player control layers whose panel is built from components. The layer keeps the panel
 * visible for a limited time and passes each player, control, system and layer event on to those
 * components. initLayer builds a full-size FrameLayout, lets the subclass fill mComponents in
 * setupComponent, then initialises each component and stacks its view in list order. Panel state
 * lives in mPanelIsShow, which this class sets only in togglePanelVisible; that method also
 * restarts or cancels a delayed MSG_HIDE_PANEL message on the inherited handler, and
 * handleLayerMessage turns that message back into a hide. The lifecycle overrides call the
 * superclass first and then each component.
 */
package com.baidu.voice.assistant.basic.video.layer;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.player.constants.PlayerStatus;
import com.baidu.searchbox.player.event.ControlEvent;
import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.searchbox.player.utils.BdViewOpUtils;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.voice.assistant.basic.video.component.AbsLayerComponent;
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbsNewControlLayer extends BasePlayerLayer {
    public static final int MSG_HIDE_PANEL = 1;
    /**
     * The panel stays up this many milliseconds after being shown, until the hide message fires.
     */
    public static final int PANEL_HIDE_DELAY_TIME = 3000;
    /**
     * Static, so all layers share it; it is already 1.0 when the static block runs, because its
     * initializer comes first.
     */
    public static float sSpreed = 1.0f;
    // Hotfix hook: when set, it may return a result in place of a method body.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ViewGroup mContainer;
    /**
     * List order sets the order of initialisation, view stacking and event delivery; views added
     * later are drawn on top inside the FrameLayout.
     */
    public ArrayList<AbsLayerComponent> mComponents = new ArrayList<>();
    /**
     * True after a toggle that showed the panel and false after a hide; isShow reads it, and a
     * touch-down flips it.
     */
    public boolean mPanelIsShow;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(694952874,
                    "Lcom/baidu/voice/assistant/basic/video/layer/AbsNewControlLayer;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(694952874,
                            "Lcom/baidu/voice/assistant/basic/video/layer/AbsNewControlLayer;");
                }
            }
        }
    }

    public AbsNewControlLayer() {
    }

    public AbsNewControlLayer(Activity activity) {
        super(activity);
    }

    @Override
    public void initLayer() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048582, this) == null) {
            // The container is created here, so getContentView returns null until initLayer has
            // run.
            this.mContainer = new FrameLayout(this.mContext);
            this.mContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Subclasses add their components through addComponent here; a component added after
            // initLayer is never initialised and never gets a view, but it still receives events
            // and toggles.
            setupComponent();
            Iterator<AbsLayerComponent> it = this.mComponents.iterator();
            while (it.hasNext()) {
                AbsLayerComponent next = it.next();
                // The parent is set first so that it is already in place when initComponent runs.
                next.setParent(this);
                next.initComponent();
                this.mContainer.addView(next.getContentView());
            }
            return;
        }
    }

    public abstract void setupComponent();

    /**
     * Only appends to the list, and does not check for duplicates; a component added twice gets
     * each event twice.
     */
    public void addComponent(AbsLayerComponent absLayerComponent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, absLayerComponent) == null) {
            this.mComponents.add(absLayerComponent);
            return;
        }
    }

    /**
     * Only the list changes: the component stops getting events and toggles, but a view that
     * initLayer added stays in mContainer. ArrayList.remove drops the first equal element and does
     * nothing if there is none.
     */
    public void removeComponent(AbsLayerComponent absLayerComponent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048592, this, absLayerComponent) == null) {
            this.mComponents.remove(absLayerComponent);
            return;
        }
    }

    /**
     * Clearing first keeps at most one hide message pending from here, so each call restarts the
     * countdown: calls at 0 ms and 2000 ms with 3000 hide the panel at 5000 ms.
     */
    public void dismissPanelDelay(int delay) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, delay) == null) {
            clearDismissPanelMsg();
            Message obtainMessage = this.mHandler.obtainMessage(MSG_HIDE_PANEL);
            this.mHandler.sendMessageDelayed(obtainMessage, delay);
            return;
        }
    }

    public void clearDismissPanelMsg() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Message code 1 is MSG_HIDE_PANEL; this cancels the countdown but leaves mPanelIsShow
            // unchanged.
            this.mHandler.removeMessages(1);
            return;
        }
    }

    public void togglePanelVisible(boolean visible) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048596, this, visible) == null) {
            togglePanelVisible(visible, false);
            return;
        }
    }

    /**
     * extraFlag is not read here; it is passed unchanged to each component.
     */
    public void togglePanelVisible(boolean visible, boolean extraFlag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048597, this, new Object[]{Boolean.valueOf(visible), Boolean.valueOf(extraFlag)}) == null) {
            this.mHandler.removeMessages(2);
            // The panel stays hidden while orientation is locked in full mode.
            boolean locked = BaseVideoPlayer.isOrientationLock() && getBindPlayer().isFullMode();
            // Example: visible true, with orientation lock on in full mode, gives show false, so
            // the timer is cleared and components are told to hide.
            boolean show = visible && !locked;
            if (show) {
                dismissPanelDelay(PANEL_HIDE_DELAY_TIME);
                this.mPanelIsShow = true;
            } else {
                clearDismissPanelMsg();
                this.mPanelIsShow = false;
            }
            Iterator<AbsLayerComponent> it = this.mComponents.iterator();
            while (it.hasNext()) {
                // Components receive the effective value, not the requested one.
                it.next().togglePanelVisible(show, extraFlag);
            }
            VideoEvent obtainEvent = LayerEvent.obtainEvent("layer_event_panel_visible_changed");
            // Extra key 9 carries the same effective value.
            obtainEvent.putExtra(9, show);
            sendEvent(obtainEvent);
            // In full mode, on devices with a permanent menu key, the decor view's system UI call
            // gets true whether the panel was shown or hidden.
            if (getBindPlayer().isFullMode() && BdViewOpUtils.hasPermanentMenuKey(getActivity())) {
                BdViewOpUtils.setSystemUiVisibility(BdViewOpUtils.getDecorView(getActivity()), true);
            }
            // Player callbacks hear of the change last, after the components and the event, and
            // they hear of it even when the state did not change.
            getBindPlayer().getPlayerCallbackManager().onPanelVisibilityChanged(show);
            return;
        }
    }

    /**
     * The body does nothing; only a hook can give this method behaviour.
     */
    public void toggleClarityVisible(boolean visible) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048595, this, visible) == null) {
            return;
        }
    }

    @Override
    public View getContentView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048580, this);
            if (result != null) {
                return (View) result.objValue;
            }
        }
        return this.mContainer;
    }

    @Override
    public void onControlEventNotify(VideoEvent videoEvent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, videoEvent) == null) {
            // The panel is hidden before dispatch, so components already see it hidden when the
            // tip event reaches them.
            if ("control_event_show_tip".equals(videoEvent.getAction())) {
                togglePanelVisible(false);
            }
            dispatcherEvent(videoEvent);
            return;
        }
    }

    @Override
    public void onPlayerEventNotify(VideoEvent videoEvent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048589, this, videoEvent) == null) {
            // Completion and error both hide the panel, which also cancels the pending hide timer.
            if ("player_event_on_complete".equals(videoEvent.getAction())) {
                togglePanelVisible(false);
            } else if ("player_event_on_error".equals(videoEvent.getAction())) {
                togglePanelVisible(false);
            }
            dispatcherEvent(videoEvent);
            return;
        }
    }

    @Override
    public void onSystemEventNotify(VideoEvent videoEvent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048591, this, videoEvent) == null) {
            dispatcherEvent(videoEvent);
            return;
        }
    }

    @Override
    public void onLayerEventNotify(VideoEvent videoEvent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048587, this, videoEvent) == null) {
            // A switch on a String throws NullPointerException if getAction returns null.
            switch (videoEvent.getAction()) {
                case "layer_event_praise_anim_start":
                    clearDismissPanelMsg();
                    break;
                case "layer_event_touch_down":
                    // Each touch flips the panel; showing it also restarts the 3000 ms timer.
                    togglePanelVisible(!this.mPanelIsShow);
                    break;
                case "layer_event_lock_screen":
                    // The hide runs 100 ms later on the handler; this Runnable is a posted
                    // callback, so clearDismissPanelMsg does not remove it.
                    this.mHandler.postDelayed(new Runnable() {
                        public transient FieldHolder $fh;

                        @Override
                        public void run() {
                            AbsNewControlLayer.this.togglePanelVisible(false);
                        }
                    }, 100L);
                    break;
                case "layer_event_click_net_tip":
                    // Shows the panel, then calls start on the controller.
                    togglePanelVisible(true);
                    getController().start();
                    break;
                // Each of these actions hides the panel and cancels its timer.
                case "action_show_face_ai_head_box":
                case "layer_event_position_slide":
                case "layer_event_adjust_volume":
                case "layer_event_adjust_light":
                case "action_speed_click":
                case "action_clarity_click":
                case "action_goods_click":
                    togglePanelVisible(false);
                    break;
                default:
                    break;
            }
            // Every layer event reaches the components after the layer's own reaction, including
            // events that fall to the default case.
            dispatcherEvent(videoEvent);
            return;
        }
    }

    @Override
    public void onPlayerStatusChanged(PlayerStatus playerStatus, PlayerStatus playerStatus2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048590, this, playerStatus, playerStatus2) == null) {
            super.onPlayerStatusChanged(playerStatus, playerStatus2);
            Iterator<AbsLayerComponent> it = this.mComponents.iterator();
            while (it.hasNext()) {
                // Components receive both statuses unchanged, after the superclass has handled
                // them.
                it.next().onPlayerStatusChanged(playerStatus, playerStatus2);
            }
            return;
        }
    }

    @Override
    public void handleLayerMessage(Message message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, message) == null) {
            super.handleLayerMessage(message);
            Iterator<AbsLayerComponent> it = this.mComponents.iterator();
            while (it.hasNext()) {
                // Components see every message, MSG_HIDE_PANEL included, before the layer hides
                // the panel.
                it.next().handleLayerMessage(message);
            }
            if (message.what == MSG_HIDE_PANEL) {
                togglePanelVisible(false);
                return;
            }
            return;
        }
    }

    /**
     * Components must not call addComponent or removeComponent from onEventNotify, or the
     * ArrayList iterator throws ConcurrentModificationException at its next step; the other loops
     * here follow the same rule.
     */
    public void dispatcherEvent(VideoEvent videoEvent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, videoEvent) == null) {
            Iterator<AbsLayerComponent> it = this.mComponents.iterator();
            while (it.hasNext()) {
                it.next().onEventNotify(videoEvent);
            }
            return;
        }
    }

    @Override
    public void onLayerRelease() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048588, this) == null) {
            super.onLayerRelease();
            Iterator<AbsLayerComponent> it = this.mComponents.iterator();
            while (it.hasNext()) {
                it.next().onLayerRelease();
            }
            return;
        }
    }

    public void syncStatus() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048594, this) == null) {
            // The sync event goes through the bound player, not through this layer's sendEvent.
            getBindPlayer().sendEvent(ControlEvent.obtainEvent("control_event_status_sync"));
            return;
        }
    }

    @Override
    public void onLayerDetach() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048586, this) == null) {
            super.onLayerDetach();
            Iterator<AbsLayerComponent> it = this.mComponents.iterator();
            while (it.hasNext()) {
                it.next().onLayerDetach();
            }
            return;
        }
    }

    public boolean isShow() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048583, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Reports the tracked flag, not the actual visibility of any view.
        return this.mPanelIsShow;
    }

    @Override
    public void onContainerDetach() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            super.onContainerDetach();
            Iterator<AbsLayerComponent> it = this.mComponents.iterator();
            while (it.hasNext()) {
                it.next().onContainerDetach();
            }
            // Hiding last cancels the timer, so no MSG_HIDE_PANEL stays queued after detach, and
            // the components and callbacks learn the panel is hidden.
            togglePanelVisible(false);
            return;
        }
    }
}
