package com.baidu.voice.assistant.ui.mutexview

import com.baidu.voice.assistant.ui.voice.VoiceIconView

/*
 * 管理弹窗与icon的显隐，
 */
object MutexViewManager {

    interface IconVisibilityCallback{
        fun gone()
        fun visible()
    }

    /**
     * Entries are never removed, so every registered view stays referenced here.
     */
    private val iconList: ArrayList<IconVisibilityCallback> = arrayListOf()


    fun registerIconView(iconView: IconVisibilityCallback){
        iconList.add(iconView)
    }

    /**
     * 不显示Icon
     */
    fun dismissAllIcon(){
        iconList.forEach {
            it.gone()
        }
    }

    /**
     * 不显示除语音Icon外的Icon
     */
    fun dismissWithoutVoiceIcon(){
        iconList.forEach {
            // return@forEach skips only this voice icon, like continue.
            if (it is VoiceIconView) return@forEach
            it.gone()
        }
    }

    /**
     * 显示所有Icon
     */
    fun showAllIcon(){
        iconList.forEach {
            it.visible()
        }
    }
}
