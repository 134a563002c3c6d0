/*
 * Stand-in for the video player kernel's UniversalPlayer: a player made of a kernel layer (here
 * android.media.MediaPlayer, see BaseKernelLayer) and view layers stacked in one container. It
 * keeps the play status, tells the layers about status changes and events (control, player,
 * layer), ticks progress, switches between half and full screen and reports to the host through
 * its callback manager.
 */
package com.baidu.searchbox.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.player.callback.IVideoPlayerCallback;
import com.baidu.searchbox.player.callback.UniversalPlayerCallbackManager;
import com.baidu.searchbox.player.constants.PlayerStatus;
import com.baidu.searchbox.player.event.ControlEvent;
import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.searchbox.player.helper.IPlayerStyleSwitchHelper;
import com.baidu.searchbox.player.layer.AbsLayer;
import com.baidu.searchbox.player.layer.BaseKernelLayer;
import com.baidu.searchbox.player.session.VideoSessionManager;

import java.util.ArrayList;

public class UniversalPlayer {
    /** What is to be played: set by the host, read back when the player (re)starts. */
    public static class VideoTask {
        public String title;
        public String webUrl;
        public String videoUrl;
        /** Start position in seconds. */
        public int position;
    }

    /** Sends the data-source events to the layers. */
    public class ControlEventTrigger {
        public void setDataSource() {
            dispatchEvent(new VideoEvent("player_event_set_data", VideoEvent.TYPE_PLAYER), null);
        }

        public void updateDownStatus() {
            dispatchEvent(ControlEvent.obtainEvent("control_event_update_download"), null);
        }
    }

    public class VideoSession {
        private final ControlEventTrigger mTrigger = new ControlEventTrigger();

        public ControlEventTrigger getControlEventTrigger() {
            return mTrigger;
        }
    }

    /** Ticks once a second while playing: layers and the host hear position, duration and buffer. */
    public class ProgressHelper implements Runnable {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public void start() {
            mHandler.removeCallbacks(this);
            mHandler.post(this);
        }

        public void cancel() {
            mHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            int position = getPosition();
            int duration = getDuration();
            int buffer = getBufferingPosition();
            VideoEvent event = ControlEvent.obtainEvent("control_event_sync_progress");
            event.putExtra(1, position);
            event.putExtra(2, duration);
            event.putExtra(3, buffer);
            dispatchEvent(event, null);
            getPlayerCallbackManager().onUpdateProgress(position, buffer, duration);
            mHandler.postDelayed(this, 1000L);
        }
    }

    private static boolean sGlobalMute;

    protected Context mContext;
    protected final VideoTask mVideoTask = new VideoTask();
    protected final VideoSession mVideoSession = new VideoSession();
    protected ProgressHelper mProgressHelper;
    protected IPlayerStyleSwitchHelper mStyleSwitchHelper;
    protected UniversalPlayerCallbackManager mCallbackManager;

    private final String mKey;
    private final BaseKernelLayer mKernelLayer;
    private final ArrayList<AbsLayer> mLayers = new ArrayList<>();
    private final FrameLayout mLayerContainer;
    private ViewGroup mAttachedContainer;
    private PlayerStatus mStatus = PlayerStatus.IDLE;
    private boolean mPlayWhenPrepared;
    private boolean mFullMode;
    private boolean mOrientationLock;
    private boolean mOrientationHelperEnabled = true;
    private String mStageType = "";

    public UniversalPlayer(Context context) {
        this(context, new BaseKernelLayer("MediaPlayerKernel"), "");
    }

    public UniversalPlayer(Context context, BaseKernelLayer kernelLayer, String key) {
        mContext = context != null ? context : AppRuntime.getAppContext();
        mKey = key;
        mKernelLayer = kernelLayer != null ? kernelLayer : new BaseKernelLayer("MediaPlayerKernel");
        mLayerContainer = new FrameLayout(mContext);
        initCallBackManager();
        if (mCallbackManager == null) {
            mCallbackManager = new UniversalPlayerCallbackManager();
        }
        mKernelLayer.attachPlayer(this);
        mLayerContainer.addView(mKernelLayer.getContentView(), new FrameLayout.LayoutParams(-1, -1));
        initPlayer();
        if (mProgressHelper == null) {
            mProgressHelper = new ProgressHelper();
        }
        setupLayers(mContext);
        VideoSessionManager.getInstance().add(this);
    }

    // ---- set-up hooks ----

    public void initCallBackManager() {
        mCallbackManager = new UniversalPlayerCallbackManager();
    }

    public void initPlayer() {
        initHelper();
    }

    public void initHelper() {
        mProgressHelper = new ProgressHelper();
    }

    public void setupLayers(Context context) {
    }

    public void addLayer(AbsLayer layer) {
        layer.attachPlayer(this);
        layer.initLayer();
        mLayers.add(layer);
        View view = layer.getContentView();
        if (view != null && view.getParent() == null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            mLayerContainer.addView(view, lp != null ? lp : new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public UniversalPlayerCallbackManager getPlayerCallbackManager() {
        return mCallbackManager;
    }

    public void setPlayerListener(IVideoPlayerCallback listener) {
        getPlayerCallbackManager().setPlayerListener(listener);
    }

    public IVideoPlayerCallback getPlayerListener() {
        return getPlayerCallbackManager().getPlayerListener();
    }

    public BaseKernelLayer getPlayerKernelLayer() {
        return mKernelLayer;
    }

    public String getKey() {
        return mKey;
    }

    public void setStyleSwitchHelper(IPlayerStyleSwitchHelper helper) {
        mStyleSwitchHelper = helper;
    }

    // ---- data ----

    public void setVideoUrl(String url) {
        mVideoTask.videoUrl = url;
        mKernelLayer.setVideoUrl(url);
    }

    public void setStageInfo(String stageType, String webUrl, String title) {
        mStageType = stageType;
    }

    public int getPlayerStageType() {
        return 0;
    }

    public void setLooping(boolean looping) {
        mKernelLayer.setLooping(looping);
    }

    public boolean isLooping() {
        return mKernelLayer.isLooping();
    }

    // ---- play control ----

    /** Opens the video without playing it. */
    public void prepare() {
        mPlayWhenPrepared = false;
        if (mKernelLayer.prepare()) {
            setStatus(PlayerStatus.PREPARING);
        }
    }

    public void start() {
        doPlay();
    }

    public void doPlay() {
        mPlayWhenPrepared = true;
        if (mKernelLayer.isPrepared() && mStatus == PlayerStatus.PREPARED) {
            startKernel(false);
            return;
        }
        dispatchEvent(ControlEvent.obtainEvent("control_event_start"), null);
        if (mKernelLayer.prepare()) {
            setStatus(PlayerStatus.PREPARING);
        }
    }

    private void startKernel(boolean resumed) {
        mKernelLayer.mute(isPlayerMute());
        mKernelLayer.start();
        setStatus(PlayerStatus.PLAYING);
        if (resumed) {
            dispatchEvent(ControlEvent.obtainEvent("control_event_resume"), null);
            getPlayerCallbackManager().onResume();
        } else {
            getPlayerCallbackManager().onStart();
        }
    }

    public void pause() {
        pauseWithReason(1);
    }

    public void pauseInternal(boolean isUserClick) {
        pauseWithReason(isUserClick ? 2 : 1);
    }

    private void pauseWithReason(int reason) {
        mPlayWhenPrepared = false;
        if (mStatus != PlayerStatus.PLAYING && mStatus != PlayerStatus.PREPARING
                && mStatus != PlayerStatus.PREPARED) {
            return;
        }
        mKernelLayer.pause();
        setStatus(PlayerStatus.PAUSE);
        VideoEvent event = ControlEvent.obtainEvent("control_event_pause");
        event.putExtra(11, reason);
        dispatchEvent(event, null);
        getPlayerCallbackManager().onPause();
    }

    public void resume() {
        if (mStatus != PlayerStatus.PAUSE) {
            return;
        }
        if (mKernelLayer.isPrepared()) {
            startKernel(true);
        } else {
            mPlayWhenPrepared = true;
            if (mKernelLayer.prepare()) {
                setStatus(PlayerStatus.PREPARING);
            }
        }
    }

    public void resumePlayer(boolean isClearPosition) {
        if (isClearPosition) {
            mVideoTask.position = 0;
        }
        if (isPause()) {
            resume();
        } else {
            start();
        }
    }

    public void resumeFromError() {
        resumePlayer(false);
    }

    public void stop() {
        mPlayWhenPrepared = false;
        mKernelLayer.stop();
        setStatus(PlayerStatus.STOP);
        dispatchEvent(ControlEvent.obtainEvent("control_event_stop"), null);
    }

    public void release() {
        mPlayWhenPrepared = false;
        mKernelLayer.release();
        setStatus(PlayerStatus.IDLE);
        for (AbsLayer layer : new ArrayList<>(mLayers)) {
            layer.onLayerRelease();
        }
        VideoSessionManager.getInstance().remove(this);
    }

    /** Seeks to the given second. */
    public void seekTo(int second) {
        mKernelLayer.seekTo(second * 1000);
    }

    public void goBackOrForeground(boolean isForeground) {
        getPlayerCallbackManager().goBackOrForeground(isForeground);
    }

    public boolean onKeyBack() {
        if (isFullMode()) {
            switchToHalf(2);
            return true;
        }
        return false;
    }

    // ---- kernel reports ----

    public void onPrepared() {
        setStatus(PlayerStatus.PREPARED);
        dispatchEvent(new VideoEvent("player_event_on_prepared", VideoEvent.TYPE_PLAYER), null);
        getPlayerCallbackManager().onPrepared();
        if (mPlayWhenPrepared && mStatus == PlayerStatus.PREPARED) {
            startKernel(false);
        }
    }

    public void onCompletion() {
        setStatus(PlayerStatus.COMPLETE);
        dispatchEvent(new VideoEvent("player_event_on_complete", VideoEvent.TYPE_PLAYER), null);
        getPlayerCallbackManager().onEnd(1);
    }

    public void onError(int what, int extra, Object info) {
        mPlayWhenPrepared = false;
        setStatus(PlayerStatus.ERROR);
        VideoEvent event = new VideoEvent("player_event_on_error", VideoEvent.TYPE_PLAYER);
        event.putExtra(1, what);
        event.putExtra(2, extra);
        dispatchEvent(event, null);
        getPlayerCallbackManager().onError(what, extra, info);
    }

    public void onInfo(int what, int extra, Object info) {
        // The kernel's "first frame shown" code is what the layers wait for.
        int code = what == 3 ? 904 : what;
        VideoEvent event = new VideoEvent("player_event_on_info", VideoEvent.TYPE_PLAYER);
        event.putExtra(1, code);
        event.putExtra(2, extra);
        dispatchEvent(event, null);
        getPlayerCallbackManager().onInfo(code, extra, info);
        if (code == 701) {
            getPlayerCallbackManager().onBufferStart();
        } else if (code == 702) {
            getPlayerCallbackManager().onBufferEnd();
        }
    }

    public void onSeekComplete() {
        dispatchEvent(new VideoEvent("player_event_seek_complete", VideoEvent.TYPE_PLAYER), null);
        getPlayerCallbackManager().onSeekEnd();
    }

    public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        getPlayerCallbackManager().onVideoSizeChanged(width, height);
    }

    // ---- status ----

    private void setStatus(PlayerStatus status) {
        PlayerStatus old = mStatus;
        mStatus = status;
        if (old != status) {
            for (AbsLayer layer : new ArrayList<>(mLayers)) {
                layer.onPlayerStatusChanged(status, old);
            }
        }
    }

    public PlayerStatus getStatus() {
        return mStatus;
    }

    public boolean isPlaying() {
        return mStatus == PlayerStatus.PLAYING;
    }

    public boolean isPause() {
        return mStatus == PlayerStatus.PAUSE;
    }

    public boolean isComplete() {
        return mStatus == PlayerStatus.COMPLETE;
    }

    public boolean isStop() {
        return mStatus == PlayerStatus.STOP;
    }

    public boolean isError() {
        return mStatus == PlayerStatus.ERROR;
    }

    public boolean isPreparing() {
        return mStatus == PlayerStatus.PREPARING;
    }

    public boolean isPrepared() {
        return mStatus == PlayerStatus.PREPARED;
    }

    public boolean isForeground() {
        return true;
    }

    public boolean isFloatingMode() {
        return false;
    }

    /** In seconds. */
    public int getDuration() {
        return getDurationMs() / 1000;
    }

    /** In seconds. */
    public int getPosition() {
        return getPositionMs() / 1000;
    }

    public int getDurationMs() {
        return mKernelLayer.getDurationMs();
    }

    public int getPositionMs() {
        return mKernelLayer.getPositionMs();
    }

    /** In seconds. */
    public int getBufferingPosition() {
        return getDuration() * mKernelLayer.getBufferPercent() / 100;
    }

    public int getVideoWidth() {
        return mKernelLayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mKernelLayer.getVideoHeight();
    }

    // ---- sound ----

    public void mute(boolean mute) {
        mKernelLayer.mute(mute);
    }

    public boolean isPlayerMute() {
        return mKernelLayer.isMute();
    }

    public boolean isMute() {
        return isPlayerMute();
    }

    public void setGlobalMuteMode(boolean mute) {
        sGlobalMute = mute;
        mute(mute);
    }

    public static boolean isGlobalMute() {
        return sGlobalMute;
    }

    // ---- container and screen style ----

    public void attachToContainer(ViewGroup container) {
        attachToContainer(container, true);
    }

    public void attachToContainer(ViewGroup container, boolean animate) {
        if (container == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mLayerContainer.getParent();
        if (parent != null && parent != container) {
            parent.removeView(mLayerContainer);
        }
        mAttachedContainer = container;
        if (mLayerContainer.getParent() == null) {
            container.addView(mLayerContainer, new ViewGroup.LayoutParams(-1, -1));
        }
        dispatchEvent(new VideoEvent("player_event_attach", VideoEvent.TYPE_PLAYER), null);
    }

    public void detachFromContainer() {
        ViewGroup parent = (ViewGroup) mLayerContainer.getParent();
        if (parent != null) {
            parent.removeView(mLayerContainer);
        }
        mAttachedContainer = null;
        for (AbsLayer layer : new ArrayList<>(mLayers)) {
            layer.onContainerDetach();
        }
        dispatchEvent(new VideoEvent("player_event_detach", VideoEvent.TYPE_PLAYER), null);
    }

    public boolean isAttachToContainer() {
        return mAttachedContainer != null && mLayerContainer.getParent() != null;
    }

    public ViewGroup getAttachedContainer() {
        return mAttachedContainer;
    }

    public ViewGroup getLayerContainer() {
        return mLayerContainer;
    }

    public Activity getActivity() {
        Context context = mAttachedContainer != null ? mAttachedContainer.getContext() : mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public boolean isFullMode() {
        return mFullMode;
    }

    public void setIsFullMode(boolean fullMode) {
        mFullMode = fullMode;
    }

    public boolean isReverseLandscape() {
        return false;
    }

    public void switchToFull() {
        switchToFull(0);
    }

    public void switchToFull(int switchType) {
        getPlayerCallbackManager().onBeforeSwitchToFull();
        if (mStyleSwitchHelper != null) {
            mStyleSwitchHelper.switchToFullStyle();
        } else {
            setIsFullMode(true);
            Activity activity = getActivity();
            if (activity != null) {
                ViewGroup content = activity.findViewById(android.R.id.content);
                ViewGroup parent = (ViewGroup) mLayerContainer.getParent();
                if (content != null && parent != content) {
                    if (parent != null) {
                        parent.removeView(mLayerContainer);
                    }
                    content.addView(mLayerContainer, new ViewGroup.LayoutParams(-1, -1));
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        dispatchEvent(LayerEvent.obtainEvent("layer_event_switch_full"), null);
        getPlayerCallbackManager().onVideoSwitchToFull();
    }

    public void switchToHalf() {
        switchToHalf(0);
    }

    public void switchToHalf(int switchType) {
        getPlayerCallbackManager().onBeforeSwitchToHalf();
        if (mStyleSwitchHelper != null) {
            mStyleSwitchHelper.switchToNormalStyle();
        } else {
            setIsFullMode(false);
            ViewGroup parent = (ViewGroup) mLayerContainer.getParent();
            if (mAttachedContainer != null && parent != mAttachedContainer) {
                if (parent != null) {
                    parent.removeView(mLayerContainer);
                }
                mAttachedContainer.addView(mLayerContainer, new ViewGroup.LayoutParams(-1, -1));
            }
        }
        dispatchEvent(LayerEvent.obtainEvent("layer_event_switch_half"), null);
        getPlayerCallbackManager().onVideoSwitchToHalf();
    }

    public void switchOrientationLock() {
        mOrientationLock = !mOrientationLock;
    }

    public boolean isOrientationLocked() {
        return mOrientationLock;
    }

    /** Turning the device to landscape switches to full screen while this is on. */
    public void enableOrientationEventHelper() {
        mOrientationHelperEnabled = true;
    }

    public void disableOrientationEventHelper() {
        mOrientationHelperEnabled = false;
    }

    public boolean isOrientationEventHelperEnabled() {
        return mOrientationHelperEnabled;
    }

    // ---- events ----

    public void sendEvent(VideoEvent event) {
        dispatchEvent(event, null);
    }

    /** Hands the event to every layer that subscribed to its type, except the one that sent it. */
    public void dispatchEvent(VideoEvent event, AbsLayer sender) {
        if (event == null) {
            return;
        }
        if ("layer_event_seek".equals(event.getAction()) && event.getExtra(1) instanceof Integer) {
            seekTo((Integer) event.getExtra(1));
        }
        for (AbsLayer layer : new ArrayList<>(mLayers)) {
            if (layer == sender || !subscribes(layer, event.getType())) {
                continue;
            }
            switch (event.getType()) {
                case VideoEvent.TYPE_SYSTEM:
                    layer.onSystemEventNotify(event);
                    break;
                case VideoEvent.TYPE_CONTROL:
                    layer.onControlEventNotify(event);
                    break;
                case VideoEvent.TYPE_LAYER:
                    layer.onLayerEventNotify(event);
                    break;
                case VideoEvent.TYPE_PLAYER:
                    layer.onPlayerEventNotify(event);
                    break;
                default:
                    layer.onInteractiveEventNotify(event);
                    break;
            }
        }
    }

    private static boolean subscribes(AbsLayer layer, int type) {
        int[] types = layer.getSubscribeEvent();
        if (types == null) {
            return true;
        }
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }
}
