/*
 * Builds a share card with a user message, a reply, a random slogan, a background and a portrait.
 * The init block inflates the layout and sets default images, and setChatContent fills in the two
 * texts. resizeContentLayout chooses the content padding from the measured height, then starts
 * loading the logged-in user's portrait. The Fresco listener calls
 * mGenerateCallback.generateBitmap when that load succeeds or fails, so the callback should be
 * assigned before resizeContentLayout runs.
 */
package com.baidu.voice.assistant.ui.share.chat

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.widget.ShadowTextView
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class ChatShareGenerateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_generate_layout, this, true)
        findViewById<SimpleDraweeView>(R.id.sdv_chat_share_dialogue_background).setActualImageResource(R.mipmap.chat_share_dialogue_background)
        val slogans = context.resources.getStringArray(R.array.chat_share_generate_slogans)
        // Math.random() is in [0,1), so the index runs from 0 to size-1. An empty array would
        // throw.
        findViewById<ShadowTextView>(R.id.tv_chat_generate_slogan).text = slogans[(Math.random() * slogans.size).toInt()]

        // The app icon stays as the portrait unless initUserPortrait replaces it.
        findViewById<SimpleDraweeView>(R.id.sdv_chat_share_portrait).setActualImageResource(R.mipmap.app_icon)
    }

    fun setChatContent(user: String, xiaoxiao: String) {
        findViewById<TextView>(R.id.tv_chat_share_user_content).text = user
        findViewById<TextView>(R.id.tv_chat_share_xiaoxiao_content).text = xiaoxiao
    }

    /**
     * If the user is not logged in or the account is null, no load starts and generateBitmap is
     * never called from here.
     */
    private fun initUserPortrait() {
        if (AccountManager.isLogin()) {
            var account = AccountManager.getAccount()
            if (account != null) {
                var portraitUrl = account.portrait
                var controller = Fresco.newDraweeControllerBuilder()
                        .setUri(portraitUrl)
                        .setControllerListener(getDraweeCtlListener())
                        .build()
                findViewById<SimpleDraweeView>(R.id.sdv_chat_share_portrait).controller = controller
            }
        }
    }

    var mGenerateCallback: ChatShareGenerateCallback? = null

    private

    /**
     * Both success and failure trigger generateBitmap, so the card is still rendered when the
     * portrait fails to load.
     */
    fun getDraweeCtlListener(): BaseControllerListener<ImageInfo> {
        return object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                mGenerateCallback?.generateBitmap()
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                mGenerateCallback?.generateBitmap()
            }
        }
    }

    /**
     * Reads this.height, so the view must already be measured; before that it is 0.
     */
    fun resizeContentLayout() {
        //根据屏幕高度设置内容区的上下内边距

        val activity = context
        val screenHeight = DeviceUtils.getDisplayHeight(activity) - DeviceUtils.getStatusBarHeight(context)
        val contentNeedHeight = screenHeight - DeviceUtils.dip2px(activity, 135)
        var marginHeight = DeviceUtils.dip2px(activity, 57)
        var defaultMarginHeight = DeviceUtils.dip2px(activity, 23)
        // At density 3 with a 2000px usable height, contentNeedHeight is 2000-405=1595. A 1200px
        // view gives 1200+342=1542, which is less, so the padding is 171px; otherwise it is 69px.
        if (contentNeedHeight > this.height + 2 * marginHeight) {
            findViewById<LinearLayout>(R.id.ll_chat_share_content).setPadding(0, marginHeight, 0, marginHeight)
        } else {
            findViewById<LinearLayout>(R.id.ll_chat_share_content).setPadding(0, defaultMarginHeight, 0, defaultMarginHeight)
        }
        // The portrait load starts only after the padding is set.
        initUserPortrait()
    }

    interface ChatShareGenerateCallback {
        fun generateBitmap()
    }
}
