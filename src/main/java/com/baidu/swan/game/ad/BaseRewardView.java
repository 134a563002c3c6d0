/*
 * Builds and runs the screen for a rewarded video ad. The screen holds a full-screen video, a
 * progress bar, a volume toggle, close controls and a banner, and shows an end frame once playback
 * ends. The constructor builds every view through initView, using three subclass hooks for the
 * content layout, banner placement and banner type. The caller then reports player events: start,
 * onPrepared, firstRender (which starts a 100 ms tick loop), pausePlay and resumePlay,
 * playCompletion or playFinish (which build the end frame), and closeAd (which destroys the web
 * views). The tick runnable, videoAdCloseStrategy and updateCloseVisible share mPlayer, mDuration
 * and the close views, and clicks are forwarded to the dialog listener or the download listener.
 */
package com.baidu.swan.game.ad;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.swan.apps.media.video.SwanAppVideoPlayer;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.game.ad.component.AdImageVIew;
import com.baidu.swan.game.ad.component.RewardVideoView;
import com.baidu.swan.game.ad.entity.AdElementInfo;
import com.baidu.swan.game.ad.interfaces.AdCallBackManager;
import com.baidu.swan.game.ad.jsbridge.BaseHtmlBridgeHandler;
import com.baidu.swan.game.ad.statistics.AdStatisticsManager;
import com.baidu.swan.game.ad.utils.GDTUtils;
import com.baidu.swan.game.ad.video.AdNetRequest;
import com.baidu.swan.games.view.ad.SwanGameAdUI;

public abstract class BaseRewardView {
    /**
     * Delay in milliseconds between two posts of updateTimeRunnable on mCountdownHandler while the
     * countdown loop is running.
     */
    private static final int INTERVAL = 100; // ms

    public Context mContext;
    protected Resources mResources;
    private AdElementInfo mInstanceInfo;
    public int mWidthPixels;
    public int mHeightPixels;
    private BaseHtmlBridgeHandler mBridgeHandler;

    private AdCallBackManager.IDialogEventListener mDialogListener;
    private AdCallBackManager.IGdtDownloadListener mGdtDownloadListener;

    private RewardVideoView mVideoView;
    private SwanAppVideoPlayer mPlayer;
    private ProgressBar mProgressBar;
    private View mConvertView;
    /**
     * Read once from GDTUtils. When true, tapping the video counts as an ad click and
     * updateCloseVisible reveals the controls in stages; when false, updateCloseVisible returns at
     * once.
     */
    private boolean mNeedOptimization;

    private RelativeLayout mRewardRelativeLayout;
    private LinearLayout mVolClo;
    private ImageView mVolume;
    private TextView mCloseAd;
    private TextView mCloseAdHeader;
    private View mCloseAdMiddle;
    private RelativeLayout mBanner;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * every tick runs on that thread and construction needs a thread that has a Looper.
     */
    private final Handler mCountdownHandler = new Handler();

    private RewardLoadWebView mBannerView;
    private InteractiveEndFrameView mInteractiveEndFrameView;
    private RewardLoadWebView mEndFrameView;
    private AdNetRequest mRequest;
    /**
     * Video length in milliseconds. It is set by onPrepared and set again on every tick by
     * videoAdCloseStrategy, and stays 0 until one of them runs.
     */
    private int mDuration;
    /**
     * Becomes true the first time addEndFrameWebView builds an end frame; hasShownEndFrame reports
     * it.
     */
    private boolean hasEndFrame = false;

    /**
     * The screen size is read before initView because initView sizes the root and video views from
     * it. mRequest is created after initView, so it is still null during view setup; only the
     * end-frame exposure log uses it.
     */
    public BaseRewardView(Context context, AdElementInfo instanceInfo,
                           BaseHtmlBridgeHandler bridgeHandler) {
        mContext = context;
        mInstanceInfo = instanceInfo;
        mWidthPixels = SwanGameAdUI.getScreenDisplayWidth();
        mHeightPixels = SwanGameAdUI.getScreenDisplayHeight();
        mResources = mContext.getResources();
        mBridgeHandler = bridgeHandler;
        mNeedOptimization = GDTUtils.needVideoUIOptimization();
        initView();
        mRequest = new AdNetRequest(mContext);
    }

    private void initView() {
        mConvertView = inflateContentView();

        // One params object is shared by the root view and the video view, so both take the full
        // screen width and height.
        RelativeLayout.LayoutParams convertLayoutParams =
                new RelativeLayout.LayoutParams(mWidthPixels, mHeightPixels);
        mConvertView.setLayoutParams(convertLayoutParams);
        mRewardRelativeLayout = mConvertView.findViewById(R.id.reward_relative);
        mVideoView = mConvertView.findViewById(R.id.video_view);

        mVideoView.setLayoutParams(convertLayoutParams);
        // Only in optimization mode does a tap on the video itself reach the download listener.
        if (mNeedOptimization) {
            mVideoView.setOnClickListener(mDownListener);
        }
        mProgressBar = mConvertView.findViewById(R.id.swangame_game_ad_video_progress_horizontal);

        mVolClo = mConvertView.findViewById(R.id.vol_clo);
        mVolume = mConvertView.findViewById(R.id.volume);
        mCloseAd = mConvertView.findViewById(R.id.close_ad);
        mCloseAdHeader = mConvertView.findViewById(R.id.close_ad_header);
        mCloseAdMiddle = mConvertView.findViewById(R.id.close_ad_middle);
        mBanner = mConvertView.findViewById(R.id.banner);

        // Non-empty banner HTML selects a web banner. Otherwise a native banner is inflated and
        // filled with the icon, title and description, and both the banner and its button become
        // ad-click targets.
        if (!TextUtils.isEmpty(mInstanceInfo.getBannerHtml())) {
            mBannerView = new RewardLoadWebView(mContext);
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mBanner.addView(mBannerView, bannerParams);
            // The subclass adjusts the container only after the web view has been added, and
            // before the web view loads its content.
            resetBannerLayout(mBanner, mInstanceInfo);
            String bannerType = getBannerType();
            mBannerView.addWebView(bannerType, mInstanceInfo, mBridgeHandler);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.ng_game_reward_banner, null);
            mBanner.addView(v);

            AdImageVIew adIcon = v.findViewById(R.id.reward_icon);
            adIcon.setImageUrl(mInstanceInfo.getIconUrl());

            TextView title = v.findViewById(R.id.title);
            title.setText(mInstanceInfo.getTitle());

            TextView desc = v.findViewById(R.id.desc);
            desc.setText(mInstanceInfo.getDescription());

            Button btn = v.findViewById(R.id.download);
            // Action type 1 labels the button as a details link and type 2 as an immediate
            // download; any other value keeps the text from the layout.
            if (mInstanceInfo.getActionType() == 1) {
                btn.setText(mContext.getResources().getString(R.string.see_detail));
            }

            if (mInstanceInfo.getActionType() == 2) {
                btn.setText(mContext.getResources().getString(R.string.down_immediately));
            }
            mBanner.setOnClickListener(mDownListener);
            btn.setOnClickListener(mDownListener);
        }
        // This cached player reference is what the tick loop and the close strategy read, while
        // getPlayer asks the video view again on each call.
        mPlayer = mVideoView.getPlayer();
        initClickListener();
    }

    private void initClickListener() {
        // Returning true consumes any touch that reaches this layout without a child taking it, so
        // those touches stop here and go no further.
        mRewardRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mVolume.setOnClickListener(mVolumeListener);
        mCloseAd.setOnClickListener(mCloseAdListener);
    }

    /**
     * set dialog listener
     *
     * @param listener dialog listener
     */
    public void setDialogListener(AdCallBackManager.IDialogEventListener listener) {
        mDialogListener = listener;
    }

    /**
     * inflate Content View
     *
     * @return view
     */
    public abstract View inflateContentView();

    public abstract void resetBannerLayout(RelativeLayout bannerView, AdElementInfo infoInfo);

    public abstract String getBannerType();

    /**
     * get convert view
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * set data
     *
     * @param videoId video ad uri
     */
    public void start(String videoId) {
        if (mVideoView != null) {
            mVideoView.start(videoId);
        }
    }

    /**
     * player for video ad
     *
     * @return video player
     */
    public SwanAppVideoPlayer getPlayer() {
        if (mVideoView != null) {
            return mVideoView.getPlayer();
        }
        return null;
    }

    /**
     * Pending ticks are cleared first so that calling firstRender and then resumePlay, or resuming
     * twice, never leaves two loops posting at once. The zero delay runs the first tick on the
     * next pass of the looper.
     */
    private void startTimer() {
        if (mProgressBar != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
            mCountdownHandler.postDelayed(updateTimeRunnable, 0);
        }
    }


    /**
     * updateTimeRunnable is the only thing this handler posts, so clearing everything stops the
     * loop.
     */
    private void stopTimer() {
        if (mProgressBar != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each tick refreshes the close header, the staged visibility and the progress. With mDuration
     * 30000 and position 12400, time is 13400 and the progress becomes 13. At position 29200, time
     * is capped at 30000, which is not below mDuration, so the loop ends without a repost.
     */
    private Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                videoAdCloseStrategy();
                int currentPosition = mPlayer.getCurrentPosition();
                updateCloseVisible(mDuration, currentPosition);
                int time = Math.min(currentPosition + 1000, mDuration);
                mProgressBar.setProgress(time / 1000);
                if (time < mDuration) {
                    mCountdownHandler.postDelayed(updateTimeRunnable, INTERVAL);
                }
            }
        }
    };

    /**
     * first render of video ad
     */
    public void firstRender() {
        startTimer();
        if (mProgressBar != null && mPlayer != null) {
            mProgressBar.setMax(mPlayer.getDuration() / 1000);
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        if (mCloseAdHeader != null && mPlayer != null && mInstanceInfo != null) {
            int rewardTime = mInstanceInfo.getRewardTime();
            int duration = mPlayer.getDuration();
            rewardTime = Math.min(rewardTime, duration / 1000);
            mCloseAdHeader.setText(String.format(mContext.getResources()
                    .getString(R.string.swangame_game_ad_video_reward_time_surplus),
                    Math.max(mInstanceInfo.getSkipTime(), rewardTime)));
            // A skip time of zero or more hides the close controls at the start;
            // videoAdCloseStrategy shows them again once the current second passes skipTime.
            if (mInstanceInfo.getSkipTime() >= 0) {
                mCloseAd.setVisibility(View.GONE);
                mCloseAdMiddle.setVisibility(View.GONE);
            }
        }
        if (mVolClo.getVisibility() != View.VISIBLE) {
            mVolClo.setVisibility(View.VISIBLE);
        }
        // The open animation is attached only when the banner is not already visible, so repeated
        // calls do not replay it.
        if (mBanner.getVisibility() != View.VISIBLE) {
            mBanner.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ng_game_ad_open));
            mBanner.setVisibility(View.VISIBLE);
        }
        // Staged visibility is applied at once instead of waiting for the first tick.
        if (mPlayer != null) {
            updateCloseVisible(mPlayer.getDuration(), mPlayer.getCurrentPosition());
        }
    }

    /**
     * video ad prepared
     */
    public void onPrepared() {
        if (mPlayer != null) {
            mDuration = mPlayer.getDuration();
        }
    }

    /**
     * video ad on pause
     */
    public void pausePlay() {
        stopTimer();
    }

    /**
     * video ad on resume
     */
    public void resumePlay() {
        startTimer();
    }

    /**
     * close button click
     */
    public void closeAd() {
        // The timer stops before the web views are destroyed, so no tick touches them afterwards.
        // Each field is nulled, so a second closeAd skips what is already gone.
        stopTimer();
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        if (mEndFrameView != null) {
            mEndFrameView.destroy();
            mEndFrameView = null;
        }
        if (mInteractiveEndFrameView != null) {
            mInteractiveEndFrameView.destroy();
            mInteractiveEndFrameView = null;
        }
    }

    /**
     * after video ad play, play close
     */
    public void playCompletion() {
        // Builds the end frame before stopping the tick loop.
        addEndFrameWebView();
        stopTimer();
    }

    public void playFinish() {
        addEndFrameWebView();
        stopTimer();
    }

    /**
     * Order of choice: a non-empty end-frame URL gives the interactive frame, then end-frame HTML
     * gives a web frame, and otherwise a native close banner is built. The exposure log is sent
     * only for the two web variants. Whichever is chosen, the volume control, banner and close
     * text are hidden and a new close view is added.
     */
    private void addEndFrameWebView() {
        if (mRewardRelativeLayout != null) {
            hasEndFrame = true;
            mVolClo.setVisibility(View.INVISIBLE);
            mBanner.setVisibility(View.INVISIBLE);
            mCloseAd.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(mInstanceInfo.getEndFrameUrl())) {
                mInteractiveEndFrameView = new InteractiveEndFrameView(mContext);
                mInteractiveEndFrameView.addWebView(mInstanceInfo, mRewardRelativeLayout);
                RelativeLayout.LayoutParams videoLayoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                mRewardRelativeLayout.addView(mInteractiveEndFrameView, videoLayoutParams);
                AdStatisticsManager.sendEndFrameExposeLog(mInstanceInfo, mRequest);
            } else if (!TextUtils.isEmpty(mInstanceInfo.getEndFrameHtml())) {
                mEndFrameView = new RewardLoadWebView(mContext);
                mEndFrameView.addWebView("reward_end_frame_html", mInstanceInfo, mBridgeHandler);
                RelativeLayout.LayoutParams videoLayoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                mRewardRelativeLayout.addView(mEndFrameView, videoLayoutParams);
                AdStatisticsManager.sendEndFrameExposeLog(mInstanceInfo, mRequest);
            } else {
                View v = LayoutInflater.from(mContext).inflate(R.layout.ng_game_reward_close_banner, null);
                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mRewardRelativeLayout.addView(v, bannerParams);

                AdImageVIew adIcon = v.findViewById(R.id.reward_icon);
                adIcon.setImageUrl(mInstanceInfo.getIconUrl());

                TextView title = v.findViewById(R.id.title);
                title.setText(mInstanceInfo.getTitle());

                TextView desc = v.findViewById(R.id.desc);
                desc.setText(mInstanceInfo.getDescription());

                Button btn = v.findViewById(R.id.download);
                if (mInstanceInfo.getActionType() == 1) {
                    btn.setText(mContext.getResources().getString(R.string.see_detail));
                }

                if (mInstanceInfo.getActionType() == 2) {
                    btn.setText(mContext.getResources().getString(R.string.down_immediately));
                }
                // In the native end frame both the content area and the button are ad-click
                // targets.
                View des = v.findViewById(R.id.content_des);
                des.setOnClickListener(mDownListener);
                btn.setOnClickListener(mDownListener);
            }

            addCloseView();
        }
    }

    /**
     * The close view is 96 by 30 dp, aligned to the top right with the land close-ad margin on its
     * top and right, and its clicks go to the same close listener as the in-video close control.
     */
    private void addCloseView() {
        TextView tv = new TextView(mContext);

        tv.setBackground(mResources.getDrawable(R.drawable.ng_game_bg_close_ad));
        tv.setTextColor(mResources.getColor(R.color.close_ad_text_color));
        tv.setText(mResources.getString(R.string.close_ad_des));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setOnClickListener(mCloseAdListener);
        RelativeLayout.LayoutParams replayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        replayParams.width = SwanAppUIUtils.dip2px(mContext, 96);
        replayParams.height = SwanAppUIUtils.dip2px(mContext, 30);
        replayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        replayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        replayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setGravity(Gravity.CENTER);
        int margin = mResources.getDimensionPixelSize(R.dimen.include_land_close_ad_margin);
        replayParams.setMargins(0, mResources.getDimensionPixelSize(R.dimen.include_land_close_ad_margin), margin, 0);
        mRewardRelativeLayout.addView(tv, replayParams);
    }

    /**
     * After each toggle the icon shows the new state: open when sound was just turned on, closed
     * when it was just muted.
     */
    private View.OnClickListener mVolumeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mVideoView == null) {
                return;
            }
            if (mVideoView.isMute()) {
                mVolume.setImageResource(R.drawable.ng_game_vol_open);
                mVideoView.mute(false);
            } else {
                mVolume.setImageResource(R.drawable.ng_game_vol_close);
                mVideoView.mute(true);
            }
        }
    };

    /**
     * Close clicks are only forwarded; with no dialog listener set, a click does nothing.
     */
    private View.OnClickListener mCloseAdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDialogListener != null) {
                mDialogListener.onClickCloseBtn(v);
            }
        }
    };

    /**
     * While the current second is at or below rewardTime, the header counts down to the reward,
     * and after that it shows the seconds left in the video. With duration 30000, reward 15 and
     * position 17000, 17 is above 15, so the header shows 30 − 17 = 13. The close controls stay
     * hidden while the current second is at or below skipTime. In each tick updateCloseVisible
     * runs after this method and can override these settings.
     */
    private void videoAdCloseStrategy() {
        if (mInstanceInfo == null) {
            return;
        }
        if (mPlayer == null) {
            return;
        }

        mDuration = mPlayer.getDuration();
        int rewardTime = Math.min(mInstanceInfo.getRewardTime(), mDuration / 1000);
        int skipTime = mInstanceInfo.getSkipTime();
        int currentTime = mPlayer.getCurrentPosition() / 1000;
        String rewardFormat = mContext.getResources()
                .getString(R.string.swangame_game_ad_video_reward_time_surplus);
        String skipFormat = mContext.getResources()
                .getString(R.string.swangame_game_ad_video_time_surplus);
        if (currentTime <= rewardTime) {
            mCloseAdHeader.setText(String.format(rewardFormat, rewardTime - currentTime));
        } else {
            mCloseAdHeader.setText(String.format(skipFormat, (mDuration / 1000) - currentTime));
        }
        if (currentTime <= skipTime) {
            mCloseAd.setVisibility(View.GONE);
            mCloseAdMiddle.setVisibility(View.GONE);
        } else {
            mCloseAd.setVisibility(View.VISIBLE);
            mCloseAdMiddle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set gdt download listener
     *
     * @param downListener download listener
     */
    public void setGdtDownloadListener(AdCallBackManager.IGdtDownloadListener downListener) {
        mGdtDownloadListener = downListener;
    }

    /**
     * In optimization mode this overrides the close strategy's visibility. With total 30000 and
     * position 7000, the volume control and header show while the close controls stay hidden. With
     * total 12000, or after 15 s, the header text is replaced by the reward tip and every close
     * control is shown.
     */
    private void updateCloseVisible(long total , int currentPosition) {
        if (!mNeedOptimization) {
            return;
        }
        // 视频超过15秒时，前15秒分阶段展示
        if (total > 15 * 1000 && currentPosition <= 15 * 1000) {
            if (currentPosition < 5 * 1000) {
                // 前 5 秒隐藏
                mVolClo.setVisibility(View.GONE);
                mCloseAdHeader.setVisibility(View.GONE);
                mCloseAdMiddle.setVisibility(View.GONE);
                mCloseAd.setVisibility(View.GONE);
            } else if (currentPosition < 10 * 1000) {
                // 5 到 10 秒，展示静音和数倒计时
                mVolClo.setVisibility(View.VISIBLE);
                mCloseAdHeader.setVisibility(View.VISIBLE);
                mCloseAdMiddle.setVisibility(View.GONE);
                mCloseAd.setVisibility(View.GONE);
            } else {
                // 10 到 15 秒，展示关闭按钮
                mVolClo.setVisibility(View.VISIBLE);
                mCloseAdHeader.setVisibility(View.VISIBLE);
                mCloseAdMiddle.setVisibility(View.VISIBLE);
                mCloseAd.setVisibility(View.VISIBLE);
            }
        } else {
            // 视频不超过15秒或已播放超过15秒，直接展示
            mCloseAdHeader.setText(R.string.swangame_game_ad_reward_tip);
            mCloseAd.setVisibility(View.VISIBLE);
            mCloseAdMiddle.setVisibility(View.VISIBLE);
            mCloseAdHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True once an end frame has been built; closeAd does not clear it.
     */
    public boolean hasShownEndFrame() {
        return hasEndFrame;
    }

    /**
     * Receives every ad click: the native banner and its button, the video when optimization is
     * on, and the native end-frame content and button. With no download listener set, a click does
     * nothing.
     */
    private View.OnClickListener mDownListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mGdtDownloadListener != null) {
                mGdtDownloadListener.onClickAd(v);
            }
        }
    };
}
