/*
 * Shows a voice interaction panel with four status layouts (ready, speaking, recognition and
 * exception), swapped by the changeTo methods. Each of those methods also sets currentStatus and
 * the root layout's height. Recognized text pushed through updateRecognationTitle appears in a
 * title view, and a line-count listener set up in init moves that title when it wraps. The retry
 * and close buttons only forward to voiceInteractionCallback. The first title update after ready
 * switches TtsManager into a listening mode, and changeToReadyStatus clears the flag so the next
 * update does it again.
 */
package com.baidu.speechbundle.app.assistant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.voice.RecognitionResultDisplayView
import com.baidu.voice.assistant.utils.DeviceUtils

class VoiceInteractionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val TITLE_TIP_DEFAULT = context.resources.getString(R.string.voice_stat_ready)
    var currentTitleTip: String = TITLE_TIP_DEFAULT
    /**
     * Set by the first title update and cleared only by changeToReadyStatus, so the TtsManager
     * switch runs once per listening session.
     */
    var isListenState: Boolean = false
    /**
     * Code of the shown status as set by the changeTo methods: 2 ready, 3 speaking, 4 recognition,
     * 5 exception.
     */
    var currentStatus = 2
    /**
     * Last line count applied by the title listener. It starts at 0, so the first count reported
     * lays out the title.
     */
    var updateBeforeLine = 0

    interface VoiceInteractionCallback {
        fun reTry()
        fun close()
    }

    var voiceInteractionCallback: VoiceInteractionCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_voice_interaction, this, true)
        //异常状态，重试按钮
        findViewById<Button>(R.id.btn_voice_interaction_retry)?.setOnClickListener() {
            voiceInteractionCallback?.reTry()
        }
        //关闭按钮
        findViewById<ImageView>(R.id.iv_voice_interaction_close).setOnClickListener() {
            voiceInteractionCallback?.close()
        }

        findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).mTextLineWidth = context.resources.getDimensionPixelOffset(R.dimen.voice_interaction_width_title)
        findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setPaintTextSize(context.resources.getDimension(R.dimen.voice_interaction_title_size))
        findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).paint.isFakeBoldText = true
        findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setContentText(context.resources.getString(R.string.voice_stat_ready), "")
        findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setLineChangeListener(object : RecognitionResultDisplayView.LineChangeListener {
            override fun lineChange(currentLineCount: Int) {
                // Skips the re-layout when the count is unchanged. Otherwise fresh params replace
                // the old ones, pinned to the parent's top with 37 dp side margins.
                if (updateBeforeLine == currentLineCount) {
                    return
                }
                val layoutParames = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParames.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                // One line gets a 36 dp top margin and two or more lines get 25 dp, so a wrapped
                // title moves up by 11 dp.
                if (currentLineCount == 1) {
                    layoutParames.setMargins(DeviceUtils.dip2px(context, 37), DeviceUtils.dip2px(context, 36), DeviceUtils.dip2px(context, 37), 0)
                } else {
                    layoutParames.setMargins(DeviceUtils.dip2px(context, 37), DeviceUtils.dip2px(context, 25), DeviceUtils.dip2px(context, 37), 0)
                }
                findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).layoutParams = layoutParames
                updateBeforeLine = currentLineCount
            }
        })
    }

    fun updateRecognationTitle(txt: String?) {
        // Only the first call after ready switches TtsManager, and it does so even for null or
        // empty text, which then changes nothing on screen.
        if (!isListenState) {
            isListenState = true
            TtsManager.getInstance().setModelData("voice_think")
            TtsManager.getInstance().mIsListenState = true
        }
        if (txt.isNullOrEmpty()) {
            return
        }
        // Text is applied in a post, so it runs on the UI thread after this call returns, and
        // currentTitleTip changes only then.
        post {
            // Text with exactly one separator is split into the two parts given to setContentText.
            // For example, "ab" + separator + "cd" passes "ab" and "cd", while text with no
            // separator or with several passes whole with an empty second part.
            val uncertainItems = txt.split("SEPARATOR_UNCERTAIN_ITEM")
            if (2 == uncertainItems.size) {
                findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setContentText(uncertainItems[0], uncertainItems[1])
            } else {
                findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setContentText(txt, "")
            }
            currentTitleTip = findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).contentText
        }
    }

    fun changeToReadyStatus() {
        isListenState = false

        currentStatus = 2
        val rl = findViewById<RelativeLayout>(R.id.rl_voice_interaction_root)
        // Ready, speaking and recognition share the normal height, and only the exception status
        // uses a separate dimension.
        rl.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.voice_interaction_height_normal)

        // Posted, so the ready text lands after any title update already queued by
        // updateRecognationTitle.
        post() {
            findViewById<RecognitionResultDisplayView>(R.id.tv_voice_interaction_title).setContentText(context.resources.getString(R.string.voice_stat_ready), "")
        }
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_ready).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_speaking).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_recognition).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_exception).visibility = View.GONE
    }

    fun changeToSpeakingStatus() {

        currentStatus = 3
        val rl = findViewById<RelativeLayout>(R.id.rl_voice_interaction_root)
        rl.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.voice_interaction_height_normal)

        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_ready).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_speaking).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_recognition).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_exception).visibility = View.GONE
    }

    fun changeToRecognitionStatus() {

        currentStatus = 4
        val rl = findViewById<RelativeLayout>(R.id.rl_voice_interaction_root)
        rl.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.voice_interaction_height_normal)

        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_ready).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_speaking).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_recognition).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_exception).visibility = View.GONE
    }

    /**
     * Unlike changeToReadyStatus, this leaves isListenState and the title text as they were. It
     * sets the height after the visibility changes rather than before.
     */
    fun changeToExceptionStatus() {

        currentStatus = 5
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_ready).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_speaking).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_recognition).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_voice_interaction_status_exception).visibility = View.VISIBLE

        val rl = findViewById<RelativeLayout>(R.id.rl_voice_interaction_root)
        rl.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.voice_interaction_height_exception)

    }
}
