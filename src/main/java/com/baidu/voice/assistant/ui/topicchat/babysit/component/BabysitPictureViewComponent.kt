/*
 * Shows a popover card with a background picture, a remote image and an optional caption, built
 * from either a JSONObject or a PopoverBean. The JSON overloads parse with Gson and delegate to
 * the bean overloads, which call setViewRes and then bindData. bindData loads the image through
 * Fresco, and the listener created in onCreate shows the Lottie loading view on submit and hides
 * it on success or failure. onCreate has to run before any bind, since the listener and the
 * contentView lookups depend on it.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit.component

import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.topicchat.babysit.BabysitGuidesPopWindow
import com.baidu.voice.assistant.ui.topicchat.component.BaseViewComponent
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.GsonUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

import org.json.JSONObject

class BabysitPictureViewComponent : BaseViewComponent() {

    companion object {
        const val KEY = "BabysitPictureViewComponent"
    }

    /**
     * Set only in onCreate and attached to every request in bindData; if it is still null there,
     * the loading view is never toggled.
     */
    var controllerListener: ControllerListener<ImageInfo>? = null

    /**
     * setViewRes indexes this array, so any index it takes must stay below its four entries.
     */
    var bgs = arrayOf(
        R.mipmap.bg_babysit_monkey,
        R.mipmap.bg_babysit_bear,
        R.mipmap.bg_babysit_frog,
        R.mipmap.bg_babysit_giraffe
    )

    override fun onCreate(contentView: View) {
        super.onCreate(contentView)

        setInAnimation(R.anim.fade_in)
        setOutAnimation(R.anim.fade_out)

        (contentView.layoutParams as? RelativeLayout.LayoutParams)?.also {
            it.addRule(RelativeLayout.CENTER_HORIZONTAL)
            it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // The margin scales with the screen ratio and is truncated, e.g. a ratio of 1.5 gives
            // 390 pixels.
            it.bottomMargin = (260 * DisplayUtil.getScreenHeightRatio(contentView.context)).toInt()
        }
        // A clickable view consumes touches, so taps on the card do not fall through to views
        // behind it.
        contentView.isClickable = true

        // Shows the loading animation while the image is requested and hides it once it is set or fails
        controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                hideLoadingView()
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                hideLoadingView()
            }

            override fun onSubmit(id: String?, callerContext: Any?) {
                super.onSubmit(id, callerContext)
                showLoadingView()
            }
        }
    }

    private fun hideLoadingView() {
        contentView!!.findViewById<LottieAnimationView>(R.id.lav_loading).visibility = View.GONE
        contentView!!.findViewById<LottieAnimationView>(R.id.lav_loading).cancelAnimation()
    }

    private fun showLoadingView() {
        contentView!!.findViewById<LottieAnimationView>(R.id.lav_loading).visibility = View.VISIBLE
        // Cancelling first makes a new submit restart the animation from the beginning, even if an
        // earlier request is still loading.
        contentView!!.findViewById<LottieAnimationView>(R.id.lav_loading).cancelAnimation()
        contentView!!.findViewById<LottieAnimationView>(R.id.lav_loading).playAnimation()
    }

    fun show(host: ViewGroup, popover: JSONObject) {
        AppLogger.d(" popover: ${popover.toString()}")
        show(host, GsonUtils.fromJson(popover.toString(), PopoverBean::class.java))

    }

    fun setData(popover: JSONObject) {
        setData(GsonUtils.fromJson(popover.toString(), PopoverBean::class.java))
    }

    /**
     * Updates an already shown card without calling show again.
     */
    fun setData(data: PopoverBean?) {
        setViewRes(data)
        bindData(data)
    }

    fun show(host: ViewGroup, data: PopoverBean?) {
        super.show(host)
        // This runs after super.show because bindData dereferences contentView with !!.
        setViewRes(data)

        bindData(data)

    }

    fun setViewRes(data: PopoverBean?) {
        // A shared index of -1 picks a random entry, e.g. a random value of 0.8 times 4 is 3.2,
        // which truncates to 3. Any other index is used as is.
        val index = if (BabysitGuidesPopWindow.currentResIndex == -1) {
            (Math.random() * bgs.size).toInt()
        } else BabysitGuidesPopWindow.currentResIndex
        // The background changes only for a non-null bean, but bindData still runs with null.
        data?.let {
            contentView?.findViewById<ConstraintLayout>(R.id.cl_root)?.setBackgroundResource(bgs[index])

        }

    }

    private fun bindData(item: PopoverBean?) {
        val view = contentView!!

        val imagePath = item?.img
        val name = item?.text
        val sourceUrl = item?.source_url
        val source = item?.source


        //图片
        val request = Fresco.newDraweeControllerBuilder().setUri(imagePath).setAutoPlayAnimations(true)

        // Passing the current controller lets Fresco reuse it for the new request.
        val controller = request.setOldController(view.findViewById<SimpleDraweeView>(R.id.iv_image).controller).setControllerListener(controllerListener).build()
        view.findViewById<SimpleDraweeView>(R.id.iv_image).setController(controller)
        // An empty or null text hides the caption rather than showing a blank line.
        if (!TextUtils.isEmpty(name)) {
            view.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_name).text = name
        } else {
            view.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        }
    }

    override fun getLayoutId() = R.layout.component_babysit_picture
}
