/*
 * Shows a loading screen for the TTS model: a circular progress ring fed by
 * UnityLoadProgressManager sits over a looping loading video, then a one-shot finish video plays
 * when loading completes. onFinishInflate builds the three video managers, registers this view as
 * a load-progress and TTS listener, and starts the loading loop. While loading, a tap speaks a
 * hint with a speaking video and a guide overlay, which finishSpeak removes. When the finish video
 * ends or fails, the callback from setLoadingAnimCallBack runs.
 */
package com.baidu.voice.assistant.hiboard.widgets

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.ErrorInfo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.searchbox.afx.callback.OnVideoErrorListener
import com.baidu.searchbox.afx.callback.OnVideoStartedListener
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.LoadModelProgressCallBack
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.sdk.tts.UnityLoadProgressManager
import com.baidu.voice.assistant.uikit.guide.Guide
import com.baidu.voice.assistant.uikit.guide.GuideBuilder
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.SoundPlayer
import com.facebook.drawee.view.SimpleDraweeView

class LoadModelProgressView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr), LoadModelProgressCallBack, TtsManager.TtsSubListener {
    /**
     * The three managers are assigned only in onFinishInflate, so any use of them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var loadingAlphaVideoManager: AlphaVideoManager
    private lateinit var loadFinishAlphaVideoManager: AlphaVideoManager
    private lateinit var ttsSpeakAlphaVideoManager: AlphaVideoManager
    /**
     * When null, the end or failure of the finish video triggers nothing beyond playback.
     */
    private var loadingAnimEnd: (() -> Unit)? = null
    private var mGuide: Guide? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // The child views come from this layout, which is why the findViewById lookups in
        // onFinishInflate can find them.
        LayoutInflater.from(context).inflate(R.layout.view_tts_load_model_progress, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<CircularProgressView>(R.id.pv_tts_progress).apply {
            // A max of 100 makes progress a percentage: setProgress(42f) fills 42 of 100 parts of
            // the ring.
            setMaxProgress(100f)
        }
        findViewById<CircularProgressView>(R.id.pv_tts_progress).setStrokeCap(Paint.Cap.ROUND)
        loadingAlphaVideoManager =
            initVideoManager(findViewById(R.id.av_loading), "afx_tts_loading.mp4")
        findViewById<CircularProgressView>(R.id.pv_tts_progress).apply {
            setAlpha(1f)
            // Starts the ring at the progress already reached, so a view created partway through
            // loading does not show zero until the next onLoadProgressChanged.
            setProgress(UnityLoadProgressManager.currentProgress)
        }

        // If the loading video fails, the ring is set visible again with the current progress, so
        // the screen still shows how far loading has got.
        loadingAlphaVideoManager.setOnVideoErrorListener(object : OnVideoErrorListener {
            override fun onError(errorInfo: ErrorInfo): Boolean {
                findViewById<CircularProgressView>(R.id.pv_tts_progress).apply {
                    setAlpha(1f)
                    setProgress(UnityLoadProgressManager.currentProgress)
                }
                return true
            }
        })

        loadFinishAlphaVideoManager =
            initVideoManager(findViewById(R.id.av_load_finish), "afx_tts_load_finish.mp4", false)

        ttsSpeakAlphaVideoManager =
            initVideoManager(findViewById(R.id.av_tts_speaking), "afx_tts_speaking.mp4")

        // Registration comes after all three managers are assigned, because the callbacks it
        // enables use them.
        TtsManager.getInstance().addTtsSubListener(this)
        UnityLoadProgressManager.registerInitModelListener(this)
        loadingAlphaVideoManager.play()
        setOnClickListener(View.OnClickListener {
            // Acts only while the model is still loading and TTS is idle, so repeated taps do not
            // start overlapping speech or stack guides.
            if (!UnityLoadProgressManager.checkInitModelFinish() && !TtsManager.getInstance().isSpeaking) {
                findViewById<AlphaVideo>(R.id.av_tts_speaking).visibility = View.VISIBLE
                ttsSpeakAlphaVideoManager.play()
                TtsManager.getInstance().speak(context.getString(R.string.hi_broad_loading))
                showSpeakHint()
            }
        })
    }

    /**
     * Builds an overlay with alpha 0 over this view that auto-dismisses. It is shown only when the
     * parent is a ViewGroup and needs the parent's context to be an Activity.
     */
    private fun showSpeakHint() {
        val guideBuilder = GuideBuilder()
        guideBuilder.setTargetView(this).setFullingColorId(R.color.color_black)
            .setAlpha(0).setHighTargetGraphStyle(0).setOutsideTouchable(false)
            .setAutoDismiss(true)
            .addComponent(LoadSpeakHintComponent())
        // Each call replaces mGuide, so finishSpeak dismisses only the most recent guide.
        mGuide = guideBuilder.createGuide()

        val parent = parent
        if (parent is ViewGroup) {
            mGuide?.show(parent.context as Activity, parent)
        }
    }

    fun setLoadingAnimCallBack(loadingAnimEnd: (() -> Unit)?) {
        this.loadingAnimEnd = loadingAnimEnd
    }


    /**
     * isLoop defaults to true, which the loading and speaking videos rely on.
     */
    private fun initVideoManager(
        alphaVideo: AlphaVideo,
        fileName: String,
        isLoop: Boolean = true
    ): AlphaVideoManager {
        val videoManager = AlphaVideoManager(alphaVideo)
        videoManager.createAlphaVideo(fileName, isLoop)
        return videoManager
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching ends this view, so the listeners added in onFinishInflate go with the videos.
        TtsManager.getInstance().removeTtsSubListener(this)
        UnityLoadProgressManager.unregisterInitModelListener(this)
        loadingAlphaVideoManager.destory()
        loadFinishAlphaVideoManager.destory()
        ttsSpeakAlphaVideoManager.destory()
    }

    override fun onLoadProgressChanged(progress: Float) {
        // post runs the update on the view's UI thread, whatever thread the progress callback
        // arrives on.
        post {
            findViewById<CircularProgressView>(R.id.pv_tts_progress).apply {
                setProgress(progress)
            }
        }
    }

    override fun onModelLoadComplete() {
        findViewById<AlphaVideo>(R.id.av_load_finish).visibility = View.VISIBLE
        loadFinishAlphaVideoManager.play()

        // The ring, the placeholder image and the loading video are hidden only once the finish
        // video has started, so no empty frame appears between them.
        loadFinishAlphaVideoManager.setOnVideoStartedListener(object : OnVideoStartedListener {
            override fun onVideoStarted() {
                findViewById<CircularProgressView>(R.id.pv_tts_progress).apply {
                    visibility = View.GONE
                }

                findViewById<SimpleDraweeView>(R.id.def_sdv).apply {
                    visibility = View.GONE
                }

                findViewById<AlphaVideo>(R.id.av_loading).visibility = View.GONE
                // Loading can complete during the hint speech, so the speaking video and guide are
                // cleared here as well as in onSpeechFinish.
                finishSpeak()
                loadingAlphaVideoManager.destory()
                ttsSpeakAlphaVideoManager.destory()
                SoundPlayer.get()
                    .play(AppRuntime.getAppContext(), R.raw.load_model_finish)
            }

        })
        // Both the ended listener and the error listener call loadingAnimEnd, so the caller moves
        // on whether or not the finish video plays.
        loadFinishAlphaVideoManager.setOnVideoEndedListener(object : OnVideoEndedListener {
            override fun onVideoEnded() {
                loadingAnimEnd?.invoke()
            }
        })
        loadFinishAlphaVideoManager.setOnVideoErrorListener(object : OnVideoErrorListener {
            override fun onError(errorInfo: ErrorInfo): Boolean {
                loadingAnimEnd?.invoke()
                return true
            }
        })
    }

    /**
     * Only the finish of speech matters here. Start, progress and interrupt are left empty.
     */
    override fun onSpeechStart(curText: String?) {
    }


    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
    }

    override fun onSpeechFinish(curText: String?) {
        AppLogger.d("LoadModelProgressView onSpeechFinish")
        // finishSpeak touches views, so it is posted to the UI thread rather than run on the TTS
        // callback's thread.
        post {
            finishSpeak()
        }
    }

    /**
     * Hides and stops the speaking video and dismisses the hint guide. It is reached from
     * onSpeechFinish and from the start of the finish video.
     */
    private fun finishSpeak() {
        AppLogger.d("LoadModelProgressView finishSpeak")
        findViewById<AlphaVideo>(R.id.av_tts_speaking).visibility = View.GONE
        ttsSpeakAlphaVideoManager.stop()
        mGuide?.dismiss()

    }

    override fun onSpeechInterrupt(curText: String?) {
    }
}
