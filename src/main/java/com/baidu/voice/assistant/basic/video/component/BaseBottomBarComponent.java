/*
 * Drives a player's bottom bar and seek bar from layer and player events. A slide gesture hides
 * the panel and moves the bar, half or full switches change the bar's layout, preparation binds
 * the duration, and progress-sync events update position and buffering. As the seek bar's
 * listener, it records the player position and cancels the parent's pending panel dismissal when a
 * drag starts. On release it sends a "layer_event_seek" event carrying the bar's progress and
 * schedules the dismissal again. mSeekBar and mContainer are not assigned here, so a subclass has
 * to set them before events or touches reach this code.
 */
package com.baidu.voice.assistant.basic.video.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.searchbox.player.utils.BdVideoLog;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.basic.video.interfaces.IVideoSeekBarListener;
import com.baidu.voice.assistant.basic.video.layer.AbsNewControlLayer;
import com.baidu.voice.assistant.basic.video.layer.BasePlayerLayer;
import com.baidu.voice.assistant.basic.video.model.ClarityUrlList;
import com.baidu.voice.assistant.basic.video.ui.BdLayerSeekBar;
import com.baidu.voice.assistant.basic.video.ui.full.BdThumbSeekBar;

import java.util.ArrayList;

public abstract class BaseBottomBarComponent extends AbsLayerComponent implements View.OnClickListener, IVideoSeekBarListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Holds the same object as mParent, already cast; it is assigned only in setParent.
     */
    public AbsNewControlLayer mAbsControlLayer;
    public ViewGroup mContainer;
    public String mCurrentClarity;
    public ArrayList<TextView> mClarityBtnList;
    public TextView mLoginTip;
    /**
     * Player position captured when a drag starts; onStopTrackingTouch sets it back to 0 after
     * sending a seek.
     */
    public int mStartSeekBarPos;
    public BdLayerSeekBar mSeekBar;

    public BaseBottomBarComponent() {
        // super() runs AbsLayerComponent's own interception check first, then this class checks
        // its separate $ic the same way.
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int superCallFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public View getContentView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            // Null until a subclass assigns mContainer.
            return this.mContainer;
        }
        return (View) invokeV.objValue;
    }

    @Override // com.baidu.voice.assistant.basic.video.component.AbsLayerComponent, com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void setParent(BasePlayerLayer layer) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048587, this, layer) == null) {
            // super.setParent stores mParent before the cast. A layer of another type therefore
            // still ends up in mParent even though the cast then throws ClassCastException. Null
            // passes the cast and clears both fields.
            super.setParent(layer);
            this.mAbsControlLayer = (AbsNewControlLayer) layer;
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.AbsLayerComponent, com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void onEventNotify(VideoEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, event) == null) {
            // Actions are matched by string constant in order, and only the first match runs.
            // Unknown actions, and a null action, fall through with no effect.
            if ("layer_event_position_slide".equals(event.getAction())) {
                togglePanelVisible(false, false);
                // Extras 2 and 3 are the slide's start position and offset, and the bar shows
                // their sum: start 30 with slide 15 puts it at 45. Both must be present Integers,
                // because unboxing a missing one throws.
                int startPos = (int) event.getExtra(2);
                int slidePos = (int) event.getExtra(3);
                this.mSeekBar.setPosition(startPos + slidePos);
            } else if ("layer_event_switch_half".equals(event.getAction())) {
                onPlayerStyleChanged(false);
            } else if ("layer_event_switch_full".equals(event.getAction())) {
                onPlayerStyleChanged(true);
            } else if ("player_event_on_prepared".equals(event.getAction())) {
                // The duration is bound here, on the prepared event, rather than when the
                // component is set up.
                bindSeekBarDuration();
            } else if ("player_event_on_complete".equals(event.getAction())) {
                togglePanelVisible(false, false);
            } else if ("player_event_on_error".equals(event.getAction())) {
                togglePanelVisible(false, false);
            } else if ("control_event_sync_progress".equals(event.getAction())) {
                // Extras 1, 2 and 3 map in order to current position, duration and buffer percent.
                // Each is cast to Integer, so any other type throws.
                syncPos(((Integer) event.getExtra(1)).intValue(), ((Integer) event.getExtra(2)).intValue(), ((Integer) event.getExtra(3)).intValue());
            } else if ("control_event_wake_up_end".equals(event.getAction())) {
                // This does the same as wakeUpEnd, but is triggered by an
                // event.
                this.mSeekBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void bindSeekBarDuration() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Goes through getVideoPlayer, so it needs a parent with a bound player.
            this.mSeekBar.setDuration(getVideoPlayer().getDuration());
        }
    }

    public void syncPos(int currPos, int duration, int bufferPercent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIII(1048588, this, currPos, duration, bufferPercent) == null) {
            // A direct pass-through to the seek bar with the three values unchanged.
            this.mSeekBar.syncPos(currPos, duration, bufferPercent);
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.interfaces.IVideoSeekBarListener
    public void onProgressChanged(BdThumbSeekBar seekBar, int progress, boolean fromUser) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // No default handling; only the start and stop of a drag act in this class.
            interceptable.invokeCommon(1048583, this, new Object[]{seekBar, Integer.valueOf(progress), Boolean.valueOf(fromUser)});
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.interfaces.IVideoSeekBarListener
    public void onStartTrackingTouch(BdThumbSeekBar seekbar) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, seekbar) == null) {
            // Samples the player's position, not the bar's. It then cancels the parent's pending
            // dismiss-panel message so no scheduled hide fires during the drag.
            this.mStartSeekBarPos = getVideoPlayer().getPosition();
            ((AbsNewControlLayer) this.mParent).clearDismissPanelMsg();
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.interfaces.IVideoSeekBarListener
    public void onStopTrackingTouch(BdThumbSeekBar seekbar) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, seekbar) == null) {
            // The base method returns false, so seeks are blocked only by a subclass override or
            // the interceptable. When a seek is blocked, no event is sent, no dismissal is
            // rescheduled and mStartSeekBarPos keeps its value.
            if (isNeedInterceptSeek()) {
                BdVideoLog.d("seek action has been intercepted");
                return;
            }
            // The seek target is the bar's progress at release, sent as extra 1 and delivered
            // through the parent layer via sendEvent.
            VideoEvent seekToEvent = LayerEvent.obtainEvent("layer_event_seek");
            seekToEvent.putExtra(1, Integer.valueOf(seekbar.getProgress()));
            sendEvent(seekToEvent);
            ((AbsNewControlLayer) this.mParent).dismissPanelDelay(AbsNewControlLayer.PANEL_HIDE_DELAY_TIME);
            this.mStartSeekBarPos = 0;
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.interfaces.IVideoSeekBarListener
    public void onProgressForward() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048584, this);
        }
    }

    public void onPlayerStyleChanged(boolean isFullScreen) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048582, this, isFullScreen) == null) {
            // true switches the bar to its full-screen layout and false to half-screen;
            // onEventNotify calls this for the switch_full and switch_half events.
            if (isFullScreen) {
                this.mSeekBar.switchToFull();
            } else {
                this.mSeekBar.switchToHalf();
            }
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.AbsLayerComponent
    public void togglePanelVisible(boolean visible, boolean animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Empty unless intercepted; the slide, completion and error events call it with
            // visible and animation both false.
            interceptable.invokeCommon(1048589, this, new Object[]{Boolean.valueOf(visible), Boolean.valueOf(animation)});
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.AbsLayerComponent
    public void wakeUpEnd() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048590, this) == null) {
            // super runs first (an empty hook in AbsLayerComponent), then the seek bar becomes
            // visible.
            super.wakeUpEnd();
            this.mSeekBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isNeedInterceptSeek() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048578, this)) == null) {
            // Default hook that never blocks a seek; a subclass overrides it to veto the seek in
            // onStopTrackingTouch.
            return false;
        }
        return invokeV.booleanValue;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048579, this, v);
        }
    }

    private void loginToSwitchClarity(final ClarityUrlList.ClarityUrl item, final View clarityView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65537, this, item, clarityView) == null) {
            // The account manager comes from the service registry; guest status alone picks the
            // path below.
            BoxAccountManager boxAccountManager = (BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
            boxAccountManager.isLogin();
            boolean guestLogin = boxAccountManager.isGuestLogin();
            // One LoginParams serves both paths. Its login source is tagged "hudong_video1080p" as
            // a native login action, and the extra user-setting step is turned off.
            LoginParams params = new LoginParams.Builder().setLoginSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN, UserAccountActionItem.UserAccountType.NATIVE, "hudong_video1080p")).setNeedUserSettingForLogin(false).build();
            // Guest sessions go to phone binding and all others to the regular login; both
            // listeners have empty onResult bodies.
            if (guestLogin) {
                boxAccountManager.bindPhone(AppRuntime.getAppContext(), params, new ILoginResultListener() { // from class: com.baidu.voice.assistant.basic.video.component.BaseBottomBarComponent.1
                    @Override // com.baidu.searchbox.account.ILoginResultListener
                    public void onResult(int result) {
                    }
                });
            } else {
                boxAccountManager.login(AppRuntime.getAppContext(), params, new ILoginResultListener() { // from class: com.baidu.voice.assistant.basic.video.component.BaseBottomBarComponent.2
                    @Override // com.baidu.searchbox.account.ILoginResultListener
                    public void onResult(int result) {
                    }
                });
            }
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.AbsLayerComponent, com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void onLayerDetach() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048581, this) == null) {
            // Only delegates to the base hook, which is empty unless intercepted.
            super.onLayerDetach();
        }
    }
}
