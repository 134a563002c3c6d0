package com.baidu.voice.assistant.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.facebook.drawee.view.SimpleDraweeView
import java.lang.ref.WeakReference

/**
 * Shares one picture (an image URL, or a bitmap handed over through getSelf().bitmap right after
 * the screen opens) with a line of text, as a poster through the share panel of ImageShareView
 * (WeChat, moments, QQ, QZone, Weibo, save to the album).
 */
class ImageShareFragment : SwipeBackFragment(), BackPressedConcerned, FragmentReShow, ImageShareView.ImageShareCallback {

    companion object {
        const val KEY_IMG = "key_img"
        const val KEY_TEXT = "key_text"
        private var self: WeakReference<ImageShareFragment>? = null

        /** The share screen opened last, while it is alive. */
        fun getSelf(): ImageShareFragment? = self?.get()

        fun buildIntent(img: String?, text: String?): DuIntent {
            val bundle = Bundle()
            bundle.putString(KEY_IMG, img)
            bundle.putString(KEY_TEXT, text)
            val intent = DuIntent(ImageShareFragment::class.java, bundle)
            intent.setHidePrevious(false)
            return intent
        }
    }

    private var shareView: PictureShareView? = null

    /** The picture to share when there is no image URL; shown as soon as it is set. */
    var bitmap: Bitmap? = null
        set(value) {
            field = value
            shareView?.showBitmap(value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        self = WeakReference(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(sContext)
        val view = PictureShareView(sContext, arguments?.getString(KEY_IMG), arguments?.getString(KEY_TEXT))
        view.imageShareCallback = this
        root.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        view.inflateViewStub()
        bitmap?.let { view.showBitmap(it) }
        shareView = view
        return root
    }

    override fun onImageShareClose() {
        popSelf()
    }

    override fun onBackPressedCompat(): Boolean {
        popSelf()
        return true
    }

    override fun enableReShow(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        if (self?.get() === this) {
            self = null
        }
    }

    /**
     * The poster: the picture and its text above the slogan of the generated share image.
     */
    class PictureShareView(context: Context, private val img: String?, private val text: String?) : ImageShareView(context) {
        private var picture: SimpleDraweeView? = null

        override fun onInflate(stub: ViewStub, inflated: View) {
            super.onInflate(stub, inflated)
            val content = findViewById<LinearLayout>(R.id.ll_chat_share_content)
            picture = SimpleDraweeView(context).also {
                val height = context.resources.getDimensionPixelSize(R.dimen.screens_share_picture_height)
                content.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height))
                if (!img.isNullOrEmpty()) {
                    it.setImageURI(img)
                }
            }
            if (!text.isNullOrEmpty()) {
                content.addView(TextView(context).also {
                    it.text = text
                    it.setTextColor(context.resources.getColor(R.color.screens_text_primary, null))
                })
            }
        }

        fun showBitmap(bitmap: Bitmap?) {
            bitmap?.let { picture?.setImageBitmap(it) }
        }

        override fun close() {
            imageShareCallback?.onImageShareClose()
        }
    }
}
