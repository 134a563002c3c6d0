/*
 * Plays an article as a sequence of paragraphs through TTS, one PlayModel at a time. updateData
 * loads the list and starts the first paragraph through ParagraphPlay. Each paragraph-finish
 * callback advances currentParaph and plays the next paragraph; after the last one, the state is
 * reset and ArticlePlayFinish fires. Interrupts are forwarded straight to articlePlayCallback.
 * currentPlayStatus gates the finish callback, and the register and unregister methods add and
 * remove both this class's TTS listener and ParagraphPlay's listeners.
 */
package com.baidu.voice.assistant.ui.recommend.play.core

import androidx.annotation.StringDef
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.recommend.play.model.PlayModel
import com.baidu.voice.assistant.ui.recommend.play.unity.IUnityPlayContainer

/**
 * 文章TTS播放，多播报合成相关
 */

class ArticlePlay(var iUnityPlayContainer: IUnityPlayContainer) {

    // 播放段落队列
    private var playModelList: List<PlayModel> = ArrayList()
    // 当前播放进度
    private var currentParaph = 0

    // 当前播放类型
    @PlayStatus
    private var currentPlayStatus: String = PlayStatus.PLAY_END

    // 播单回调
    var articlePlayCallback: ArticlePlayCallback? = null


    //段落播放类
    private var paragraphPlay: ParagraphPlay

    private var ttsSubListener: TtsManager.TtsSubListener? = null

    init {
        paragraphPlay = ParagraphPlay(iUnityPlayContainer)
        paragraphPlay.paragraphPlayCallback = object:  ParagraphPlay.ParagraphPlayCallback{
            override fun paragraphPlayStart() {
            }

            override fun paragraphPlayFinish() {
                // After reset the status is PLAY_END, so a finish reported for a cleared or
                // already finished article does not advance the index.
                if (currentPlayStatus == PlayStatus.PLAY_END) {
                    return
                }
                currentParaph++
                if (playModelList.isNotEmpty() && currentParaph < playModelList.size) {
                    play(playModelList[currentParaph])
                }
                // With three paragraphs, the third finish makes currentParaph 3, which equals
                // size, so nothing more plays. reset runs before ArticlePlayFinish, so the
                // callback sees a cleared state.
                if (currentParaph == playModelList.size) {
                    //article play finish
                    reset()
                    articlePlayCallback?.ArticlePlayFinish()
                }
            }

            override fun paragraphPlayInterrupt() {
                articlePlayCallback?.ArticlePlayInterrupt()
            }
        }
    }

    /**
     * 更新卡片整个数据
     */
    fun updateData(playModelList: List<PlayModel>, isFirstBroadCast: Boolean) {
        // Clears the previous article's index, list and ParagraphPlay state before the new list is
        // loaded.
        reset()
        // Set after reset, which leaves the status at PLAY_END and would make every paragraph
        // finish be ignored. With an empty list nothing plays and the status stays PLAY_START.
        currentPlayStatus = PlayStatus.PLAY_START
        this.playModelList = playModelList
        if (!isFirstBroadCast) {
           iUnityPlayContainer.cardChange()
        }
        iUnityPlayContainer.init()
        if (playModelList.isNotEmpty()) {
            play(playModelList[0])
        }
    }

    /**
     * 段落播报开始
     */
    fun play(playModel: PlayModel) {
        paragraphPlay.play(playModel)
    }

    fun registerTtsSubListener() {
        // Keeps a second listener from being added to the TtsManager singleton; the field is
        // cleared only by unRegisterTtsSubListener.
        if (ttsSubListener != null) {
            return
        }
        ttsSubListener = (object : TtsManager.TtsSubListener {
            override fun onSpeechFinish(curText: String?) {

            }

            override fun onSpeechStart(curText: String?) {
            }

            override fun onSpeechInterrupt(curText: String?) {
            }


            override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
            }
        })

        ttsSubListener?.let { TtsManager.getInstance().addTtsSubListener(it) }

        paragraphPlay.registerTtsSubListener()

        paragraphPlay.registerTtsSdkListener()
    }

    fun unRegisterTtsSubListener() {
        ttsSubListener?.apply {
            TtsManager.getInstance().removeTtsSubListener(this)
            ttsSubListener = null
        }
        // ParagraphPlay's listeners are removed even when this class had no listener of its own
        // registered.
        paragraphPlay.unRegisterTtsSubListener()
        paragraphPlay.unRegisterTtsSdkListener()
    }

    interface ArticlePlayCallback {
        fun ArticlePlayStart()

        fun ArticlePlayFinish()

        fun ArticlePlayInterrupt()
    }

    fun reset() {
        playModelList = ArrayList()
        currentParaph = 0
        currentPlayStatus = PlayStatus.PLAY_END
        paragraphPlay.reset()
    }

    /**
     * Source-retained, so it only limits the status fields to these two constants during lint
     * checks.
     */
    @StringDef(PlayStatus.PLAY_START, PlayStatus.PLAY_END)
    @Target(
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class PlayStatus {
        companion object {
            const val PLAY_START = "PLAY_START"
            const val PLAY_END = "PLAY_END"
        }
    }
}
