/*
 * Shows a paragraph's images and text clauses in step with speech progress. play posts a job to
 * the handler that resets state, stores the model, shows the first image and first clause, and
 * passes the model's modelcontrol to TtsManager. Progress callbacks from the TtsSubListener then
 * advance the clause and image indices while the status is PLAY_START, and post each screen update
 * through the same handler. The TtsSdkListener's finish callback resets state and reports the end.
 * Both listeners must be registered before play, or progress and finish go unseen.
 */
package com.baidu.voice.assistant.ui.recommend.play.core

import android.os.Message
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.sdk.tts.TtsSdkManager
import com.baidu.voice.assistant.structure.SafetyHandler
import com.baidu.voice.assistant.ui.recommend.play.model.PlayModel
import com.baidu.voice.assistant.ui.recommend.play.unity.IUnityPlayContainer
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

class ParagraphPlay(iUnityPlayContainer: IUnityPlayContainer) : SafetyHandler.Delegate {
    /**
     * Index of the image on screen. It starts at 0, which play shows, and advances from speech
     * progress in steps of PER_IMG_STEP.
     */
    private var currentImg: Int = 0
    // 临时保存播放是用到的模型数据
    private var playModel: PlayModel = PlayModel()

    /**
     * Index of the text clause on screen. Clause 0 is shown by play, and later clauses follow
     * progress in steps of PER_TTS_STEP.
     */
    private var subClause: Int = 0

    private var ttsSdkListener: TtsSdkManager.TtsSdkListener? = null

    private var ttsSubListener: TtsManager.TtsSubListener? = null

    // 段落播放状态的回调
    var paragraphPlayCallback: ParagraphPlayCallback? = null

    var iUnityPlayContainer: IUnityPlayContainer = iUnityPlayContainer

    /**
     * Only PLAY_START lets progress callbacks move the indices. Any other value makes a progress
     * callback call reset.
     */
    @PlayStatus
    private var currentPlayStatus: String = PlayStatus.PLAY_END

    /**
     * 用于投递文字和图片的更新
     */
    private var mSafetyHandler: SafetyHandler = SafetyHandler.create(this)

    /**
     * No messages are handled here, because every update is posted as a Runnable.
     */
    override fun onReceivedHandlerMessage(msg: Message?) {
    }

    /**
     * Source-retained marker that limits the status property to these string constants. It is not
     * checked at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
    annotation class PlayStatus {
        companion object {
            const val PLAY_START = "PLAY_START"
            const val PLAY_END = "PLAY_END"
        }


    }

    interface ParagraphPlayCallback {
        // 段落播放完成的回调
        fun paragraphPlayFinish()
        // 段落播放开始的回调
        fun paragraphPlayStart()

        // 段落播放中止的回调
        fun paragraphPlayInterrupt()
    }

    /***
     * 重置状态后显示第一张图片和第一段文字，并开始朗读
     */
    fun play(playModel: PlayModel) {
            // Setup runs on the handler, so the reset and the first updates are queued in order
            // ahead of later posted clause and image updates.
            mSafetyHandler.post(object : Runnable {
                override fun run() {
                    reset()
                    this@ParagraphPlay.playModel = playModel
                    currentPlayStatus = PlayStatus.PLAY_START
                    val imgs = playModel.imgs
                    if (imgs.size > 0) {
                        iUnityPlayContainer.updateImage(imgs[0])
                    } else {
                        // With no images, the container still gets an updateImage call, which
                        // replaces any earlier image.
                        iUnityPlayContainer.updateImage("")
                    }
                    val tts = playModel.tts
                    if (tts.size > 0) {
                        iUnityPlayContainer.updateText(tts[0])
                    }
                    val modelcontrol = this@ParagraphPlay.playModel.modelcontrol
                    TtsManager.getInstance().setModelDataByData(modelcontrol, "")
                }
            })
    }

    /**
     * 注册ttsSub监听
     */
    fun registerTtsSubListener() {
        // Guard keeps a repeated call from adding a second listener to TtsManager.
        if (ttsSubListener != null) {
            return
        }
        ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechInterrupt(curText: String?) {
                paragraphPlayCallback?.paragraphPlayInterrupt()
            }

            override fun onSpeechStart(curText: String?) {
                paragraphPlayCallback?.paragraphPlayStart()
            }

            override fun onSpeechFinish(curText: String?) {
            }

            // Indices move at most one step per callback. For example, progress 34 with currentImg
            // 1 gives 34 / 17 = 2, which is greater than 1, so image 2 is posted.
            override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
                try {
                    when (currentPlayStatus) {
                        PlayStatus.PLAY_START -> {
                            // A text clause advances when progress divided by 26 is past the
                            // current index. For example, progress 52 with subClause 1
                            // gives 2, so clause 2 is shown. Only one step is taken per callback.
                            if (progress / PER_TTS_STEP > subClause) {
                                subClause++
                                val size = playModel.tts.size
                                if (size > 0 && subClause < size) {
                                    // The runnable shows the clause index taken when it is posted.
                                    val clause = subClause
                                    mSafetyHandler.post(object : Runnable {
                                        override fun run() {
                                            // The size is checked again at run time because reset
                                            // may have swapped in an empty model before the
                                            // Runnable runs.
                                            if (clause < playModel.tts.size) {
                                                iUnityPlayContainer.updateText(playModel.tts[clause])
                                            }
                                        }
                                    })
                                }
                            }
                            // Images change every 17 progress units, faster than clauses at 26. An
                            // index past the list's end still increments but posts nothing.
                            if (progress / PER_IMG_STEP > currentImg) {
                                currentImg++
                                val size = playModel.imgs.size
                                if (size > 0 && currentImg < size) {
                                    val img = currentImg
                                    mSafetyHandler.post(object : Runnable {
                                        override fun run() {
                                            if (img < playModel.imgs.size) {
                                                iUnityPlayContainer.updateImage(playModel.imgs[img])
                                            }
                                        }
                                    })
                                }
                            }
                        }

                        // Progress that arrives before play or after finish only clears state
                        // again.
                        PlayStatus.PLAY_END -> reset()
                        else -> reset()
                    }
                } catch (e: Exception) {
                    reset()
                    paragraphPlayCallback?.paragraphPlayFinish()
                }

            }
        }

        ttsSubListener?.let { TtsManager.getInstance().addTtsSubListener(it) }
    }

    /**
     * 解注册TTsSub
     */
    fun unRegisterTtsSubListener() {
        // Removes the listener and clears the field, so a later register call adds a fresh one.
        ttsSubListener?.let {
            TtsManager.getInstance().removeTtsSubListener(it)
            ttsSubListener = null
        }
    }

    /**
     * 注册TtsSdk的播放监听，用于段落播放
     */
    fun registerTtsSdkListener() {
        if (ttsSdkListener != null) {
            return
        }
        ttsSdkListener = object : TtsSdkManager.TtsSdkListener {

            // End of speech from the SDK is treated as the paragraph finishing.
            override fun onSpeechFinish(content: String) {
                reset()
                paragraphPlayCallback?.paragraphPlayFinish()
            }

        }
        ttsSdkListener?.let { TtsSdkManager.registerTtsSdkListener(it) }
    }

    /**
     * 解注册ttsSdk
     */
    fun unRegisterTtsSdkListener() {
        // The SDK manager is told to unregister without the listener being passed. The field is
        // cleared so that registerTtsSdkListener can register again.
        TtsSdkManager.unRegisterTtsSdkListener()
        ttsSdkListener = null
    }

    /**
     * Restores a blank model, zero indices and PLAY_END. It runs at the start of each play, on
     * finish, on errors and on progress while not playing.
     */
    fun reset() {
        playModel = PlayModel()
        subClause = 0
        currentImg = 0
        currentPlayStatus = PlayStatus.PLAY_END
    }

    companion object {
        /**
         * Progress units per text clause step and per image step.
         */
        private const val PER_TTS_STEP = 26
        private const val PER_IMG_STEP = 17
    }
}
