/*
 * A bottom popup that lets the user choose how many of a decoration item to give away and which
 * social channel to use, then posts a gift-send request before any sharing happens. show() binds a
 * HouseShowBean and a type string, sizes the window to the activity's content view, fills in the
 * item's image, name and count, sets the quality badge and +/- button states, and slides the panel
 * in. A channel tap runs clickShare, which throttles taps, posts signed JSON and passes the
 * response's data to CommandPrase on the UI thread. The public shareUrl relies on the clickId
 * recorded by onClick to pick the platform, removes the shared goods from the decoration scene and
 * starts the share SDK. Closing, or a finished share, plays the exit animation, which dismisses
 * the window and closes the home surprise dialog; one instance is kept in the companion and
 * rebuilt when the main activity changes.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.share.BdShare
import com.baidu.share.core.BdShareError
import com.baidu.share.core.IBdShareListener
import com.baidu.share.core.bean.BdUrlObject
import com.baidu.share.core.bean.MediaType
import com.baidu.share.core.bean.ShareContent
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.bean.GoodsBean
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so instances come from the companion's get(). The held context is
 * cast to Activity in show() and in the request callbacks, so it has to be an Activity.
 */
class ShareItemsPopWindow private constructor(private var context: Context) :
        BasePopupWindow(context),
        View.OnClickListener {
    /**
     * Time of the last share tap that passed the 2.5 s throttle. onClick compares it before and
     * after clickShare to tell whether that tap was accepted.
     */
    private var lastClickTime: Long = 0 //上一次点击时间
    /**
     * View id of the last accepted channel button, read by shareUrl to choose the platform. It is
     * 0 until a tap is accepted, and then shareUrl matches no branch.
     */
    private var clickId: Int = 0
    /**
     * Set by shareUrl to the log value of the chosen platform.
     */
    private var ubcShareChannel: String = ""
    var ubcSharePage: String = UbcManager.UBC_PAGE_VOICE_CHAT
    /**
     * Chosen quantity. addOne and subOne keep it within 1..maxNum, and show() resets it to 1.
     */
    private var shareNum: Int = 1
    /**
     * Owned count, taken from houseShowBean.num. When it is 1 or less, addOne refuses from the
     * first tap.
     */
    private var maxNum: Int = 0
    /**
     * Set only by show(). clickShare, deleteGoods and checkQuality read these, so calling them
     * before show() throws UninitializedPropertyAccessException.
     */
    private lateinit var currFr: String
    private lateinit var houseShowBean: HouseShowBean


    override fun inflateLayout(): Int {
        return R.layout.popwindow_share_items
    }

    /**
     * Any id that is not close, add or sub falls into onClick's else branch and is treated as a
     * share channel.
     */
    override fun initView(context: Context) {
        contentView.findViewById<ImageView>(R.id.share_pyq).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.share_wechat).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.share_qq).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.share_weibo).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.share_qzone).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.share_addone).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.share_subone).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.obtain_share_close).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.obtain_share_close -> {
                exitAnim()
            }
            R.id.share_addone -> {
                addOne()
            }
            R.id.share_subone -> {
                subOne()
            }
            else -> {
                // The snapshot makes clickId change only when clickShare accepted the tap. A
                // repeat tap inside the throttle window does not switch the channel that shareUrl
                // will use.
                val prevClickTime = lastClickTime
                clickShare()
                if (lastClickTime != prevClickTime) clickId = v.id
            }
        }

    }

    fun show(houseShowBean: HouseShowBean, currFr: String) {
        this.houseShowBean = houseShowBean
        this.currFr = currFr
        val root = (context as Activity).findViewById<View>(android.R.id.content)
        this.width = root.width
        // -1 is MATCH_PARENT, so the window fills the height while the width copies the content
        // root.
        this.height = -1
        showAtLocation(root, Gravity.CENTER, 0, 0)
        // The window is already showing, but it is filled in during this same synchronous call.
        maxNum = houseShowBean.num
        shareNum = 1
        contentView.findViewById<SimpleDraweeView>(R.id.share_img).setImageURI(houseShowBean.imgUrl)
        val shareNameDes = contentView.findViewById<TextView>(R.id.share_name_des)
        shareNameDes.text = houseShowBean.name
        val shareNumTv = contentView.findViewById<TextView>(R.id.share_count_had)
        val needStr = context.getResources().getString(R.string.share_item_popwindow_had_num)
        shareNumTv.text = String.format(needStr, maxNum)
        val shareNumTv2 = contentView.findViewById<TextView>(R.id.share_count_num)
        shareNumTv2.text = shareNum.toString()

        //设置品质
        checkQuality()
        // Runs after shareNum is reset, so the icons match the fresh state. For example, with
        // maxNum 1 both the minus and the plus buttons show their disabled images.
        checkNumber()
        startAnim()

        UbcManager.ubcEvent(UbcManager.UBC_ID_SHARE_SHOW, UbcManager.UBC_TYPE_SHOW, null, null, null, UbcManager.UBC_FROM_DUXIAOXIAO)
    }

    fun dismissWindow() {
        dismiss()
    }

    /**
     * 点击分享，提交赠送请求
     */
    private fun clickShare() {
        // Example: an accepted tap at 0 ms and another at 1000 ms gives 1000 < 2500, so the second
        // tap shows a toast and returns. lastClickTime is not updated for it, so the window runs
        // from the last accepted tap, not the last attempt.
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastClickTime < 2500) {
            UniversalToast.showToast(context, "请不要频繁分享噢～", Toast.LENGTH_SHORT)
            return
        }
        lastClickTime = nowTime
        var httpHeaders = mutableMapOf<String, String>()
        httpHeaders["Content-Type"] = "application/json"
        try {
            var queryParams = mutableMapOf<String, String>()
            // t is in seconds, and the sign is computed from that same string, so both query
            // values must come from one t.
            val t = System.currentTimeMillis() / 1000
            queryParams.put("t", t.toString())
            val sign = AssistantEncryptUtils.encryptSHA256(t.toString())
            queryParams.put("sign", sign)
            var paramJson = JSONObject()
            // The body carries the type string from show(), the item id, and the quantity sent as
            // a string.
            paramJson.put("type", currFr)
            paramJson.put("resId", houseShowBean.id)
            paramJson.put("resNum", shareNum.toString())
            val url = UrlUtils.generateGiftSendQueryUrl(queryParams)
            val body = paramJson.toString()
            NetWorkUtils.postBodyRequest(url, httpHeaders, "application/json", body, object : NetWorkUtils.HttpRequestCallBack{
                override fun onSuccess(result: String?, statusCode: Int) {
                    if (result == null) return
                    try {
                        val jsonObject = JSONObject(result)
                        // A non-zero status is ignored without feedback. A missing "status" or
                        // "data" key throws JSONException, which the catch below logs.
                        if (jsonObject.getInt("status") != 0) return
                        // The UI-thread hop suggests the callback may arrive off the main thread.
                        // onFail hops the same way for its toast.
                        val dataJson = jsonObject.getJSONObject("data")
                        (context as Activity).runOnUiThread { CommandPrase.parseCommand(null, dataJson, null) }
                    } catch (e: JSONException) {
                        AppLogger.e("exception: ", e)
                    }
                }

                override fun onFail(ex: Exception?) {
                    (context as Activity).runOnUiThread { UniversalToast.showToast(context, "网络出差了吖～", Toast.LENGTH_SHORT) }
                }

            })
        }catch (e: Exception) {
            // This catches failures while building the URL, sign or body. Errors in the response
            // are handled inside the callback.
            AppLogger.e("exception: ", e)
        }
    }

    //分享功能
    fun shareUrl(shareData: JSONObject) {
        // optString returns an empty string for a missing key, so the blank check returns before
        // any share or goods removal.
        val url: String = shareData.optString("share_url")
        if (url == null || url.isBlank()) {
            return
        }

        val content = ShareContent(shareData.optString("share_title"), shareData.optString("share_summary"))
        val appContext = AppRuntime.getAppContext()
        // The thumbnail is the app icon, decoded from resources each time a share runs.
        content.setThumbBitmap(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.app_icon), true)
        content.setMediaObject(BdUrlObject(url))

        // Runs before the platform switch, so the goods leave the scene even when clickId matches
        // no branch and nothing is shared.
        deleteGoods()

        // Each branch records the channel, starts the SDK share, then logs a click event with the
        // same channel value.
        when (clickId) {
            R.id.share_wechat -> {
                this.ubcShareChannel = UbcManager.UBC_VALUE_SHARE_WX_FRIEND
                doShare(MediaType.WEIXIN_FRIEND, content)
                UbcManager.ubcEvent(UbcManager.UBC_ID_SHARE_CLICK, UbcManager.UBC_TYPE_CLICK, null, UbcManager.UBC_VALUE_SHARE_WX_FRIEND, null, UbcManager.UBC_FROM_DUXIAOXIAO)
            }
            R.id.share_pyq -> {
                this.ubcShareChannel = UbcManager.UBC_VALUE_SHARE_WX_MOMENTS
                doShare(MediaType.WEIXIN_TIMELINE, content)
                UbcManager.ubcEvent(UbcManager.UBC_ID_SHARE_CLICK, UbcManager.UBC_TYPE_CLICK, null, UbcManager.UBC_VALUE_SHARE_WX_MOMENTS, null, UbcManager.UBC_FROM_DUXIAOXIAO)
            }

            R.id.share_qzone -> {
                this.ubcShareChannel = UbcManager.UBC_VALUE_SHARE_QQ_QZONG
                doShare(MediaType.QZONE, content)
                UbcManager.ubcEvent(UbcManager.UBC_ID_SHARE_CLICK, UbcManager.UBC_TYPE_CLICK, null, UbcManager.UBC_VALUE_SHARE_QQ_QZONG, null, UbcManager.UBC_FROM_DUXIAOXIAO)
            }
            R.id.share_qq -> {
                this.ubcShareChannel = UbcManager.UBC_VALUE_SHARE_QQ_FRIEND
                doShare(MediaType.QQFRIEND, content)
                UbcManager.ubcEvent(UbcManager.UBC_ID_SHARE_CLICK, UbcManager.UBC_TYPE_CLICK, null, UbcManager.UBC_VALUE_SHARE_QQ_FRIEND, null, UbcManager.UBC_FROM_DUXIAOXIAO)
            }
            R.id.share_weibo -> {
                this.ubcShareChannel = UbcManager.UBC_VALUE_SHARE_WB_FEED
                doShare(MediaType.SINAWEIBO, content)
                UbcManager.ubcEvent(UbcManager.UBC_ID_SHARE_CLICK, UbcManager.UBC_TYPE_CLICK, null, UbcManager.UBC_VALUE_SHARE_WB_FEED, null, UbcManager.UBC_FROM_DUXIAOXIAO)
            }
        }
    }

    private fun doShare(mediaPlatformId: MediaType, shareContent: ShareContent) {
        // The SDK instance is obtained with the application context, not the popup's context.
        val baiduShare = BdShare.getInstance(AppRuntime.getAppContext())
        baiduShare.share(shareContent, mediaPlatformId, getShareListener())
    }

    /**
     * A new listener is made for each share. Both onComplete variants and onCancel go to
     * shareComplete, which closes the popup with a success toast. onError only shows the SDK's
     * message, or a fallback text, and leaves the popup open.
     */
    private fun getShareListener(): IBdShareListener {
        return object : IBdShareListener {

            override fun onStart() {
            }

            override fun onComplete(result: JSONObject?) {
                shareComplete()
            }

            override fun onComplete() {
                shareComplete()
            }

            override fun onCancel() {
                shareComplete()
            }

            override fun onError(error: BdShareError?) {
                if (error != null) {
                    val errorMsg = error.getErrorMessage(error.errorCode)
                    UniversalToast.showToast(context, errorMsg, Toast.LENGTH_SHORT)
                } else {
                    UniversalToast.showToast(context, "分享失败", Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * The lower bound is 1: from 2 a tap gives 1, and a further tap only shows the minimum toast.
     */
    private fun subOne() {
        if (shareNum > 1) {
            val shareNumTv = contentView.findViewById<TextView>(R.id.share_count_num)
            shareNum--
            shareNumTv.text = shareNum.toString()
            checkNumber()
        } else {
            UniversalToast.showToast(context, "赠送数量最少为1个", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Example with maxNum 3: taps move 1→2→3, and a fourth tap shows the limit toast without
     * changing the count.
     */
    private fun addOne() {
        if (shareNum < maxNum) {
            val shareNumTv = contentView.findViewById<TextView>(R.id.share_count_num)
            shareNum++
            shareNumTv.text = shareNum.toString()
            checkNumber()
        } else {
            UniversalToast.showToast(context, "赠送数量已达到上限", Toast.LENGTH_SHORT)
        }
    }

    /**
     * 根据数量控制按钮
     */
    private fun checkNumber() {
        // Both bounds are checked separately. For example, with shareNum 2 and maxNum 3 both
        // buttons show their active images, and with 3 of 3 only plus is disabled.
        if (shareNum <= 1) {
            val subBtn = contentView.findViewById<ImageView>(R.id.share_subone)
            setImageResource(subBtn, R.mipmap.ic_cannot_minus_one)
        } else {
            val subBtn = contentView.findViewById<ImageView>(R.id.share_subone)
            setImageResource(subBtn, R.mipmap.ic_minus_one)
        }
        if (shareNum >= maxNum) {
            val addBtn = contentView.findViewById<ImageView>(R.id.share_addone)
            setImageResource(addBtn, R.mipmap.ic_cannot_add_one)
        } else {
            val addBtn = contentView.findViewById<ImageView>(R.id.share_addone)
            setImageResource(addBtn, R.mipmap.ic_add_one)
        }
    }

    // 图片已相同时不再重复设置
    private fun setImageResource(v: ImageView, resId: Int) {
        // The tag caches the last resource id, so repeated calls skip setImageResource. An
        // untagged view has a null tag, so the first call always sets the image.
        if (v.tag == resId) {
            return
        }
        v.setImageResource(resId)
        v.tag = resId
    }

    //分享功能，从装修场景中移除分享的物品
    private fun deleteGoods() {
        // The GoodsBean carries the chosen quantity plus the item's id and typeId for the scene to
        // remove.
        val goodsBean = GoodsBean()
        goodsBean.num = shareNum
        goodsBean.id = this.houseShowBean.id
        goodsBean.typeId = this.houseShowBean.typeId
        val fragment = ActivityStack.getTopFragment()
        // Removal happens only when the top fragment is a DecorationFragment. Otherwise nothing
        // changes in the scene.
        if (fragment is DecorationFragment) {
            val decorationView = fragment.decorationView
            // Posted to the view's message queue, so deleteGoods runs on the UI thread after the
            // current frame's work.
            decorationView.post {
                decorationView.deleteGoods(goodsBean, mutableListOf<GoodsBean>())
            }
        }
    }

    /**
     * 分享完成回调
     */
    private fun shareComplete() {
        // The toast shows at once, while dismissal waits for the exit animation to end.
        exitAnim()
        UniversalToast.showToast(context, "分享成功", Toast.LENGTH_SHORT)
    }

    //品质
    private fun checkQuality() {
        val qualityIv = contentView.findViewById<ImageView>(R.id.share_quality)
        // The badge is made visible first, so a previous hide from another item does not carry
        // over.
        qualityIv.visibility = View.VISIBLE
        when (houseShowBean.quality) {
            "稀有" -> contentView.findViewById<ImageView>(R.id.share_quality).setImageResource(R.mipmap.compose_rare)
            "罕见" -> contentView.findViewById<ImageView>(R.id.share_quality).setImageResource(R.mipmap.compose_rares)
            "孤品" -> contentView.findViewById<ImageView>(R.id.share_quality).setImageResource(R.mipmap.compose_orphan)
            "传奇" -> contentView.findViewById<ImageView>(R.id.share_quality).setImageResource(R.mipmap.compose_legend)
            else -> {
                val v = contentView.findViewById<ImageView>(R.id.share_quality)
                // An unknown or null quality hides the badge with INVISIBLE, which keeps its
                // layout space.
                v.visibility = View.INVISIBLE
            }
        }
    }

    private fun startAnim() {
        val shareRoot = contentView.findViewById<ConstraintLayout>(R.id.share_root_container)
        // The panel and the icon both slide up from 1485 px below their place to 0, together over
        // 240 ms.
        val shareRootAnim = ObjectAnimator.ofFloat(shareRoot, "translationY", 1485f, 0f)
        val icSpeech = contentView.findViewById<ImageView>(R.id.ic_duxiaoxiao)
        val icSpeechAnim = ObjectAnimator.ofFloat(icSpeech, "translationY", 1485f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(shareRootAnim, icSpeechAnim)
        animatorSet.duration = 240
        animatorSet.start()
    }

    private fun exitAnim() {
        val shareRoot = contentView.findViewById<ConstraintLayout>(R.id.share_root_container)
        // The reverse of startAnim, shorter at 160 ms.
        val shareRootAnim = ObjectAnimator.ofFloat(shareRoot, "translationY", 0f, 1485f)
        val icSpeech = contentView.findViewById<ImageView>(R.id.ic_duxiaoxiao)
        val icSpeechAnim = ObjectAnimator.ofFloat(icSpeech, "translationY", 0f, 1485f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(shareRootAnim, icSpeechAnim)
        animatorSet.duration = 160
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Dismissal waits for the slide-out, so the close button, a completed share and a
                // cancel all close the home surprise dialog only after the panel is gone.
                dismiss()
                // The listener is dropped so this AnimatorSet keeps no reference to the popup once
                // it has finished.
                animatorSet.removeAllListeners()
                restoreScene()
            }
        })
        animatorSet.start()
    }

    /**
     * 还原场景，关闭首页的惊喜弹窗
     */
    private fun restoreScene() {
        val homeFr = HomeFragment.getHomeFragment()
        // A null result or another type skips the call.
        if (homeFr is HomeFragment) {
            homeFr.closeSurpriseDialog()
        }
    }


    companion object {
        /**
         * A single shared popup, held statically, so its state (count, clickId, throttle time)
         * persists across show() calls.
         */
        private var instance: ShareItemsPopWindow? = null

        fun get(): ShareItemsPopWindow {
            // getInstance creates the instance whenever it is null, so the !! holds. Construction
            // casts getMainActivity() to Context, which throws if the main activity is null.
            return getInstance()!!
        }

        private fun getInstance(): ShareItemsPopWindow? {
            val main = ActivityStack.getMainActivity() as? Context
            // Rebuilds when there is no instance, or when the main activity exists and is a
            // different object from the held context. If the main activity is null, the old
            // instance is kept.
            if (ShareItemsPopWindow.instance == null || (main != null && ShareItemsPopWindow.instance?.context !== main)) {
                setInstance(ShareItemsPopWindow(ActivityStack.getMainActivity() as Context))
            }
            return ShareItemsPopWindow.instance
        }

        private fun setInstance(window: ShareItemsPopWindow) {
            ShareItemsPopWindow.instance = window
        }
    }
}
