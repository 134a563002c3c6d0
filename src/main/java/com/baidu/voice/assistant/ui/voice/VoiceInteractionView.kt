/*
 * Shows a voice-interaction panel with four states: ready, speaking, recognition and exception.
 * Each changeTo method shows its own status LinearLayout, hides the other three and sets the root
 * RelativeLayout's height. Recognized text goes into a RecognitionResultDisplayView, whose
 * line-change listener moves the title's top margin. The first title update after construction or
 * after changeToReadyStatus switches the view and TtsManager into a listening state. Taps on retry
 * and close go to voiceInteractionCallback, which callers assign after construction.
 */
package com.baidu.voice.assistant.ui.voice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.utils.DeviceUtils

class VoiceInteractionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The status codes only ever get stored in currentStatus, which callers can read to learn the
     * last state entered.
     */
    private val STATUS_READY = 2
    private val STATUS_SPEAKING = 3
    private val STATUS_RECOGNITION = 4
    private val STATUS_EXCEPTION = 5
    var currentStatus = STATUS_READY
    /**
     * Starts as the ready text and is replaced with the text read back from the title view after
     * each posted non-empty title update. changeToReadyStatus does not reset it.
     */
    var currentTitleTip: String
    val TITLE_TIP_DEFAULT: String
    /**
     * Line count last handled by the title's line-change listener. Because it starts at 0, the
     * first report of one or more lines always applies margins.
     */
    var updateBeforeLine: Int = 0
    var voiceInteractionCallback: VoiceInteractionCallback? = null
    var isListenState = false

    interface VoiceInteractionCallback {
        fun close()
        fun reTry()
    }

    init {
        // Both vals have no initializer, so this block must assign them. TITLE_TIP_DEFAULT comes
        // first because currentTitleTip is copied from it.
        TITLE_TIP_DEFAULT = context.resources.getString(R.string.voice_stat_ready)

        this.currentTitleTip = TITLE_TIP_DEFAULT
        LayoutInflater.from(context).inflate(R.layout.view_voice_interaction, this, true)
        findViewById<Button>(R.id.btn_voice_interaction_retry)?.setOnClickListener{
            voiceInteractionCallback?.reTry()
        }
        findViewById<ImageView>(R.id.iv_voice_interaction_close).setOnClickListener{
            voiceInteractionCallback?.close()
        }


        // Line width, text size and fake bold are all set before the first setContentText call
        // just below.
        findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).mTextLineWidth =
                context.resources.getDimensionPixelOffset(R.dimen.voice_interaction_width_title)
        findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setPaintTextSize(
                context.resources.getDimension(R.dimen.voice_interaction_title_size))
        findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).paint.isFakeBoldText = true
        findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setContentText(
                context.resources.getString(R.string.voice_stat_ready), "")
        // The listener receives the title's line count. A repeated count returns early, so the
        // layout params are not rebuilt. A single line gets a 36dp top margin; any other count,
        // such as 2, gets 25dp. Both cases keep 37dp on the left and right.
        findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setLineChangeListener{
            if (updateBeforeLine == it) {
                return@setLineChangeListener
            }
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            if (1 == it) {
                params.setMargins(DeviceUtils.dip2px(context, 37), DeviceUtils.dip2px(context, 36),
                        DeviceUtils.dip2px(context, 37), 0)
            } else {
                params.setMargins(DeviceUtils.dip2px(context, 37), DeviceUtils.dip2px(context, 25),
                        DeviceUtils.dip2px(context, 37), 0)
            }
            findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title)
                    .layoutParams = params
            updateBeforeLine = it
        }
    }

    /**
     * 待合成状态
     * */
    fun changeToReadyStatus() {
        // Clearing the flag makes the next updateRecognationTitle call send "voice_think" to
        // TtsManager again.
        isListenState = false
        currentStatus = STATUS_READY
        val rlRoot = findViewById<RelativeLayout>(R.id.rl_voice_interaction_root)
        val layoutParams = rlRoot.layoutParams
        // Ready, speaking and recognition all use the normal height; only the exception state uses
        // the exception height.
        layoutParams.height = context.resources.getDimensionPixelSize(
                R.dimen.voice_interaction_height_normal)
        // The text reset is posted, so it runs after any title update posted earlier by
        // updateRecognationTitle and is not overwritten by it.
        post {
            findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setContentText(
                    context.resources.getString(R.string.voice_stat_ready), "")
        }
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_ready).visibility =
                VISIBLE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_speaking).visibility =
                GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_recognition).visibility =
                GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_exception).visibility =
                GONE
    }

    /**
     * 说话状态
     * */
    fun changeToSpeakingStatus() {
        currentStatus = STATUS_SPEAKING
        val rlRoot = findViewById<RelativeLayout>(R.id.rl_voice_interaction_root)
        val layoutParams = rlRoot.layoutParams
        layoutParams.height = context.resources.getDimensionPixelSize(
                R.dimen.voice_interaction_height_normal)
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_ready).visibility =
                GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_speaking).visibility =
                VISIBLE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_recognition).visibility =
                GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_exception).visibility =
                GONE
    }

    /**
     * 识别状态
     * */
    fun changeToRecognitionStatus() {
        currentStatus = STATUS_RECOGNITION
        val rlRoot = findViewById<RelativeLayout>(R.id.rl_voice_interaction_root)
        val layoutParams = rlRoot.layoutParams
        layoutParams.height = context.resources.getDimensionPixelSize(
                R.dimen.voice_interaction_height_normal)
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_ready).visibility =
                GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_speaking).visibility =
                GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_recognition).visibility =
                VISIBLE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_exception).visibility =
                GONE
    }

    /**
     * 异常状态
     * */
    fun changeToExceptionStatus() {
        currentStatus = STATUS_EXCEPTION
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_ready).visibility =
                GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_speaking).visibility =
                GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_recognition).visibility =
                GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_exception).visibility =
                VISIBLE
        val rlRoot = findViewById<RelativeLayout>(R.id.rl_voice_interaction_root)
        val layoutParams = rlRoot.layoutParams
        layoutParams.height = context.resources.getDimensionPixelSize(
                R.dimen.voice_interaction_height_exception)
    }

    /**
     * 更新标题
     * */
    fun updateRecognationTitle(title: String?) {
        // Runs on every call, even with a null or empty title, so an empty update still enters the
        // listening state.
        if (!isListenState) {
            isListenState = true
            TtsManager.getInstance().setModelData("voice_think")
            TtsManager.getInstance().mIsListenState = true
        }

        // A null or empty title leaves the displayed text and currentTitleTip unchanged.
        if (!title.isNullOrEmpty()) {
            post {
                // For "abcSEPARATOR_UNCERTAIN_ITEMdef", split gives ["abc", "def"], which are
                // shown as the two parts. A title with no marker, or with more than one, is shown
                // whole with an empty second part.
                val items: List<String> = title.split("SEPARATOR_UNCERTAIN_ITEM")
                if (2 == items.size) {
                    findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setContentText(
                            items[0], items[1])
                } else {
                    findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setContentText(
                            title, "")
                }
                // Reads the text back from the view after setting it, so currentTitleTip matches
                // what the view holds rather than the raw title with its marker.
                currentTitleTip = findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).getContentText()
            }
        }
    }

}
