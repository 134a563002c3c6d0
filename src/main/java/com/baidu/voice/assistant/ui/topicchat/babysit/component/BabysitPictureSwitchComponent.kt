/*
 * Shows a picture card with an optional caption, a loading animation and previous/next buttons,
 * over one of four background images. onCreate must run first: it positions the view, builds the
 * Fresco listener that shows and hides the Lottie loader, wires the two buttons' click effects to
 * this component and picks the background. setData then loads a PopoverBean's image and caption
 * and stores the previous and next URLs in the buttons' tags. A button click reads that tag,
 * dispatches it as a scheme, sends a cancel-task broadcast and logs a UBC event. The companion
 * currentResIndex is shared by every instance and is reset to -1 in onDestory.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit.component

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.topicchat.babysit.BabysitGuidesPopWindow
import com.baidu.voice.assistant.ui.topicchat.component.BaseViewComponent
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.LocalBroadcastUtil
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class BabysitPictureSwitchComponent : BaseViewComponent(), ClickEffectCallback {
    companion object {
        const val KEY = "BabysitPictureSwitchComponent"
        /**
         * Holds -1 until a background is chosen, then an index into bgs, so only 0 to 3.
         */
        var currentResIndex = -1
    }

    private var controllerListener: ControllerListener<ImageInfo>? = null

    /**
     * Four backgrounds; currentResIndex selects one of them.
     */
    private var bgs = arrayOf(R.mipmap.bg_babysit_monkey_ear,R.mipmap.bg_babysit_bear_ear,R.mipmap.bg_babysit_frog_ear,R.mipmap.bg_babysit_giraffe_ear)

    override fun getLayoutId(): Int {
        return R.layout.component_babysit_picture_switch
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(contentView: View) {
        super.onCreate(contentView)
        setInAnimation(R.anim.fade_in)
        setOutAnimation(R.anim.fade_out)
        (contentView.layoutParams as? RelativeLayout.LayoutParams)?.let {
            it.addRule(RelativeLayout.CENTER_HORIZONTAL)
            it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // The 260 margin is scaled by the screen height ratio; a ratio of 1.5 gives 390.
            it.bottomMargin = (260 * DisplayUtil.getScreenHeightRatio(contentView.context)).toInt()
        }
        contentView.isClickable = true

        // Must be built before bindData runs, because bindData attaches this listener to each new
        // image controller.
        controllerListener = object : BaseControllerListener<ImageInfo>() {
            // A request being submitted shows the loader; failure or the final image hides it
            // again.
            override fun onSubmit(id: String?, callerContext: Any?) {
                super.onSubmit(id, callerContext)
                showLoadingView()
            }
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                hideLoadingView()
            }

            override fun onFinalImageSet(
                id: String?,
                imageInfo: ImageInfo?,
                animatable: Animatable?
            ) {
                super.onFinalImageSet(id, imageInfo, animatable)
                hideLoadingView()
            }
        }
        // Both buttons register this component as their click-effect callback, passing 0.8f, so
        // clicks reach onViewClickEffectEnd.
        contentView.findViewById<ImageView>(R.id.iv_skill_preview).addClickScaleEffect(this@BabysitPictureSwitchComponent, 0.8f)
        contentView.findViewById<ImageView>(R.id.iv_skill_next).addClickScaleEffect(this@BabysitPictureSwitchComponent, 0.8f)
        setViewRes()
    }

    private fun hideLoadingView() {
        // contentView!! throws if this runs before the view exists.
        with(contentView!!) {
            findViewById<LottieAnimationView>(R.id.lav_loading).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lav_loading).cancelAnimation()
        }
    }

    private fun showLoadingView() {
        with(contentView!!) {
            findViewById<LottieAnimationView>(R.id.lav_loading).visibility = View.VISIBLE
            // Cancelling first stops any running loader animation before it is played again.
            findViewById<LottieAnimationView>(R.id.lav_loading).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.lav_loading).playAnimation()
        }
    }

    /**
     * Needs onCreate to have run already, since bindData dereferences contentView with !!.
     */
    fun setData(popoverBean: PopoverBean) {
        bindData(popoverBean)
    }

    private fun setViewRes(){
        //背景图一次随机，直到下次进入才变化
        currentResIndex = if (BabysitGuidesPopWindow.currentResIndex == -1) (Math.random() * bgs.size).toInt() else BabysitGuidesPopWindow.currentResIndex
        contentView?.findViewById<ConstraintLayout>(R.id.cl_root)?.setBackgroundResource(bgs.get(currentResIndex))
    }

    private fun bindData(popoverBean: PopoverBean) {
        val content = contentView!!
        with(content) {
            val imgUrl = popoverBean.img
            val describe = popoverBean.text
            // The old controller is passed in so Fresco can reuse it when the image view gets its
            // new URI.
            val controller = Fresco.newDraweeControllerBuilder().setUri(imgUrl)
                .setOldController(content.findViewById<SimpleDraweeView>(R.id.iv_image).controller)
                .setControllerListener(controllerListener)
                .build()
            findViewById<SimpleDraweeView>(R.id.iv_image).controller = controller
            // A null or empty caption hides the name text instead of showing a blank line.
            if (!TextUtils.isEmpty(describe)) {
                findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_name).text = describe
            } else {
                findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            }

            val url = popoverBean.jump_url
            // With no jump_url both buttons keep whatever enabled state, alpha and tag they had
            // before.
            url?.let {
                val preUrl = it.last_one_url
                if (TextUtils.isEmpty(preUrl)) {
                    // An empty previous URL disables the button and dims it to 0.2 alpha; its tag
                    // is not cleared.
                    findViewById<ImageView>(R.id.iv_skill_preview).isEnabled = false
                    findViewById<ImageView>(R.id.iv_skill_preview).alpha = 0.2f
                } else {
                    findViewById<ImageView>(R.id.iv_skill_preview).isEnabled = true
                    findViewById<ImageView>(R.id.iv_skill_preview).alpha = 1.0f
                    findViewById<ImageView>(R.id.iv_skill_preview).tag = preUrl
                }

                val nextUrl = it.next_one_url
                // The next button follows the same rule as the previous one.
                if (TextUtils.isEmpty(nextUrl)) {
                    findViewById<ImageView>(R.id.iv_skill_next).isEnabled = false
                    findViewById<ImageView>(R.id.iv_skill_next).alpha = 0.2f
                } else {
                    findViewById<ImageView>(R.id.iv_skill_next).isEnabled = true
                    findViewById<ImageView>(R.id.iv_skill_next).alpha = 1.0f
                    findViewById<ImageView>(R.id.iv_skill_next).tag = nextUrl
                }
            }
        }
    }

    override fun onDestory() {
        super.onDestory()
        // Clears the shared index so a later instance starts from -1 again.
        currentResIndex = -1
    }

    override fun onViewClickEffectEnd(view: View) {
        // The tag holds the URL stored by bindData; it is cast to String, and a view with no tag
        // skips dispatch and broadcast.
        val url = view.tag
        AppLogger.d(" url : ${url}")
        url?.let {
            DuScheme.dispatchScheme(it as String)

            // The cancel-task broadcast is sent only after the scheme has been dispatched.
            LocalBroadcastUtil.sendBroadcast(view.context, "com.baidu.voice.assistant.CANCEL_TASK")

        }

        // The preview button logs the switch event with POP1; any other view, here the next
        // button, logs the voice-button event with POP2.
        when (view.id) {
            R.id.iv_skill_preview -> {
                UbcManager.ubcChildEvent(
                    UbcManager.UBC_ID_CHILD_SKILL_SWITCH,
                    UbcManager.UBC_FROM_DUXIAOXIAO_CHILD,
                    UbcManager.UBC_TYPE_CLICK,
                    UbcManager.UBC_PAGE_CHILD_SKILLSHIZI_POP,
                    UbcManager.UBC_VALUE_CHILD_POP1
                )
            }
            else -> {
                UbcManager.ubcChildEvent(
                    UbcManager.UBC_ID_CHILD_VOICE_BUTTOM,
                    UbcManager.UBC_FROM_DUXIAOXIAO_CHILD,
                    UbcManager.UBC_TYPE_CLICK,
                    UbcManager.UBC_PAGE_CHILD_SKILLSHIZI_POP,
                    UbcManager.UBC_VALUE_CHILD_POP2
                )
            }
        }
    }

}
