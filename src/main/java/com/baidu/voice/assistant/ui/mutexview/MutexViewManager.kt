/*
 * Keeps weak references to every registered icon so popups can hide or show them all at once
 * without keeping the views alive. Registration drops cleared references, and the hide and show
 * loops skip them. dismissWithoutVoiceIcon hides every icon except VoiceIconView instances.
 */
package com.baidu.voice.assistant.ui.mutexview

import com.baidu.voice.assistant.ui.voice.VoiceIconView
import java.lang.ref.WeakReference

/*
 * 管理弹窗与icon的显隐，
 */
object MutexViewManager {

    interface IconVisibilityCallback{
        fun gone()
        fun visible()
    }

    /**
     * Views are held weakly; entries whose view has been collected are dropped on registration.
     */
    private val iconList: ArrayList<WeakReference<IconVisibilityCallback>> = arrayListOf()


    fun registerIconView(iconView: IconVisibilityCallback){
        iconList.removeAll { it.get() == null }
        iconList.add(WeakReference(iconView))
    }

    /**
     * 不显示Icon
     */
    fun dismissAllIcon(){
        iconList.forEach {
            it.get()?.gone()
        }
    }

    /**
     * 不显示除语音Icon外的Icon
     */
    fun dismissWithoutVoiceIcon(){
        iconList.forEach {
            // return@forEach only skips this element; the loop keeps running.
            if (it.get() is VoiceIconView) return@forEach
            it.get()?.gone()
        }
    }

    /**
     * 显示所有Icon
     */
    fun showAllIcon(){
        iconList.forEach {
            it.get()?.visible()
        }
    }
}
