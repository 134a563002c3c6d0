/*
 * Shows a full-screen preview of one remote image with an optional source caption. show() attaches
 * the layout, restores the background's full opacity and binds the data, and Fresco loads the
 * image. When the final image arrives, the controller listener calls resetView, which sizes the
 * image to the screen width and places the caption. Dragging the layout fades the background, and
 * completing the drag or pressing back both end in destory(). onAttached sets up the listeners and
 * the status bar font color, and onDetached switches the font color back and removes the layout
 * listener.
 */
package com.baidu.voice.assistant.ui.topicchat.component

import android.app.Activity
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.widget.DragExitLayout
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.statusbar.StatusBarUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class PicturePreviewComponent() : BaseViewComponent() {
    /**
     * Lateinit: assigned in onAttached and read in onDetached, so detaching with a content view
     * before onAttached has run would throw.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    /**
     * Built once per attach and handed to every Fresco controller built in bindData.
     */
    private lateinit var controllerListener: BaseControllerListener<ImageInfo>

    override fun getLayoutId(): Int {
        return R.layout.component_picture_preview
    }

    override fun onAttached(contentView: View) {

        // Makes the overlay consume taps so they do not fall through to views underneath.
        contentView.isClickable = true

        (contentView as? DragExitLayout)?.let {
            it.setDragHeightRatio(0.25f)
            it.setDragMode(2)
            it.setCallback(object : DragExitLayout.SimpleCallback() {
                override fun onProgress(progress: Float) {
                    super.onProgress(progress)
                    // Fades the backdrop as the drag advances. For example, progress 0.4 gives (1
                    // - 0.4) * 255 = 153.
                    it.background.alpha = ((1.0f - progress) * 255).toInt()
                }

                override fun onDragComplete() {
                    onBackPress()
                }
            })
        }

        controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                //放大正常
                resetView(imageInfo)
            }
        }
        // The view must be focusable and focused, or the key listener below never receives the
        // back key.
        contentView.isFocusableInTouchMode = true
        contentView.requestFocus()
        contentView.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
                onBackPress()
                true
            } else {
                false
            }
        }
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            AppLogger.d(" GlobalLayout ---- ")
        }
        contentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        StatusBarUtil.setStatusBarFontColor(contentView.context as Activity, false)
    }

    fun onBackPress() {
        destory()
    }


    /**
     * Does nothing when imageInfo is null. Otherwise it resizes the image to the decoded pixel
     * size and decides whether the caption is shown.
     */
    fun resetView(imageInfo: ImageInfo?) {
        imageInfo?.let {
            val viewWidth = imageInfo.width
            val viewHeight = imageInfo.height
            contentView?.let {
                resetImageView(it.findViewById(R.id.sdv_image), viewWidth, viewHeight)
                // The tag is set only by bindData and only when the source was non-empty and not
                // the text "null", so these checks hide the caption for a missing source.
                if(it.findViewById<TextView>(R.id.tv_source).tag == null
                    || TextUtils.isEmpty(it.findViewById<TextView>(R.id.tv_source).tag.toString())
                    || "null" == it.findViewById<TextView>(R.id.tv_source).tag)
                    it.findViewById<TextView>(R.id.tv_source).visibility = View.GONE
                else{
                    it.findViewById<TextView>(R.id.tv_source).visibility = View.VISIBLE
                    val layoutParams = it.findViewById<TextView>(R.id.tv_source).layoutParams
                    if(layoutParams is RelativeLayout.LayoutParams){
                        // A wider-than-tall image places the caption just below the image with a
                        // 14dp gap. A square or tall image pins it to the parent's bottom with a
                        // 12dp margin.
                        if(viewWidth > viewHeight){
                            (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW, it.findViewById<SimpleDraweeView>(R.id.sdv_image).id)
                            (layoutParams as RelativeLayout.LayoutParams).topMargin = DisplayUtil.dip2px(it.context, 14.0f)
                        } else {
                            (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            (layoutParams as RelativeLayout.LayoutParams).bottomMargin = DisplayUtil.dip2px(it.context, 12.0f)
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes straight into the view's existing layout params: the width is always the screen
     * width, and the height is scaled to match.
     */
    fun resetImageView(view: View, viewWidth: Int, viewHeight: Int) {

        val screenWidth = DisplayUtil.getScreenWidth(view.context)

        // 图片等比放大适合屏幕宽度
        var newWidth = screenWidth * 1.0f
        // Keeps the aspect ratio. For example, a 1080px screen and an 800x600 image give 1080 /
        // 800 * 600 = 810.
        var newHeight = newWidth / viewWidth * viewHeight

        // Caps very tall images at the screen height. The width stays at full screen width, so in
        // that case the ratio is no longer kept.
        newHeight = newHeight.coerceAtMost(DisplayUtil.getScreenHeight(view.context).toFloat())
        // 显示全部高度
        AppLogger.d(" newWidth : $newWidth  newHeight: $newHeight")
        view.layoutParams.width = newWidth.toInt()
        view.layoutParams.height = newHeight.toInt()
    }

    fun show(baseCt: ViewGroup?, imgUrl: String, source: String = "", sourceUrl: String = "") {
        // With no container, nothing is attached and no data is bound.
        if (baseCt == null) return
        super.show(baseCt)
        contentView?.let {
            // An earlier drag may have left the background partly transparent, so it is reset to
            // opaque on every show.
            it.background?.alpha = 255
        }
        bindData(imgUrl, source, sourceUrl)
    }

    private fun bindData(imgUrl: String, source: String, sourceUrl: String) {
        contentView?.let {
            // An empty source or the text "null" leaves the caption without text, tag or click
            // handler. Tapping the caption opens sourceUrl in the picture landing mode.
            if (!TextUtils.isEmpty(source) && "null" != source) {
                it.findViewById<TextView>(R.id.tv_source).tag = source
                it.findViewById<TextView>(R.id.tv_source).text = source
                it.findViewById<TextView>(R.id.tv_source).setOnClickListener {
                    HomeFragment.homeFragment?.openLanding(sourceUrl, WebLandingFragment.OpenMode.PIC_LANDING, null)
                }
            }
            // Passing the old controller lets Fresco reuse it. Animated images start playing
            // automatically.
            val imgSet =
                Fresco.newDraweeControllerBuilder().setUri(imgUrl).setAutoPlayAnimations(true).setOldController(it.findViewById<SimpleDraweeView>(R.id.sdv_image).controller)
                    .setControllerListener(controllerListener)
                    .build()
            it.findViewById<SimpleDraweeView>(R.id.sdv_image).controller = imgSet
        }
    }

    override fun onDetached() {
        contentView?.let {
            // Switches the font color back from the value set in onAttached, then removes the
            // listener added there.
            StatusBarUtil.setStatusBarFontColor(contentView!!.context as Activity, true)
            contentView?.viewTreeObserver?.removeGlobalOnLayoutListener(globalLayoutListener)

        }

    }
}
