/*
 * Shows a full-screen float over rootView that fades in a background and plays an alpha video from
 * a file path. When the video ends, it fades the background out and dismisses the float.
 * showAfxDialog builds and shows the float and registers this object for creation, show and
 * dismiss callbacks and as its lifecycle source. onShow starts the animations, onVideoEnded drives
 * the exit, and onDismiss stops and releases the player. mError is set when creation fails and
 * keeps onShow away from views that do not exist.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.lifecycle.Lifecycle

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.dialog.FloatContainer
import com.baidu.voice.assistant.structure.dialog.GlobalFloat
import com.baidu.voice.assistant.structure.dialog.ShowPattern
import com.baidu.voice.assistant.structure.dialog.callback.LifecycleCreator
import com.baidu.voice.assistant.structure.dialog.callback.OnFloatCallbacks
import com.baidu.voice.assistant.utils.AlphaVideoManager

class TravelAfxDialog(val context: Context?, val rootView: ViewGroup?, val lifecycle: Lifecycle?): OnVideoEndedListener, LifecycleCreator, OnFloatCallbacks {

    /**
     * Stops a repeated onShow from restarting the fade and the video. Nothing here sets it back to
     * true, so calling showAfxDialog again on the same instance does not replay them.
     */
    private var mFirstShow = true
    private var mPath: String? = null
    private var afxManager: AlphaVideoManager? = null
    private var mBackground: View? = null
    private var anim: Animation? = null
    private var mError = false

    companion object {
        const val TAG_TRAVEL_AFX_DIALOG: String = "tag_travel_afx_dialog"
    }

    /**
     * 显示路途中的动画
     * @param path 动画文件路径
     */
    fun showAfxDialog(path:String) {
        // Without a context or root view, nothing is built and the path is not stored.
        if (context == null || rootView == null) {
            return
        }
        // Stored for startAfxPlay, which runs later from onShow and reads it with !!.
        mPath = path

        GlobalFloat.with(context)
                .setTag(TAG_TRAVEL_AFX_DIALOG)
                .setRootViewLayout(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setFloatViewParam(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setShowPattern(ShowPattern.CURRENT_FRAGMENT)
                .setLayout(R.layout.layout_travel_afx_dialog)
                .setGravity(Gravity.CENTER)
                .registerCallbacks(this)
                .registerLifecycleCreator(this)
                .setAutoDismiss(false, 0)
                .setTouchOutsideDismiss(false)
                .build()
        GlobalFloat.show(TAG_TRAVEL_AFX_DIALOG)
    }

    override fun onCreatedResult(isCreated: Boolean, msg: String?, view: FloatContainer?) {
        // A failed creation or a missing container sets mError, and onShow then returns without
        // doing anything.
        if(!isCreated || view == null) {
            mError = true
        }
    }

    override fun onShow(view: FloatContainer) {
        if (mError){
            return
        }

        if (mFirstShow) {
            mFirstShow = false
            mBackground = view.findViewById(R.id.background_travel_afx)
            anim = AnimationUtils.loadAnimation(context, R.anim.travel_afx_bg_fade_in)
            mBackground?.startAnimation(anim)
            // The background is made visible only when the fade-in actually starts.
            anim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                    mBackground?.visibility = View.VISIBLE
                }

            })

            startAfxPlay(view)

        }

    }

    private fun startAfxPlay(
        view: FloatContainer
    ) {
        var lottieAnim: AlphaVideo = view.findViewById(R.id.av_during)
        afxManager = AlphaVideoManager(lottieAnim)
        afxManager?.setOnVideoEndedListener(this)

        // mPath is non-null here because showAfxDialog stores it before the float is shown.
        afxManager?.createAlphaVideoAuto(mPath!!,false)
        afxManager?.play()
    }

    /**
     * stopAnimation runs first so that pending fade listeners are detached before the player is
     * stopped and released. afxManager is not cleared.
     */
    override fun onDismiss(view: FloatContainer) {
        stopAnimation()
        afxManager?.stop()
        afxManager?.destory()
    }

    private fun stopAnimation() {
        mBackground?.clearAnimation()
        mBackground?.animate()?.cancel()
        anim?.setAnimationListener(null)
        mBackground?.animation = null
        mBackground = null
    }

    override fun onHide(view: FloatContainer) {

    }

    /**
     * Returns the lifecycle given to the constructor, which may be null.
     */
    override fun createLifecycle() : Lifecycle?{
        return lifecycle
    }

    override fun onVideoEnded() {
        // Reuses the anim field, so stopAnimation can detach this listener if the float is
        // dismissed early.
        anim = AnimationUtils.loadAnimation(context, R.anim.travel_afx_bg_fade_out)
        mBackground?.startAnimation(anim)
        anim?.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {

            }

            // Dismissing here triggers onDismiss, which releases the player.
            override fun onAnimationEnd(animation: Animation?) {
                mBackground?.visibility = View.GONE
                GlobalFloat.dismiss(TAG_TRAVEL_AFX_DIALOG)
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
    }

}
