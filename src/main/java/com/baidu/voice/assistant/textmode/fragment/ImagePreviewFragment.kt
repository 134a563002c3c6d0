/*
 * Shows one image full-screen over the previous screen, loading it through Fresco from a URL in
 * the fragment arguments, with an optional tappable source label. buildIntent packs the URL,
 * source text and source link into a bundle, and initData reads them back. onViewCreated sets up
 * the dismiss gestures before starting the load. When Fresco reports the final image, resetView
 * sizes the image view from the image's pixel size and places the label. Tapping the root,
 * finishing a drag on a DragExitLayout root, or pressing back all end in popSelfWithNoAnim.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.widget.DragExitLayout
import com.baidu.voice.assistant.utils.DisplayUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class ImagePreviewFragment : BaseFragment(), BackPressedConcerned {
    companion object {

        const val KEY_IMAGE_URL = "image_url"
        const val KEY_SOURCE = "source"
        const val KEY_SOURCE_URL = "source_url"

        /**
         * The previous fragment stays visible underneath (setHidePrevious(false)) and no enter
         * animation plays. A null source or sourceUrl is stored as null and read back as "" in
         * initData.
         */
        fun buildIntent(imgUrl: String, source: String?, sourceUrl: String?): DuIntent {
            val bundle = Bundle()
            bundle.putString(KEY_IMAGE_URL, imgUrl)
            bundle.putString(KEY_SOURCE, source)
            bundle.putString(KEY_SOURCE_URL, sourceUrl)
            val intent = DuIntent(ImagePreviewFragment::class.java, bundle)
            intent.setEnterAnim(false)
            intent.setHidePrevious(false)
            return intent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_image_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData(view)
    }

    private fun initView(view: View) {
        val background = view.background
        // Starts fully opaque because the drag callback below lowers this same drawable's alpha.
        background.alpha = 255
        if (view is DragExitLayout) {
            view.setDragHeightRatio(0.25f)
            view.setDragMode(2)
            view.setCallback(object : DragExitLayout.SimpleCallback() {
                override fun onProgress(progress: Float) {
                    super.onProgress(progress)
                    val bg = view.background
                    // The background fades with drag progress: progress 0 gives alpha 255, 0.5
                    // gives 127 and 1 gives 0.
                    bg.alpha = ((1 - progress) * 255).toInt()
                }

                override fun onDragComplete() {
                    onBackPressedCompat()
                }
            })
        }
        // requireView() is the view returned by onCreateView, so tapping rl_root closes the
        // preview the same way the back key does.
        requireView().findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {
            onBackPressedCompat()
        }
    }

    private fun initData(view: View) {
        val imageUrl = arguments?.getString(KEY_IMAGE_URL) ?: ""
        val source = arguments?.getString(KEY_SOURCE) ?: ""
        val sourceUrl = arguments?.getString(KEY_SOURCE_URL) ?: ""
        val sourceTv = view.findViewById<TextView>(R.id.tv_source)
        // The literal text "null" is treated like an empty source, so a null that was turned into
        // a string is hidden instead of shown.
        if (TextUtils.isEmpty(source) || "null" == source) {
            sourceTv.visibility = View.GONE
        } else {
            sourceTv.visibility = View.VISIBLE
            sourceTv.text = source
            // Without a link the label is shown but not clickable. The click opens the link in
            // PIC_LANDING mode and does nothing if getHomeFragment returns null.
            if (!TextUtils.isEmpty(sourceUrl)) {
                sourceTv.setOnClickListener {
                    val homeFragment = HomeFragment.getHomeFragment()
                    homeFragment?.openLanding(sourceUrl, WebLandingFragment.OpenMode.PIC_LANDING, null)
                }
            }
        }
        val controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                this@ImagePreviewFragment.resetView(view, imageInfo)
            }
        }
        // Passing the view's current controller as the old one lets Fresco reuse it. Autoplay
        // starts animated images, and the listener calls resetView once the final image is set.
        val controller = Fresco.newDraweeControllerBuilder().setUri(imageUrl).setAutoPlayAnimations(true).setOldController(
                view.findViewById<SimpleDraweeView>(R.id.sdv_image).controller).setControllerListener(controllerListener).build()
        view.findViewById<SimpleDraweeView>(R.id.sdv_image).controller = controller
    }

    private fun resetView(view: View, imageInfo: ImageInfo?) {
        // Nothing is resized or moved when Fresco gives no ImageInfo.
        imageInfo?.let {
            val width = it.width
            val height = it.height
            val imageView = view.findViewById<SimpleDraweeView>(R.id.sdv_image)
            resetImageView(imageView, width, height)
            val source = view.findViewById<TextView>(R.id.tv_source)
            if (source.visibility == View.VISIBLE) {
                val layoutParams = source.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    // 横图
                    if (width > height) {
                        // A wider-than-tall image leaves space below it, so the label goes 14dp
                        // under the image. Square and tall images instead pin the label 12dp above
                        // the parent's bottom edge.
                        layoutParams.addRule(RelativeLayout.BELOW, view.findViewById<SimpleDraweeView>(R.id.sdv_image).id)
                        layoutParams.topMargin = DisplayUtil.dip2px(view.context, 14f)
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        layoutParams.bottomMargin = DisplayUtil.dip2px(view.context, 12f)
                    }
                }
            }
        }
    }

    fun resetImageView(view: View, width: Int, height: Int) {
        val newWidth = DisplayUtil.getScreenWidth(view.context).toFloat()
        // The width fills the screen and the height keeps the aspect ratio, capped at the screen
        // height. For example, on a 1080x2340 screen an 800x600 image gets 1080/800*600 = 810,
        // while a 500x2000 image would get 4320 and is capped to 2340.
        val newHeight = (newWidth / width * height).coerceAtMost(DisplayUtil.getScreenHeight(view.context).toFloat())
        AppLogger.d(" newWidth : $newWidth  newHeight: $newHeight")
        view.layoutParams.width = newWidth.toInt()
        view.layoutParams.height = newHeight.toInt()
        view.requestLayout()
    }

    /**
     * Returning true reports the back press as handled. The pop uses no animation, matching the
     * disabled enter animation.
     */
    override fun onBackPressedCompat(): Boolean {
        popSelfWithNoAnim()
        return true
    }
}
