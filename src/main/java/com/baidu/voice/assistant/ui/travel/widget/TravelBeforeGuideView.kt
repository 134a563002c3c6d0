/*
 * Walks a string-array of guide messages, revealing each one in a text view by sweeping a white
 * colour span across it. Taps on the layout or the next button advance the index, and skip jumps
 * to the end. Once the index passes the last message, the final stage starts: the clothes and wear
 * alpha videos are shown and replayed. Tapping the wear video plays the light video, whose end
 * fires the callback passed to initEndInvoker. All three videos start during inflation, but while
 * isResume is false their start listener pauses and hides them, so they stay invisible until the
 * final stage.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect

class TravelBeforeGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Index into msgList. Any value at or past msgList.size routes playMsg to showLastGuide.
     */
    private var mCurrentIndex = 0;
    private lateinit var msgList: Array<String>;
    /**
     * Keeps showLastGuide to a single run, because taps can keep pushing mCurrentIndex past the
     * end.
     */
    private var isShowingLast = false;
    private lateinit var clothesAlphaVideoManager: AlphaVideoManager;
    private lateinit var lightAlphaVideoManager: AlphaVideoManager;
    private lateinit var wearAlphaVideoManager: AlphaVideoManager;
    /**
     * Read by every video start listener. While false, a started video is paused and hidden; once
     * true, it is shown.
     */
    private var isResume = false;
    /**
     * Holds the running text reveal so the next playMsg can cancel it before its listener writes
     * into the text view again.
     */
    private var mMsgAnim: ValueAnimator? = null;

    init {
        msgList = context.resources.getStringArray(R.array.travel_guide_before_baby);
        LayoutInflater.from(context).inflate(R.layout.view_travel_before_guide_layout, this);
    }

    override fun onFinishInflate() {
        super.onFinishInflate();
        // Pre-increment so playMsg gets the new index. The layout's own click listener below does
        // the same.
        findViewById<ImageView?>(R.id.iv_next)?.setOnClickListener { playMsg(++mCurrentIndex) };
        setOnClickListener { playMsg(++mCurrentIndex) };
        findViewById<TextView?>(R.id.tv_skip)?.setOnClickListener {
            // Setting the index to the list size makes playMsg take the showLastGuide branch.
            mCurrentIndex = msgList.size;
            playMsg(mCurrentIndex);
        };

        val clothesVideo = findViewById<AlphaVideo>(R.id.av_clothes);
        val lightVideo = findViewById<AlphaVideo>(R.id.av_light);
        val wearVideo = findViewById<AlphaVideo>(R.id.av_wear);

        clothesVideo.isKeepLastFrame = true;
        wearVideo.isKeepLastFrame = true;
        lightVideo.isKeepLastFrame = false;

        wearVideo?.run {
            // Dims the wear video. If the light video is still paused from startup, it is made
            // opaque and the clothes fade-out starts, then the light video plays.
            addClickScaleEffect(0.9f, 80) {
                it.alpha = 0.2f;
                val lightVideo = this@TravelBeforeGuideView.findViewById<AlphaVideo>(R.id.av_light);
                lightVideo.run {
                    if (isPaused) {
                        alpha = 1f;
                        startAnim();
                    }
                }
                lightAlphaVideoManager.play();
            };
        };
        //亮灯
        lightAlphaVideoManager = initVideoManager(lightVideo, "afx_travel_guide_light.mp4", true) { startAnim() };
        // endedInvoker is read only when the video ends, so initEndInvoker may be called after
        // inflation.
        lightAlphaVideoManager.setOnVideoEndedListener { endedInvoker?.invoke() };
        lightAlphaVideoManager.play()
        //衣物
        clothesAlphaVideoManager = initVideoManager(clothesVideo, "afx_travel_guide_clothes.mp4");
        //穿衣服
        wearAlphaVideoManager = initVideoManager(wearVideo, "afx_travel_guide_wear.mp4");

        playVideo();
    }

    private fun startAnim() {
        // Fades the clothes video to transparent over 160 ms.
        ObjectAnimator.ofFloat(findViewById<AlphaVideo>(R.id.av_clothes), "alpha", 1f, 0f).setDuration(160).start();
    }

    private fun initVideoManager(video: AlphaVideo, fileName: String, isAlpha: Boolean = false, onVideoStart: (() -> Unit)? = null): AlphaVideoManager {
        val manager = AlphaVideoManager(video);
        manager.createAlphaVideo(fileName, false);
        manager.setOnVideoStartedListener {
            if (!isResume) {
                manager.pause();
                if (isAlpha) video.alpha = 0f;
                else video.visibility = View.GONE;
            } else {
                if (isAlpha) video.alpha = 1f;
                else video.visibility = View.VISIBLE;
                onVideoStart?.invoke();
            }
        };
        return manager;
    }

    private fun playVideo() {
        clothesAlphaVideoManager.play();
        wearAlphaVideoManager.play();
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clothesAlphaVideoManager.destory();
        lightAlphaVideoManager.destory();
        wearAlphaVideoManager.destory();
    }

    private fun showLastGuide() {
        if (isShowingLast) return;
        isShowingLast = true;
        UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_SHOW,"accept_clothes");
        findViewById<RelativeLayout?>(R.id.rl_msg)?.visibility = View.GONE;
        // Set before playVideo so the start listeners now show the videos instead of pausing them.
        isResume = true;
        findViewById<AlphaVideo>(R.id.av_clothes).let {
            // Videos paused at startup were set to GONE by their listener, so they are made
            // visible again here.
            if (it.isPaused) it.visibility = View.VISIBLE;

        };
        findViewById<AlphaVideo>(R.id.av_wear).let {
            if (it.isPaused) it.visibility = View.VISIBLE;
        };
        playVideo();
    }

    private var endedInvoker: (() -> Unit)? = null;

    fun initEndInvoker(endedInvoker: (() -> Unit)? = null) {
        this.endedInvoker = endedInvoker;
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Checks the resulting visibility, so each switch to VISIBLE fades in the controls and
        // restarts the current message from its first character.
        if (getVisibility() == View.VISIBLE) {
            alphaAnim();
            playMsg(mCurrentIndex);
        }
    }

    private fun alphaAnim() {
        AnimatorSet().apply {
            val alpha = ObjectAnimator.ofFloat(findViewById<TextView?>(R.id.tv_skip), "alpha", 0f, 1f);
            val alpha1 = ObjectAnimator.ofFloat(findViewById<ImageView?>(R.id.iv_next), "alpha", 0f, 1f);
            setDuration(200);
            playTogether(alpha, alpha1);
            start();
        }
    }

    private fun playMsg(index: Int) {
        mMsgAnim?.cancel();
        // The bound check uses mCurrentIndex, which equals index for every caller here.
        if (mCurrentIndex < msgList.size) setTextWithAnim(findViewById<TextView>(R.id.tv_msg), msgList[index]);
        else showLastGuide();
    }

    private fun setTextWithAnim(title: TextView, content: String) {
        title.run {
            // The text starts transparent, and the white span below paints only the revealed
            // prefix.
            setTextColor(Color.TRANSPARENT);
            tag = content;
            text = "";
            val spString = SpannableString(content);
            var start = 0;
            val end = content.length;
            val colorSpan = ForegroundColorSpan(Color.WHITE);

            // Lasts 40 ms per character: a 10-character message animates from 0 to 10 over 400 ms.
            val anim = ValueAnimator.ofInt(start, end).setDuration(40 * end.toLong());
            anim?.interpolator = LinearInterpolator();
            anim?.addUpdateListener {
                val value = it.animatedValue;
                // Reusing one span object moves it rather than stacking new ones, so the white
                // range grows to [0, value).
                spString.setSpan(colorSpan, start, value as Int, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                text = spString;
            };
            mMsgAnim = anim;
            anim?.start();
        }
    }
}
