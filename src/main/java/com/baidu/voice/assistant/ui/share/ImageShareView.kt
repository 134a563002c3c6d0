/*
 * Shows a full-screen panel that renders a list of chat messages into an ImageShareGenerateView
 * and lets the user share or save that rendering as an image. The layout is inflated lazily from a
 * stub, and onInflate wires the buttons. Each channel button goes through onClick, which snapshots
 * the rendered content into a white-backed bitmap. That bitmap goes to BdShare or, for QQ on newer
 * SDKs, to DxxShare, and a UBC click event is logged with the current page and channel. The save
 * button instead requests storage permission and writes the bitmap to the gallery. The last bitmap
 * is kept in one field and recycled on detach.
 */
package com.baidu.voice.assistant.ui.share

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.share.BdShare
import com.baidu.share.common.imgloader.ImageManager
import com.baidu.share.core.BdShareError
import com.baidu.share.core.IBdShareListener
import com.baidu.share.core.bean.BdImageObject
import com.baidu.share.core.bean.MediaType
import com.baidu.share.core.bean.ShareContent
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.permission.callback.RequestCallback
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.ViewStubContainer
import com.baidu.voice.assistant.ui.share.topicChat.model.ChatContent
import com.baidu.voice.assistant.ui.widget.popupwindow.LoadingPopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager

import org.json.JSONObject

/**
 * The chat list is read only in onInflate, where it is handed to ImageShareGenerateView, so the
 * rendered image reflects the list's contents at inflation time.
 */
open class ImageShareView @JvmOverloads constructor(context: Context,
                                               private var mShareChatList: MutableList<ChatContent> = ArrayList(),
                                               attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewStubContainer(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Stays null until the stub inflates, so the safe calls in onClick do nothing before then.
     */
    var loadingPopupWindow: LoadingPopupWindow? = null

    /**
     * Overwritten by every generateBitmap call, including the one made while building share
     * content, and recycled when the view detaches.
     */
    var mGenerateBitmap: Bitmap? = null
    var imageShareGenerateView: ImageShareGenerateView? = null
    var imageShareCallback: ImageShareCallback? = null

    override fun getLayoutResource(): Int {
        return R.layout.image_share_view
    }

    /**
     * Top padding equal to the status bar height keeps the header clear of it. The close button
     * gets its own listener that calls close(), while the six channel buttons all share onClick.
     */
    override fun onInflate(stub: ViewStub, inflated: View) {
        findViewById<RelativeLayout>(R.id.chat_share_root).run {
            setPadding(0, DeviceUtils.getStatusBarHeight(this@ImageShareView.context), 0, 0)
        }
        findViewById<ImageView>(R.id.iv_chat_share_close).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    close()
                }
            })
        }
        findViewById<ImageView>(R.id.iv_chat_share_qq_friend).run {
            setOnClickListener(this@ImageShareView)
        }
        findViewById<ImageView>(R.id.iv_chat_share_qzone).run {
            setOnClickListener(this@ImageShareView)
        }
        findViewById<ImageView>(R.id.iv_chat_share_weibo).run {
            setOnClickListener(this@ImageShareView)
        }
        findViewById<ImageView>(R.id.iv_chat_share_wx_friend).run {
            setOnClickListener(this@ImageShareView)
        }
        findViewById<ImageView>(R.id.iv_chat_share_wx_timeline).run {
            setOnClickListener(this@ImageShareView)
        }
        findViewById<ImageView>(R.id.iv_chat_share_save).run {
            setOnClickListener(this@ImageShareView)
        }
        imageShareGenerateView = ImageShareGenerateView(context, mShareChatList)
        findViewById<ScrollView>(R.id.sv_image).addView(imageShareGenerateView)

        loadingPopupWindow = LoadingPopupWindow(context)
    }

    /**
     * Public so callers can choose which page the share events are reported under; the default is
     * the conversation page.
     */
    var ubcSharePage: String = UbcManager.UBC_PAGE_SHARE_CONVERSATION
    /**
     * Must be assigned in onClick before doShare runs, because doShare reads it when logging the
     * event.
     */
    private var ubcShareChannel: String = ""

    private fun saveGenerateBitmap(bitmap: Bitmap) {
        // Returns without any toast when no fragment is on top, since PermissionX needs one to
        // host the request.
        ActivityStack.getTopFragment() ?: return
        PermissionX.init(ActivityStack.getTopFragment())
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ?.request(object : RequestCallback {
                    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
                        UniversalToast.showToast(context, when {
                            // The toast distinguishes a failed write from a denied permission,
                            // which gets a prompt to enable storage access instead.
                            allGranted -> if (ImageShareUtils.saveImage(context, bitmap)) "已保存到相册" else "保存失败"
                            else -> "开启存储权限才能保存画报哦"
                        }, 0)
                    }
                })
    }

    /**
     * inflateViewStub runs first so that imageShareGenerateView exists before the non-null
     * assertion. The bitmap takes the laid-out size of the content, so the content must already
     * have a nonzero width and height, or Bitmap.createBitmap rejects it.
     */
    open fun generateBitmap(): Bitmap? {
        inflateViewStub()
        val backView: View = imageShareGenerateView!!.findViewById<LinearLayout>(R.id.ll_generate_content)
        mGenerateBitmap = Bitmap.createBitmap(backView.width, backView.height, Bitmap.Config.ARGB_8888)
        mGenerateBitmap?.let {
            // Fills the bitmap with white first so that areas the layout leaves transparent come
            // out white in the image.
            it.eraseColor(Color.WHITE)
            backView.draw(Canvas(it))
        }
        return mGenerateBitmap
    }

    /**
     * Empty hook that subclasses override. It is called by the close button and by every terminal
     * share callback.
     */
    open fun close() {
    }

    interface ImageShareCallback {
        fun onImageShareClose()
    }

    /**
     * The loading popup covers only the synchronous work in this call, including bitmap
     * generation, and is dismissed before returning.
     */
    override fun onClick(v: View?) {
        loadingPopupWindow?.show(rootView)
        when (v?.id) {
            R.id.iv_chat_share_qq_friend -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_QQ_FRIEND
                doShare(MediaType.QQFRIEND)
            }
            R.id.iv_chat_share_qzone -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_QQ_QZONG
                doShare(MediaType.QZONE)
            }
            R.id.iv_chat_share_weibo -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_WB_FEED
                doShare(MediaType.SINAWEIBO)
            }
            R.id.iv_chat_share_wx_friend -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_WX_FRIEND
                doShare(MediaType.WEIXIN_FRIEND)
            }
            R.id.iv_chat_share_wx_timeline -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_WX_MOMENTS
                doShare(MediaType.WEIXIN_TIMELINE)
            }
            R.id.iv_chat_share_save -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_SAVE_PHOTO
                val bitmap = generateBitmap()
                bitmap?.let {
                    saveGenerateBitmap(it)
                }
                // Logged here because saving bypasses doShare, which logs for the other channels.
                UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_CHAT_CHANNEL, UbcManager.UBC_TYPE_CLICK, ubcSharePage, ubcShareChannel)
            }
        }
        loadingPopupWindow?.canDismiss = true
        loadingPopupWindow?.dismiss()
    }

    /**
     * Android 10 以上分享图片到 QQ 时改用 DxxShare
     */
    private fun doShare(mediaType: MediaType) {
        // The comparison is strict, so on API 29 itself QQ shares still go through BdShare; only
        // API 30 and above use DxxShare.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && isQQShare(mediaType)) {
            // If getInstance returns null, nothing is shared, but the click event below is still
            // logged.
            DxxShare.getInstance(context)?.shareQQImage(getShareContent(), mediaType, getShareListener())
        } else {
            BdShare.getInstance(context).share(getShareContent(), mediaType, getShareListener())
        }
        UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_CHAT_CHANNEL, UbcManager.UBC_TYPE_CLICK, ubcSharePage, ubcShareChannel)
    }

    private fun isQQShare(mediaType: MediaType): Boolean {
        return mediaType == MediaType.QQFRIEND || mediaType == MediaType.QZONE
    }

    private fun getShareContent(): ShareContent {
        val imgLoader = ImageManager.getInstance()
        // Tells the image loader to size images to the rendered content's width and height.
        imgLoader.setImageDestSize(imageShareGenerateView!!.findViewById<LinearLayout>(R.id.ll_generate_content).width,
                imageShareGenerateView!!.findViewById<LinearLayout>(R.id.ll_generate_content).height)
        val bdShareLink = ShareContent(
                "度晓晓",
                "快来认识你的专属助理吧"
        )
        // The app icon is decoded on every call to serve as the thumbnail.
        bdShareLink.setThumbBitmap(BitmapFactory.decodeResource(AppRuntime.getAppContext().resources, R.mipmap.app_icon), true)
        val bdImageObject = BdImageObject()
        bdShareLink.mediaObject = bdImageObject
        // Generates a fresh bitmap for each share, replacing mGenerateBitmap.
        bdImageObject.setImageBitmap(generateBitmap(), false)
        return bdShareLink
    }

    private fun getShareListener(): IBdShareListener {
        // Every outcome except onStart ends by calling close(); an error shows a failure toast
        // first.
        return object : IBdShareListener {
            override fun onStart() {}

            override fun onComplete() {
                close()
            }

            override fun onComplete(result: JSONObject?) {
                close()
            }

            override fun onCancel() {
                close()
            }

            override fun onError(error: BdShareError?) {
                UniversalToast.showToast(context, "分享失败", Toast.LENGTH_SHORT)
                close()
            }
        }
    }

    /**
     * Consumes every touch so that events do not reach views beneath the panel.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun onDetachedFromWindow() {
        // Does nothing if no bitmap was ever generated.
        mGenerateBitmap?.recycle()
        super.onDetachedFromWindow()
    }
}
