/*
 * Shows a share panel over an activity or a parent view, and sends the tapped channel either to
 * BdShare or to copying the link. A tap stores the tapped view, starts the exit animation and
 * calls ShareActionListener.onClick. The Builder's listener answers that by calling shareUrl,
 * which reads the stored view to pick the media type. BdShare results come back through
 * shareListener and are mapped onto ShareActionListener, which the Builder turns into
 * ShareListener success or failure calls. url and shareContent must be set, as build does, before
 * showWithActivity, or it reports onFail.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.share.BdShare
import com.baidu.share.core.BdShareError
import com.baidu.share.core.IBdShareListener
import com.baidu.share.core.bean.BdUrlObject
import com.baidu.share.core.bean.MediaType
import com.baidu.share.core.bean.ShareContent
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.swan.share.ShareListener
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.WrappedClipboardManager

import org.json.JSONObject

open class UrlSharePopupWindow(context: Context) : BasePopupWindow(context), View.OnClickListener {

    /**
     * Kept as a property because showWithActivity requires it to be an Activity and the copy-link
     * toast shows through it.
     */
    var context: Context = context
    private var TAG = "UrlSharePopupWindow"
    var shareContent: ShareContent? = null
    var url: String = ""
    /**
     * Written by onClick and read later by shareUrl; if it is null or an id not listed there,
     * shareUrl dispatches nothing and calls no listener.
     */
    private var clickView: View? = null
    var shareActionListener: ShareActionListener? = null
    var ubcSharePage: String? = null
    /**
     * Set in shareUrl just before sharing, so the click event logged afterwards carries the chosen
     * channel; empty until a channel is tapped.
     */
    private var ubcShareChannel = ""

    override fun inflateLayout() = R.layout.popwindow_url_share_panel

    override fun initView(context: Context) {
        contentView.findViewById<View>(R.id.v_url_share_panel_bg).setOnClickListener { startExitAnim() }
        // These empty listeners make the panel and image clickable, so taps on them are consumed
        // instead of reaching the background, which would close the panel.
        contentView.findViewById<LinearLayout>(R.id.ll_url_share_panel).setOnClickListener { }
        contentView.findViewById<ImageView>(R.id.iv_url_share_duxiaoxiao).setOnClickListener { }
        // All six channel rows share onClick below; which one was tapped is decided later from its
        // id.
        contentView.findViewById<LinearLayout>(R.id.ll_url_share_weixin_timeline).setOnClickListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_url_share_weixin_friend).setOnClickListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_url_share_qq_friend).setOnClickListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_url_share_qzone).setOnClickListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_url_share_sina_weibo).setOnClickListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_url_share_copy_link).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.iv_url_share_close).setOnClickListener { startExitAnim() }
    }

    /**
     * The view is stored before onClick is reported, because the Builder's listener calls shareUrl
     * from onClick, and shareUrl needs the view to choose a channel.
     */
    override fun onClick(v: View?) {
        clickView = v
        startExitAnim()
        shareActionListener?.onClick()
    }

    /**
     * buildShareContent runs first so an override can rebuild shareContent from shareUrl before
     * any channel uses it.
     */
    fun shareUrl(shareUrl: String) {
        buildShareContent(shareUrl)
        when (clickView?.id) {
            R.id.ll_url_share_weixin_timeline -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_WX_MOMENTS
                doShare(MediaType.WEIXIN_TIMELINE)
            }
            R.id.ll_url_share_weixin_friend -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_WX_FRIEND
                doShare(MediaType.WEIXIN_FRIEND)
            }
            R.id.ll_url_share_qq_friend -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_QQ_FRIEND
                doShare(MediaType.QQFRIEND)
            }
            R.id.ll_url_share_qzone -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_QQ_QZONG
                doShare(MediaType.QZONE)
            }
            R.id.ll_url_share_sina_weibo -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_WB_FEED
                doShare(MediaType.SINAWEIBO)
            }
            // Copying finishes at once, so this branch makes no BdShare call and reports onStart,
            // the click event and onFinish by itself.
            R.id.ll_url_share_copy_link -> {
                ubcShareChannel = UbcManager.UBC_VALUE_SHARE_COPY_LINK
                shareActionListener?.onStart()
                WrappedClipboardManager.setText(shareUrl)
                UniversalToast.showToast(context, "链接已复制到剪贴板", 0)
                ubcSharePage?.let {
                    UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_SETUP_CHANNEL,
                            UbcManager.UBC_TYPE_CLICK, it, ubcShareChannel)
                }
                shareActionListener?.onFinish()
            }
        }
    }

    fun showWithActivity() {
        // A non-Activity context, a blank url or missing content all report onFail, which the
        // Builder turns into a failure, and nothing is shown.
        if (context !is Activity || url.isBlank() || shareContent == null) {
            shareActionListener?.onFail()
            return
        }
        try {
            val activity = context as Activity
            val container = activity.findViewById<View>(android.R.id.content)
            // The window is sized to the activity's content container and centred on it, so it
            // covers that whole area.
            width = container.width
            height = container.height
            showAtLocation(container, Gravity.CENTER, 0, 0)
            startEnterAnim()
        } catch (e: Exception) {
            if (DEBUG) e.printStackTrace()
            shareActionListener?.onFail()
        }
    }

    /**
     * 使用系统底部信息条，沉浸内容吗，底部透明展示
     */
    override fun show(parent: View) {
        contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Turning clipping off lets the window extend under the system bars; a height of -1 is
        // MATCH_PARENT.
        isClippingEnabled = false
        width = parent.width
        height = -1
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        startEnterAnim()
        // The show event is logged only here, not in showWithActivity.
        ubcSharePage?.let {
            UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_SETUP,
                    UbcManager.UBC_TYPE_SHOW, it)
        }
    }

    /**
     * The background fades in over 240 ms while the panel slides up from 798 px below to rest. The
     * slide has no duration of its own, so it runs for the ObjectAnimator default of 300 ms.
     */
    private fun startEnterAnim() {
        val alphaAnim = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.v_url_share_panel_bg), "alpha",
                0f, 1f)
        val translateAnim = ObjectAnimator.ofFloat(contentView.findViewById<LinearLayout>(R.id.ll_url_share_popwindow),
                "translationY", 798f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAnim, translateAnim)
        alphaAnim.duration = 240
        animatorSet.start()
    }

    /**
     * Does nothing when not showing. Every exit that runs reports onCancel just before dismiss,
     * even after a finished share; Builder's listener counts it as a cancel only when nothing was
     * reported before.
     */
    fun startExitAnim() {
        if (!isShowing) return
        // The fade lasts 160 ms, but the set ends only after the longer default-length slide, so
        // onCancel and dismiss wait for both.
        val alphaAnim = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.v_url_share_panel_bg),
                "alpha", 1f, 0f)
        val translateAnim = ObjectAnimator.ofFloat(contentView.findViewById<LinearLayout>(R.id.ll_url_share_popwindow),
                "translationY", 0f, 798f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAnim, translateAnim)
        alphaAnim.duration = 160
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                shareActionListener?.onCancel()
                dismiss()
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Each read of this getter builds a new listener object, so every doShare call passes its own.
     * Complete and cancel both map to onFinish, error maps to onFail, and all three close the
     * panel first.
     */
    private val shareListener: IBdShareListener
        get() = object : IBdShareListener {
            override fun onComplete() {
                startExitAnim()
                shareActionListener?.onFinish()
            }

            override fun onComplete(jsonObject: JSONObject?) {
                startExitAnim()
                shareActionListener?.onFinish()
            }

            override fun onCancel() {
                startExitAnim()
                shareActionListener?.onFinish()
            }

            override fun onError(bdShareError: BdShareError?) {
                startExitAnim()
                shareActionListener?.onFail()
            }

            override fun onStart() {
                shareActionListener?.onStart()
            }
        }

    /**
     * The share goes through the application context rather than this window's context. The click
     * event is logged right after the share call, using the channel set by shareUrl.
     */
    private fun doShare(mediaType: MediaType?) {
        BdShare.getInstance(AppRuntime.getAppContext()).share(shareContent, mediaType, shareListener)
        ubcSharePage?.let {
            UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_SETUP_CHANNEL,
                    UbcManager.UBC_TYPE_CLICK, it, ubcShareChannel)
        }
    }

    /**
     * Does nothing here; subclasses can override it to replace shareContent for the url being
     * shared.
     */
    open fun buildShareContent(shareUrl: String) {

    }

    /**
     * Collects title, text, thumbnail, url and listener, and falls back to the defaults below for
     * any value that is not set.
     */
    class Builder(var context: Context) {
        private var TAG = "UrlSharePopupWindow Builder"
        private var mTitle = "度晓晓"
        private var mContent = "快来领取你的专属度晓晓"
        /**
         * Decoded whenever a Builder is created, even if setThumb replaces it later.
         */
        private var mThumb: Bitmap = BitmapFactory.decodeResource(AppRuntime.getAppContext().resources, R.mipmap.app_icon)
        private var mUrl = ""
        private var mShareListener: ShareListener? = null

        fun setTitle(title: String?): Builder {
            // Null or blank input is ignored and the earlier value is kept, so these setters
            // cannot clear a field; setThumb and setUrl behave the same way.
            if (title == null || title.isBlank()) return this
            mTitle = title
            return this
        }

        fun setContent(content: String?): Builder {
            if (content == null || content.isBlank()) return this
            mContent = content
            return this
        }

        fun setThumb(bitmap: Bitmap?): Builder {
            if (bitmap == null) return this
            mThumb = bitmap
            return this
        }

        fun setUrl(url: String?): Builder {
            if (url == null || url.isBlank()) return this
            mUrl = url
            return this
        }

        fun setShareListener(shareListener: ShareListener?): Builder {
            // Unlike the other setters, this accepts null, which clears the listener.
            mShareListener = shareListener
            return this
        }

        /**
         * shareContent and url are fixed from the current fields here, so setters called after
         * build do not change them.
         */
        fun build(): UrlSharePopupWindow {
            val urlSharePopupWindow = UrlSharePopupWindow(context)
            urlSharePopupWindow.url = mUrl
            urlSharePopupWindow.shareContent = buildShareContent()
            urlSharePopupWindow.shareActionListener = object : DefaultShareActionListener() {
                // Set once ShareListener has heard a result, so the panel's closing adds none.
                private var answered = false

                override fun onStart() {
                    answered = true
                    // Success is reported as soon as a share starts, whether from BdShare or from
                    // copying the link.
                    mShareListener?.onSuccess()
                }

                override fun onFail() {
                    answered = true
                    // Every failure is reported with code 2, whether it comes from showing or from
                    // sharing.
                    mShareListener?.onFailed(2)
                }

                override fun onClick() {
                    // mUrl is read when the channel is tapped, not when build runs.
                    urlSharePopupWindow.shareUrl(mUrl)
                }

                // The panel closed before any share started: the user cancelled.
                override fun onCancel() {
                    if (!answered) mShareListener?.onFailed(ShareListener.ERR_SHARE_CANCEL)
                }
            }
            return urlSharePopupWindow
        }

        private fun buildShareContent(): ShareContent {
            // Combines the title and text with the thumbnail and a URL object for mUrl.
            val shareContent = ShareContent(mTitle, mContent)
            shareContent.setThumbBitmap(mThumb, true)
            shareContent.mediaObject = BdUrlObject(mUrl)
            return shareContent
        }

    }

    /**
     * Gives no-op defaults so a listener overrides only the callbacks it needs.
     */
    open class DefaultShareActionListener : ShareActionListener {
        override fun onStart() {}
        override fun onFinish() {}
        override fun onFail() {}
        override fun onCancel() {}
        override fun onClick() {}
    }

    /**
     * A tap calls onClick. A share that begins calls onStart, then onFinish or onFail. onCancel
     * comes each time the exit animation ends.
     */
    interface ShareActionListener {
        fun onStart()
        fun onFinish()
        fun onFail()
        fun onCancel()
        fun onClick()
    }

}
