/*
 * Provides the touch and gesture overlay of a video player: a FrameLayout holding a loading
 * spinner, a thin progress bar, an orientation-lock button and popups for seeking, volume and
 * brightness. Each touch goes first to a GestureDetector for single taps and then, in full mode
 * with the lock off, to a BdVideoGestureNew helper that calls back the IBdVideoGestureListener
 * methods here. Those callbacks update the popups, apply volume, brightness or a seek, and send
 * layer events. Player, control and layer events switch the views on and off. The lock button
 * hides itself through a delayed MSG_HIDE_LOCK handler message that checks mIsPanelShow. initLayer
 * must run before any event callback, because every callback dereferences the views it creates.
 */
package com.baidu.voice.assistant.basic.video.layer;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.android.util.devices.ScreenBrightUtils;
import com.baidu.android.util.math.BdMathUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.player.constants.PlayerStatus;
import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.searchbox.player.session.VideoSessionManager;
import com.baidu.searchbox.player.utils.BdVideoLog;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.video.helper.BdVideoGesture;
import com.baidu.voice.assistant.basic.video.helper.BdVideoGestureNew;
import com.baidu.voice.assistant.basic.video.interfaces.IBdVideoGestureListener;
import com.baidu.voice.assistant.basic.video.invoker.InvokerSettings;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer;
import com.baidu.voice.assistant.basic.video.ui.full.BdThumbSeekBar;
import com.baidu.voice.assistant.basic.video.ui.full.BdVideoCacheView;
import com.baidu.voice.assistant.basic.video.ui.full.BdVideoNewCacheView;
import com.baidu.voice.assistant.basic.video.ui.full.BdVideoPopImageView;
import com.baidu.voice.assistant.basic.video.ui.full.BdVideoSeekbarImageView;
import com.baidu.voice.assistant.basic.video.utils.BdUtilsConstants;
import com.baidu.voice.assistant.basic.video.utils.BdVolumeUtils;
import com.baidu.voice.assistant.basic.video.utils.VideoNotchUtils;
import com.baidu.voice.assistant.basic.video.widget.LockDrawable;
import com.baidu.voice.assistant.basic.video.widget.LockImageView;

public class GestureLayer extends BasePlayerLayer implements View.OnClickListener, IBdVideoGestureListener {
    public static final String TAG = "GestureLayer";
    /**
     * Mirrors the panel visibility last reported by the panel-visible-changed layer event. It
     * decides whether the thin seek bar shows and whether a pending lock-hide message may hide the
     * lock.
     */
    public boolean mIsPanelShow = false;
    /**
     * Created in initGesture. It turns drags into the slide callbacks below and is released in
     * onLayerRelease.
     */
    public BdVideoGesture mGestureHelper;
    public GestureDetector mGestureDetector;
    public BdThumbSeekBar mThumbSeekBar;
    public BdVideoCacheView mCacheView;
    public FrameLayout mContainer;
    public BdVideoPopImageView mVolumeOpen;
    public BdVideoPopImageView mVolumeClose;
    public BdVideoPopImageView mBrightView;
    public BdVideoSeekbarImageView mSeekBarForward;
    public BdVideoSeekbarImageView mSeekBarBack;
    public LockImageView mOrientationLock;
    /**
     * When true, mVolumeOpen and mVolumeClose are never created and stay null, so every use of
     * them sits behind a check of this flag.
     */
    public boolean isNewVolumeBar = false;

    public GestureLayer() {
    }

    public GestureLayer(boolean isNewVolumeBar) {
        this.isNewVolumeBar = isNewVolumeBar;
    }

    public GestureLayer(Activity activity) {
        super(activity);
    }

    public GestureLayer(Activity activity, boolean isNewVolumeBar) {
        super(activity);
        this.isNewVolumeBar = isNewVolumeBar;
    }

    @Override
    public View getContentView() {
        return mContainer;
    }

    /**
     * Returns true here, so only the panel-visibility and lock checks decide whether the lock
     * button may appear. An override returning false keeps the button hidden.
     */
    public boolean enableShowOrientationLock() {
        return true;
    }

    /**
     * Drag gestures (seek, volume, brightness) are handled only while the bound player is in full
     * mode. Taps are handled in every mode.
     */
    public boolean isOpenGesture() {
        return getBindPlayer().isFullMode();
    }

    @Override
    public void initLayer() {
        // The gesture objects must exist before the container, because its onTouchEvent uses both
        // of them.
        initGesture();
        mContainer = new FrameLayout(mContext) {

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // requestInterceptTouchEvent returns false here, so the parent is asked not to
                // intercept only when an override returns true.
                if (requestInterceptTouchEvent() && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Tap detection runs first. A consumed event stops here and never reaches the drag
                // helper.
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                }
                // Drag gestures are skipped while the orientation lock is on or outside full mode.
                if (!BaseVideoPlayer.isOrientationLock() && isOpenGesture()) {
                    if (mGestureHelper.gestureEvent(event)) {
                        return true;
                    }
                }
                // Consuming ACTION_DOWN keeps the container receiving the rest of the touch
                // stream. In Android, a view that declines the down event gets no further moves or
                // ups, so neither the detector nor the helper would see them.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    return true;
                return super.onTouchEvent(event);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                // The helper is told of configuration changes only when a context is present.
                if (GestureLayer.this.mContext != null) {
                    mGestureHelper.onConfigurationChanged(GestureLayer.this.mContext);
                }
            }
        };

        // cache view
        FrameLayout.LayoutParams cacheLayoutParams = new FrameLayout.LayoutParams(
                InvokerUtils.di2pi(300), InvokerUtils.di2pi(300));

        // The spinner starts with rotation state 4 and invisible. Control-start and buffering
        // events later switch it with startCacheRotation(0).
        mCacheView = new BdVideoNewCacheView(mContext);
        mCacheView.startCacheRotation(4);
        mCacheView.setVisibility(View.INVISIBLE);
        cacheLayoutParams.gravity = Gravity.CENTER;
        mContainer.addView(mCacheView, cacheLayoutParams);

        FrameLayout.LayoutParams seekBarLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        seekBarLayoutParams.gravity = Gravity.BOTTOM;
        // A negative bottom margin of 4.3 dp pushes the thin progress bar partly below the
        // container's bottom edge.
        seekBarLayoutParams.bottomMargin = InvokerUtils.dip2pix(-4.3f);
        mThumbSeekBar = new BdThumbSeekBar(mContext, 2);
        mThumbSeekBar.setThumbScaleVisible(false);
        // The bar is display-only and is fed by syncPos. Seeking happens through drag gestures
        // instead.
        mThumbSeekBar.setDragable(false);
        mContainer.addView(mThumbSeekBar, seekBarLayoutParams);

        mOrientationLock = new LockImageView(mContext);
        mOrientationLock.setBackground(mContext.getResources().getDrawable(R.drawable.video_player_playbtn_bg));
        // The lock icon starts in the player-wide lock state, which is static on BaseVideoPlayer
        // and so is shared by all players.
        mOrientationLock.updateLockState(BaseVideoPlayer.isOrientationLock() ? LockDrawable.LockState.LOCKED : LockDrawable.LockState.UNLOCKED);
        mOrientationLock.setOnClickListener(this);
        mOrientationLock.setVisibility(View.INVISIBLE);
        mContainer.addView(mOrientationLock, getLockLayoutParams());

        // girl_lp is shared by every popup: each fills the parent and is centred. The seek popups
        // set their own inner size of 124 by 85 dp.
        FrameLayout.LayoutParams girl_lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        girl_lp.gravity = Gravity.CENTER;

        mSeekBarForward = new BdVideoSeekbarImageView(mContext);
        mSeekBarForward.setIcon(R.mipmap.player_seek_forward);
        mSeekBarForward.setWidth(InvokerUtils.di2pi(124));
        mSeekBarForward.setHeight(InvokerUtils.di2pi(85));
        mSeekBarForward.setVisibility(View.INVISIBLE);
        mContainer.addView(mSeekBarForward, girl_lp);

        mSeekBarBack = new BdVideoSeekbarImageView(mContext);
        mSeekBarBack.setIcon(R.mipmap.player_seek_back);
        mSeekBarBack.setWidth(InvokerUtils.di2pi(124));
        mSeekBarBack.setHeight(InvokerUtils.di2pi(85));
        mSeekBarBack.setVisibility(View.INVISIBLE);
        mContainer.addView(mSeekBarBack, girl_lp);

        // With the new volume bar, no volume popups are added. The volume is still set and the
        // adjust-volume event is still sent in onVolumeSlide.
        if (!isNewVolumeBar) {
            mVolumeOpen = new BdVideoPopImageView(mContext);
            mVolumeOpen.setIcon(R.mipmap.player_volume_open_big);
            mVolumeOpen.setMsg("100%");
            mVolumeOpen.setVisibility(View.INVISIBLE);
            mContainer.addView(mVolumeOpen, girl_lp);

            mVolumeClose = new BdVideoPopImageView(mContext);
            mVolumeClose.setMsg("0%");
            mVolumeClose.setIcon(R.mipmap.player_volume_close_big);
            mVolumeClose.setVisibility(View.INVISIBLE);
            mContainer.addView(mVolumeClose, girl_lp);
        }

        mBrightView = new BdVideoPopImageView(mContext);
        mBrightView.setMsg("0%");
        mBrightView.setIcon(R.mipmap.player_bright);
        mBrightView.setVisibility(View.INVISIBLE);
        mContainer.addView(mBrightView, girl_lp);
    }

    private void initGesture() {
        mGestureHelper = new BdVideoGestureNew(mContext, this);
        // A SimpleOnGestureListener also implements the double-tap interface, so the
        // GestureDetector registers it for onSingleTapConfirmed as well. onLayerRelease detaches
        // that part.
        mGestureDetector = new GestureDetector(mContext, new OnDoubleClick());
    }

    public void setEnableUpDownGesture(boolean enable) {
        mGestureHelper.setEnableUpDownGesture(enable);
    }

    @Override
    public void onPlayerStatusChanged(PlayerStatus status, PlayerStatus lastStatus) {
        super.onPlayerStatusChanged(status, lastStatus);
        switch (status) {
            // Playback starting always reveals the overlay and removes the spinner from layout
            // with GONE, not INVISIBLE.
            case PLAYING:
                mContainer.setVisibility(View.VISIBLE);
                mCacheView.hideLoadingView();
                mCacheView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onControlEventNotify(VideoEvent event) {
        switch (event.getAction()) {
            case "control_event_sync_progress":
                // The three extras are cast to Integer and unboxed, so each must be a non-null
                // Integer or the unboxing throws. They are position, duration and buffer progress,
                // passed straight to the thin bar.
                syncPos((Integer) event.getExtra(1),
                        (Integer) event.getExtra(2),
                        (Integer) event.getExtra(3));
                break;
            case "control_event_start":
                mCacheView.startCacheRotation(0);
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "control_event_resume":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerEventNotify(VideoEvent event) {
        switch (event.getAction()) {
            case "player_event_on_info":
                // The extra is unboxed to int, so it must be present. Code 701 sets rotation state
                // 0. Codes 702, 904 and 956 set state 4. Any other code leaves the spinner
                // unchanged.
                int extra = (int) event.getExtra(1);
                if (701 == extra) {
                    mCacheView.startCacheRotation(0);
                } else if (702 == extra) {
                    mCacheView.startCacheRotation(4);
                } else if (904 == extra || extra == 956) {
                    mCacheView.startCacheRotation(4);
                }
                break;
            case "player_event_on_prepared":
            case "player_event_on_error":
                mCacheView.startCacheRotation(4);
                break;
            case "player_event_on_complete":
                mContainer.setVisibility(View.INVISIBLE);
                break;
            case "player_event_set_data":
                // Each new data source restarts the thin bar at 0. This case returns instead of
                // breaking, which has the same effect here.
                mThumbSeekBar.setProgress(0);
                return;
        }
    }

    @Override
    public void onLayerEventNotify(VideoEvent event) {
        if ("layer_event_click_retry".equals(event.getAction())) {

        } else if ("layer_event_switch_half".equals(event.getAction())) {
            // Leaving full screen hides the lock and any gesture popup, and undoes the notch
            // padding applied on entering full screen.
            mOrientationLock.setVisibility(View.INVISIBLE);
            hideGestureIcons();
            resetPadding();
        } else if ("layer_event_switch_full".equals(event.getAction())) {
            setPaddingForFullScreen();
        } else if ("layer_event_barrage_view".equals(event.getAction())) {

        } else if ("layer_event_net_error_show".equals(event.getAction())) {
            mCacheView.startCacheRotation(4);
        } else if ("layer_event_hide_cache_loading".equals(event.getAction())) {
            mCacheView.hideLoadingView();
        } else if ("layer_event_panel_visible_changed".equals(event.getAction())) {
            // Extra 9 is unboxed to boolean, so it must be present.
            mIsPanelShow = (boolean) event.getExtra(9);
            handThumbSeekBarStatus();
            if (getBindPlayer().isFullMode()) {
                // A pending auto-hide is cancelled first, so only the outcome chosen below
                // applies.
                mHandler.removeMessages(MSG_HIDE_LOCK);
                if (!BaseVideoPlayer.isOrientationLock()) {
                    // With the lock off, the button simply follows the panel. With the lock on, it
                    // stays as it is and is hidden three seconds later, unless the panel is
                    // showing by then.
                    mOrientationLock.setVisibility(mIsPanelShow && enableShowOrientationLock() ? View.VISIBLE :
                            View.INVISIBLE);
                } else {
                    hideLockDelay();
                }
            } else if (getBindPlayer().isFloatingMode()) {
                // In floating mode the thin bar is forced visible, overriding what
                // handThumbSeekBarStatus just set.
                mThumbSeekBar.setVisibility(View.VISIBLE);
            }
        } else if ("layer_event_lock_screen".equals(event.getAction())) {
            mOrientationLock.updateLockState(BaseVideoPlayer.isOrientationLock() ? LockDrawable.LockState.LOCKED : LockDrawable.LockState.UNLOCKED);
        } else if ("layer_event_switch_floating".equals(event.getAction())) {
            // Switching to floating shows the progress bar and hides the lock, since the lock is
            // only offered in full mode.
            mThumbSeekBar.setVisibility(View.VISIBLE);
            mOrientationLock.setVisibility(View.INVISIBLE);
        }
    }

    public void syncPos(int pos, int duration, int bufferProgress) {
        mThumbSeekBar.syncPos(pos, duration, bufferProgress);
    }

    @Override
    public int[] getSubscribeEvent() {
        return new int[]{4, 2, 3, 5};
    }

    @Override
    public void onClick(View v) {
        // Only the lock button is wired to this listener. The player toggles the shared lock, the
        // icon animates, and every session is told so that other layers can refresh.
        if (v.equals(mOrientationLock)) {
            getBindPlayer().switchOrientationLock();
            mOrientationLock.animateToggle();
            VideoEvent event = LayerEvent.obtainEvent("layer_event_lock_screen");
            VideoSessionManager.getInstance().sendEventToAll(event);
        }
    }

    @Override
    public void onPlayPositionSlide(int position, int durationMillis) {
        int duration = getBindPlayer().getDuration();
        // The slide offset is added to the gesture's start position and clamped to 0 through
        // duration. For example, a start of 5000 ms, an offset of -8000 and a duration of 60000
        // gives -3000, which is clamped to 0. forwardMs is then -5000, so the back popup shows.
        int newPosition = position + durationMillis;
        newPosition = limitPosition(newPosition, duration);

        int forwardMs = newPosition - position;

        // The hour format is chosen from the total duration, so the current position and the total
        // use the same layout.
        boolean isHourModel = duration >= BdUtilsConstants.HOUR_SECONDS;
        String progress = BdMathUtils.getTextWithSecond(newPosition, isHourModel);
        String rightTime = BdMathUtils.getTextWithSecond(duration, isHourModel);
        // A zero offset counts as forward. Only one of the two popups is visible at a time, and
        // the other is set to GONE.
        if (forwardMs >= 0) {
            mSeekBarForward.setVisibility(View.VISIBLE);
            mSeekBarBack.setVisibility(View.GONE);
            mSeekBarForward.setMsg(progress, rightTime);
            mSeekBarForward.refreshPositionAndDuration(newPosition, duration);
        } else {
            mSeekBarForward.setVisibility(View.GONE);
            mSeekBarBack.setVisibility(View.VISIBLE);
            mSeekBarBack.setMsg(progress, rightTime);
            mSeekBarBack.refreshPositionAndDuration(newPosition, duration);
        }
        mSeekBarBack.requestLayout();
        mSeekBarForward.requestLayout();

        VideoEvent event = LayerEvent.obtainEvent("layer_event_position_slide");
        event.putExtra(2, position);
        // The event carries the gesture's start position and the clamped offset, not the new
        // absolute position.
        event.putExtra(3, forwardMs);
        sendEvent(event);
    }

    @Override
    public void onSeekComplete(int position, float velocityX) {
        // Compound assignment narrows the float sum back to int by truncation. For example, 1000
        // plus 250.7 gives 1250.
        position += velocityX;
        seekTo(position);
    }

    private void seekTo(int position) {
        int duration = getBindPlayer().getDuration();
        // Seeks are kept SEEK_TO_DELTA short of the end. With a delta of 2000 and a duration of
        // 60000, a request for 59500 becomes 58000. Videos no longer than the delta are never
        // clamped.
        if (duration > InvokerSettings.SEEK_TO_DELTA && position > (duration - InvokerSettings.SEEK_TO_DELTA)) {
            position = duration - InvokerSettings.SEEK_TO_DELTA;
        }
        getBindPlayer().seekTo(position);
    }

    @Override
    public void onVolumeSlide(float volume) {
        // The slide value is on the device's volume scale. With a maximum of 15, a value of 7.5
        // gives 50%.
        int percent = (int) (volume / BdVolumeUtils.getMaxVolume(mContext) * 100);
        // This reads the device volume as it stands before the setVolume call below applies the
        // new value.
        if (BdVolumeUtils.getVolume(mContext) == 0) {
            percent = 0;
        }
        if (!isNewVolumeBar) {
            if (percent == 0) {
                // The popups are swapped only on a change between zero and non-zero, so repeated
                // slide steps do not relayout on every call.
                if (mVolumeClose.getVisibility() == View.INVISIBLE) {
                    if (mVolumeOpen.getVisibility() == View.VISIBLE) {
                        mVolumeOpen.setVisibility(View.INVISIBLE);
                        mVolumeOpen.requestLayout();
                    }
                    mVolumeClose.setVisibility(View.VISIBLE);
                    mVolumeClose.requestLayout();
                }
            } else {
                if (mVolumeOpen.getVisibility() == View.INVISIBLE) {
                    if (mVolumeClose.getVisibility() == View.VISIBLE) {
                        mVolumeClose.setVisibility(View.INVISIBLE);
                        mVolumeClose.requestLayout();
                    }
                    mVolumeOpen.setVisibility(View.VISIBLE);
                    mVolumeOpen.requestLayout();
                }
            }
            // Both popups get the new text, so whichever one appears next is already current.
            mVolumeOpen.setMsg(percent + "%");
            mVolumeClose.setMsg(percent + "%");

        }
        // The float volume is truncated to an int step before it is applied.
        BdVolumeUtils.setVolume(AppRuntime.getAppContext(), (int) volume);

        {
            VideoEvent event = LayerEvent.obtainEvent("layer_event_adjust_volume");
            event.putExtra(20, percent);
            sendEvent(event);
        }

        BdVideoLog.d(TAG, "onVolumeSlide : " + volume);
    }

    @Override
    public void onVolumeComplete() {
        sendEvent(LayerEvent.obtainEvent("action_adjust_volume_complete"));
    }

    @Override
    public void onBrightSlide(float percent) {
        mBrightView.setVisibility(View.VISIBLE);
        mBrightView.requestLayout();
        // Despite its name, the value is on a 0 to 255 scale. 128 shows as 50% and is applied to
        // the window as 128.
        mBrightView.setMsg((int) (percent / 255.0f * 100) + "%");
        ScreenBrightUtils.setBrightness(getActivity(), (int) percent);

        sendEvent(LayerEvent.obtainEvent("layer_event_adjust_light"));
        BdVideoLog.d(TAG, "onBrightSlide : " + percent);
    }

    @Override
    public void onSlideUp(BdVideoGesture.VideoPluginGesture gesture) {
        // A finished or reset gesture clears every popup, and hideGestureIcons also sends
        // position-slide-complete.
        hideGestureIcons();
        // InitChange reports the start of a gesture action to the player callbacks. Every other
        // gesture kind reports its end.
        if (gesture == BdVideoGesture.VideoPluginGesture.InitChange) {
            getBindPlayer().getPlayerCallbackManager().onGestureActionStart();
        } else {
            getBindPlayer().getPlayerCallbackManager().onGestureActionEnd();
        }
    }

    private void hideGestureIcons() {
        mSeekBarForward.setVisibility(View.INVISIBLE);
        mSeekBarBack.setVisibility(View.INVISIBLE);
        if (!isNewVolumeBar) {
            // The volume popups are touched only when they exist.
            mVolumeOpen.setVisibility(View.INVISIBLE);
            mVolumeClose.setVisibility(View.INVISIBLE);
        }
        mBrightView.setVisibility(View.INVISIBLE);
        sendEvent(LayerEvent.obtainEvent("layer_event_position_slide_complete"));
    }

    @Override
    public Activity getBindActivity() {
        return getActivity();
    }

    @Override
    public int getCurrentPosition() {
        return getBindPlayer().getPosition();
    }

    @Override
    public boolean isPlayerEnd() {
        return getBindPlayer().isComplete();
    }

    public void toggleLockVisibility() {
        // Any pending auto-hide is dropped. Showing the button starts a fresh three-second timer,
        // and hiding it needs none.
        mHandler.removeMessages(MSG_HIDE_LOCK);
        if (mOrientationLock.getVisibility() != View.VISIBLE) {
            if (enableShowOrientationLock()) {
                mOrientationLock.setVisibility(View.VISIBLE);
                hideLockDelay();
            }
        } else {
            mOrientationLock.setVisibility(View.INVISIBLE);
        }
    }

    public boolean requestInterceptTouchEvent() {
        return false;
    }

    public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            // Returning true for the tap-up keeps the detector treating the tap as handled while
            // it waits to confirm a single tap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            // GestureDetector calls this only after the double-tap timeout has passed without a
            // second tap.
            return onSingleTap(ev);
        }

        private boolean onSingleTap(MotionEvent event) {
            // Taps are ignored after completion or an error. In full mode with the lock on, a tap
            // only shows or hides the lock button.
            if (!getBindPlayer().isComplete() && !getBindPlayer().isError()) {
                if (getBindPlayer().isFullMode() && BaseVideoPlayer.isOrientationLock()) {
                    toggleLockVisibility();
                } else {
                    touchEvent(event);
                }
            }
            return true;
        }

        private boolean touchEvent(MotionEvent event) {
            mContainer.setVisibility(View.VISIBLE);
            // GestureDetector passes the down event of the tap here, so this branch is the one
            // normally taken.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getBindPlayer().isComplete()) { //否则会拦截响应单击(暂停/播放)事件(播放完显示重播之后)
                    return false;
                }
                sendEvent(LayerEvent.obtainEvent("layer_event_touch_down"));
                return true;
            }
            return false;
        }
    }

    public void handThumbSeekBarStatus() {
        // The thin bar and the full control panel never show together. The bar appears only while
        // the panel is hidden.
        if (mIsPanelShow) {
            mThumbSeekBar.setVisibility(View.INVISIBLE);
        } else {
            mThumbSeekBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLockDelay() {
        // Auto-hides the lock after 3000 ms through handleLayerMessage. Callers remove earlier
        // messages first when they need a single pending hide.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOCK, 3000);
    }

    protected static final int MSG_HIDE_LOCK = 20;

    @Override
    public void handleLayerMessage(Message msg) {
        super.handleLayerMessage(msg);
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case MSG_HIDE_LOCK:
                // While the panel is showing, the message is dropped and the lock stays. No retry
                // is scheduled.
                if (!mIsPanelShow) {
                    mOrientationLock.setVisibility(View.INVISIBLE);
                    mHandler.removeMessages(MSG_HIDE_LOCK);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLayerRelease() {
        super.onLayerRelease();
        // Detaching the double-tap listener stops confirmed taps from reaching a released layer.
        mGestureHelper.release();
        mGestureDetector.setOnDoubleTapListener(null);
    }

    public void setPaddingForFullScreen() {
        VideoNotchUtils.setPaddingForFullScreen(this);
    }

    public void resetPadding() {
        VideoNotchUtils.resetPadding(this);
    }

    public FrameLayout.LayoutParams getLockLayoutParams() {
        // A 37 dp square, vertically centred, 15 dp in from the left edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(InvokerUtils.di2pi(37), InvokerUtils.di2pi(37));
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = InvokerUtils.dip2pix(15);
        return lp;
    }

    private int limitPosition(int newPosition, int duration) {
        // Clamps to the range 0 through duration. Values inside the range come back unchanged.
        if (newPosition < 0) {
            newPosition = 0;
        } else if (newPosition > duration) {
            newPosition = duration;
        }
        return newPosition;
    }
}
