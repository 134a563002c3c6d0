/*
 * Builds the postcard share screen from two arguments, an image URL and a slogan, which
 * buildIntent packs into the bundle and onViewCreated reads back into the layout. Each share
 * button and the save button render the same laid-out content view into a white-backed bitmap
 * through contentBitmap. Sharing hands that bitmap, with a title and the slogan, to BdShare for
 * the chosen channel. Saving first asks for storage write permission and then reports the outcome
 * in a toast. Close and back both leave without animation.
 */
package com.baidu.voice.assistant.ui.travel

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.share.BdShare
import com.baidu.share.core.bean.BdImageObject
import com.baidu.share.core.bean.MediaType
import com.baidu.share.core.bean.ShareContent
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.permission.callback.RequestCallback
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.share.ImageShareUtils
import com.baidu.voice.assistant.ui.travel.base.BaseTravelFragment
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Shares a postcard of the trip: the postcard with a slogan under it, sent as one picture to a chosen
 * channel or saved to the gallery.
 */
class PostcardShareFragment : BaseTravelFragment(), BackPressedConcerned {

    companion object {
        const val KEY_IMAGE_URL = "key_image_url"
        const val KEY_SLOGAN = "key_slogan"

        /**
         * The bundle keys are the same constants that onViewCreated and share read back, so the
         * screen can only find its values through them.
         */
        fun buildIntent(url: String, slogan: String): DuIntent {
            val bundle = Bundle().apply {
                putString(KEY_IMAGE_URL, url)
                putString(KEY_SLOGAN, slogan)
            }
            return DuIntent(PostcardShareFragment::class.java, bundle).apply {
                setHidePrevious(false)
                setEnterAnim(false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_postcard_share, container, false)
        // initImmersion wraps the inflated view only when mImmersionEnabled is set; otherwise the
        // plain layout is returned.
        return if (mImmersionEnabled) initImmersion(view) else view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SimpleDraweeView>(R.id.sdv_postcard_share).setImageURI(arguments?.getString(KEY_IMAGE_URL))
        view.findViewById<TextView>(R.id.tv_postcard_slogan).text = arguments?.getString(KEY_SLOGAN)
        view.findViewById<View>(R.id.tv_postcard_share_close).setOnClickListener { popSelfWithNoAnim() }
        view.findViewById<View>(R.id.tv_postcard_share_wx_friend).setOnClickListener { share(MediaType.WEIXIN_FRIEND) }
        view.findViewById<View>(R.id.tv_postcard_share_wx_timeline).setOnClickListener { share(MediaType.WEIXIN_TIMELINE) }
        view.findViewById<View>(R.id.tv_postcard_share_qq_friend).setOnClickListener { share(MediaType.QQFRIEND) }
        view.findViewById<View>(R.id.tv_postcard_share_weibo).setOnClickListener { share(MediaType.SINAWEIBO) }
        view.findViewById<View>(R.id.tv_postcard_share_save).setOnClickListener { save() }
    }

    /** The postcard and its slogan as one picture; null before they are laid out. */
    private fun contentBitmap(): Bitmap? {
        val content = view?.findViewById<View>(R.id.ll_postcard_share_content) ?: return null
        // A zero width or height means the content is not laid out yet; Bitmap.createBitmap would
        // throw on it, so null is returned instead.
        if (content.width == 0 || content.height == 0) return null
        return Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888).also {
            // A new ARGB_8888 bitmap starts transparent; filling it white first keeps areas the
            // views leave undrawn white rather than clear.
            it.eraseColor(Color.WHITE)
            content.draw(Canvas(it))
        }
    }

    private fun share(mediaType: MediaType) {
        // Without a bitmap the click is ignored and no message is shown.
        val bitmap = contentBitmap() ?: return
        val shareContent = ShareContent(getString(R.string.travel_postcard_share_title), arguments?.getString(KEY_SLOGAN))
        shareContent.mediaObject = BdImageObject().apply { setImageBitmap(bitmap, false) }
        BdShare.getInstance(sContext).share(shareContent, mediaType, null)
    }

    private fun save() {
        // The picture is taken at click time, before the permission dialog, so the saved image is
        // the content as it was then.
        val bitmap = contentBitmap() ?: return
        PermissionX.init(this)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ?.request(object : RequestCallback {
                override fun onResult(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
                    // Denial is checked first, so saveImage runs only when every asked permission
                    // is granted; its boolean result picks the success or failure text.
                    val text = when {
                        !allGranted -> R.string.travel_post_card_download_permission_fail
                        ImageShareUtils.saveImage(sContext, bitmap) -> R.string.travel_post_card_download_success
                        else -> R.string.travel_post_card_download_fail
                    }
                    UniversalToast.showToast(sContext, getString(text), 0)
                }
            })
    }

    override fun onBackPressedCompat(): Boolean {
        // Returning true marks the back press as handled after the screen leaves without
        // animation.
        popSelfWithNoAnim()
        return true
    }
}
