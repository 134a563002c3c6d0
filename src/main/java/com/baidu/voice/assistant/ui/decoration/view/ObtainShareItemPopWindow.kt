/*
 * Shows a centered popup for an item shared by another user, lets the logged-in user accept it,
 * and animates the outcome. A JSON payload enters through show(goodsJson). While a
 * BdShareWebViewFragment is on top, the payload is held in jsonData until bdShow() runs; otherwise
 * parseData fills the views on a later UI-thread pass and slides the panel in with startAnim.
 * Tapping accept posts a signed request and hands the response's data object to
 * CommandPrase.parseCommand. handleAcceptGift takes a status object and either flies the item
 * image toward the home star menu or slides the panel out and adds or announces the item. One
 * instance, held in the companion and rebuilt when the main activity changes, shares animalSet,
 * furnJson, jsonData and currFr across these calls.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.bean.GoodsBean
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.mutexview.BottomPopupWindow
import com.baidu.voice.assistant.ui.share.BdShareWebViewFragment
import com.baidu.voice.assistant.ui.share.externalShare.ExternalShareScheme
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView

import java.util.LinkedHashMap

import org.json.JSONException
import org.json.JSONObject

class ObtainShareItemPopWindow private constructor(mContext: Context) : BottomPopupWindow(mContext), View.OnClickListener, View.OnKeyListener {

    /**
     * Lets the accept animation's listener object call dismiss() on this popup explicitly.
     */
    private var that = this
    private lateinit var context: Context

    /**
     * Durations in milliseconds for acceptAnimation: the image moves and shrinks over TRANS_TIME,
     * then fades over ALPHA_TIME, while the panel views drop away over PANEL_TIME.
     */
    private var TRANS_TIME: Long = 600
    private var ALPHA_TIME: Long = 80
    private var PANEL_TIME: Long = 200

    /**
     * Either "house" or "dress" decides which decoration layout refreshView may add to and which
     * label getCurrType returns. handleAcceptGift overwrites it with the response's type.
     */
    private var currFr = "house"


    init {
        this.context = mContext
    }

    companion object {
        private var instance: ObtainShareItemPopWindow? = null
        /**
         * Read by show(), which acts only when this is true and then clears it, so each time it is
         * set yields at most one slide-in.
         */
        var shouldShow = false

        private fun setInstance(instance: ObtainShareItemPopWindow) {
            Companion.instance = instance
        }

        /**
         * If the main activity is null and an instance already exists, the existing instance is
         * kept whatever context it holds.
         */
        private fun getInstance(): ObtainShareItemPopWindow? {
            val main = ActivityStack.getMainActivity()
            if (instance == null || (main != null && instance!!.context !== main)) {
                // The instance keeps the main activity current at its creation, and a recreated
                // main activity gets a new one. parseData casts that context to Activity.
                instance = ObtainShareItemPopWindow(ActivityStack.getMainActivity())
            }
            return instance
        }

        /**
         * The !! holds because getInstance assigns a new instance whenever the field is null.
         */
        fun get(): ObtainShareItemPopWindow {
            return getInstance()!!
        }
    }

    /**
     * Only the accept and close images get click handling here; both route to onClick.
     */
    override fun initView(mContext: Context) {
        contentView.findViewById<ImageView>(R.id.share_btn_accept).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.obtain_share_close).setOnClickListener(this)
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_obtain_share
    }

    /**
     * Accept sends the claim request and leaves the popup open. Close slides every panel view down
     * and dismisses when that ends.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.share_btn_accept -> {
                acceptGift()
            }
            R.id.obtain_share_close -> {
                exitAnim()
            }
        }
    }

    /**
     * Back cancels any running fly animation and dismisses at once, with no slide-out. Returning
     * true consumes the key; any other key returns false so it is handled elsewhere.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                animalSet.cancel()
                dismiss()
                return true
            }
            else -> return false

        }
    }

    /**
     * Ignored unless logged in. jsonData is cleared first so that a payload from an earlier call
     * cannot be shown later by bdShow once this call has parsed directly.
     */
    fun show(goodsJson: JSONObject) {
        if (!AccountManager.isLogin()) {
            return
        }
        jsonData = null
        if (ActivityStack.getTopFragment() is BdShareWebViewFragment) {
            jsonData = goodsJson
        } else {
            parseData(goodsJson)
        }
    }

    /**
     * Replays only the slide-in on views already filled. It also triggers
     * ExternalShareScheme.executeGetNetwork before clearing the flag.
     */
    fun show() {
        if (shouldShow) {
            ExternalShareScheme.executeGetNetwork()
            startAnim()
            shouldShow = false
        }
    }

    /**
     * Does nothing when no payload was held back. jsonData stays set after parsing until the next
     * show(goodsJson) clears it, so repeated calls show the same item again.
     */
    fun bdShow() {
        jsonData?.let {
            parseData(jsonData!!)
        }
    }

    private fun parseData(goodsJson: JSONObject) {
        // Requires the instance context to be an Activity. The popup takes the content view's
        // width as it is now, and its full height.
        val parentView = (context as Activity).findViewById<View>(android.R.id.content)
        this.width = parentView.width
        this.height = FrameLayout.LayoutParams.MATCH_PARENT

        // The "user" and "furniture" objects are required: getJSONObject throws JSONException when
        // either is missing, and parseData does not catch it. The opt* reads below fall back to ""
        // or 0 instead.
        val userJson: JSONObject = goodsJson.getJSONObject("user")
        furnJson = goodsJson.getJSONObject("furniture")

        val userText = goodsJson.optString("text")
        // Runs on the UI thread after the current message, so the popup is anchored to a view
        // already in the window. ShareItemsPopWindow is asked to dismiss its window first.
        parentView.post {
            ShareItemsPopWindow.get().dismissWindow()
            showAtLocation(parentView, Gravity.CENTER, 0, 0)
            contentView.findViewById<SimpleDraweeView>(R.id.share_img).let {
                ViewUtils.loadImageUri(it, furnJson.optString("img"))
            }

            contentView.findViewById<TextView>(R.id.obtain_share_count).let {
                // For example, number 3 gives "x3", and a missing number gives "x0".
                it.text = String.format("x%d", furnJson.optInt("number"))
            }

            contentView.findViewById<TextView>(R.id.obtain_share_name_des).let {
                it.text = furnJson.optString("name")
                // Shows the rarity badge chosen from the furniture's quality string.
                handleQuality(furnJson.optString("quality"))
            }

            contentView.findViewById<SimpleDraweeView>(R.id.obtain_share_user_img).let {
                ViewUtils.loadImageUri(it, userJson.optString("headIcon"))
            }

            contentView.findViewById<TextView>(R.id.obtain_share_user).let {
                it.text = userJson.optString("name")
            }

            contentView.findViewById<TextView>(R.id.obtain_share_user_des).let {
                it.text = userText
            }
            startAnim()
        }

        // Logged synchronously, before the posted block runs.
        UbcManager.ubcEvent(UbcManager.UBC_ID_OBTAIN_SHARE, UbcManager.UBC_TYPE_SHOW, null, null, null,
                UbcManager.UBC_FROM_DUXIAOXIAO)
    }

    /**
     * Compared with the status that handleAcceptGift is given; 0 means the claim succeeded.
     */
    private var STATUS_SUCCCESS = 0

    /**
     * Assigned only in parseData. refreshView reads it, so calling handleAcceptGift before any
     * parseData throws UninitializedPropertyAccessException.
     */
    lateinit var furnJson: JSONObject

    /**
     * 处理Accept事件,领取礼物.
     * 装修或者换装前置环境.
     */
    fun handleAcceptGift(jsonObject: JSONObject) {
        try {
            // optInt returns 0 when "status" is absent, so an object without a status takes the
            // success branch.
            if (jsonObject.optInt("status") == STATUS_SUCCCESS) {
                currFr = jsonObject.optString("type")
                // With no home fragment, nothing happens on success and the popup stays open. The
                // fly animation needs the home fragment on display with both fl_menu and rl_top
                // visible, because it aims at ll_star_menu's on-screen position. Otherwise the
                // panel closes and refreshView handles the item.
                HomeFragment.getHomeFragment()?.let { currFragment ->
                    if (currFragment.isCurrentDisplayFragment && currFragment.rootView.findViewById<FrameLayout>(R.id.fl_menu).visibility == View.VISIBLE && currFragment.rootView.findViewById<RelativeLayout>(R.id.rl_top).visibility == View.VISIBLE) {
                        (context as Activity).runOnUiThread {
                            // runOnUiThread runs at once when already on the UI thread and
                            // otherwise queues the block.
                            acceptAnimation(currFragment)
                        }
                    } else {
                        refreshView(currFragment)
                    }
                }

            } else {
                (context as Activity).runOnUiThread {
                    // The toast text comes from the server's "toast" field, and then the panel
                    // slides away.
                    UniversalToast.showToast(context, jsonObject.optString("toast"), Toast.LENGTH_SHORT)
                    exitAnim()
                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 领取按钮
     */
    private fun acceptGift() {
        try {
            // The request query carries t, the current time in whole seconds, and sign, the
            // SHA-256 of that same string. For example, 12345678 ms gives t = "12345".
            val headers: MutableMap<String, String> = LinkedHashMap()
            headers["Content-Type"] = "application/json"

            val params: MutableMap<String, String> = LinkedHashMap() // 通用get请求参数
            val t = (System.currentTimeMillis() / 1000).toString()
            params["t"] = t
            params["sign"] = AssistantEncryptUtils.encryptSHA256(t)

            // The JSON body comes from ExternalShareScheme.getShareParams() and is sent as its
            // string form.
            val body = ExternalShareScheme.getShareParams()
            val callback = object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(response: String?, statusCode: Int) {
                    try {
                        // A nonzero status ends the callback silently. A null or malformed
                        // response, or a missing data object, throws and is only logged.
                        val jsonObject = JSONObject(response)
                        val status = jsonObject.getInt("status")
                        if (status != 0) {
                            return
                        }
                        val data = jsonObject.getJSONObject("data")

                        // The data object goes to CommandPrase.parseCommand with null for its
                        // other two arguments.
                        CommandPrase.parseCommand(null, data, null)

                    } catch (e: Exception) {
                        AppLogger.e("exception: ", e)
                    }

                }

                override fun onFail(e: Exception?) {
                    // Any transport failure gives the same fixed toast. No retry is made and the
                    // popup stays open.
                    UniversalToast.showToast(context, "网络出差了吖～", Toast.LENGTH_SHORT)
                }
            }

            // The signed params go into the claim URL, and the body is posted as application/json.
            val gotoUrl = UrlUtils.generateGiftObtainQueryUrl(params)
            NetWorkUtils.postBodyRequest(gotoUrl, headers, "application/json", body.toString(), callback)

            // The click is logged as soon as the request is queued, whatever its later result.
            UbcManager.ubcEvent(UbcManager.UBC_ID_OBTAIN_SHARE, UbcManager.UBC_TYPE_CLICK, null, null, null,
                    UbcManager.UBC_FROM_DUXIAOXIAO)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Replaced by each acceptAnimation call. startAnim, exitAnim and the back key cancel it before
     * starting their own motion.
     */
    var animalSet: AnimatorSet = AnimatorSet()
    /**
     * Payload held back by show(goodsJson) while the share web view is on top, and consumed by
     * bdShow.
     */
    private var jsonData: JSONObject? = null

    /**
     * 领取动画
     */
    internal fun acceptAnimation(currFragment: HomeFragment) {
        // Clears the dim background and hides the avatar mask first, so only the flying image and
        // the dropping panel are seen.
        dismissView()

        // Both arrays stay {0, 0} if the star menu is not found, in which case the target is
        // computed from the screen origin.
        val img_pos = intArrayOf(0, 0)
        val btn_pos = intArrayOf(0, 0)
        currFragment?.rootView?.let {
            val btn = it.findViewById<LinearLayout>(R.id.ll_star_menu)
            btn?.getLocationOnScreen(btn_pos)
        }
        contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container).getLocationOnScreen(img_pos)
        // Scale pivots at the view's centre by default, so moving the container by this amount
        // lands its centre on the star menu's centre. For example, menu x 900 and width 100, image
        // x 300 and width 200, give 900 - 300 - 100 + 50 = 550.
        val transXTo = btn_pos[0] - img_pos[0] - contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container).layoutParams.width / 2 + currFragment.rootView.findViewById<LinearLayout>(R.id.ll_star_menu).layoutParams.width / 2

        val transYTo = btn_pos[1] - img_pos[1] - contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container).layoutParams.height / 2 + currFragment.rootView.findViewById<LinearLayout>(R.id.ll_star_menu).layoutParams.height / 2

        val animaltranslationX = ObjectAnimator.ofFloat(contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container),
                "translationX", 0f, transXTo.toFloat()).setDuration(TRANS_TIME)
        val animaltranslationY = ObjectAnimator.ofFloat(contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container),
                "translationY", 0f, transYTo.toFloat()).setDuration(TRANS_TIME)

        val animaltranslationScaleX = ObjectAnimator.ofFloat(contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container),
                "scaleX", 1.0f, 0.3f).setDuration(TRANS_TIME)
        val animaltranslationScaleY = ObjectAnimator.ofFloat(contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container),
                "scaleY", 1.0f, 0.3f).setDuration(TRANS_TIME)

        val animaltranslationAlpha = ObjectAnimator.ofFloat(contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container),
                "alpha", 1f, 0f).setDuration(ALPHA_TIME)
        // Only X gets the Bezier timing while Y keeps the default interpolator. The two axes
        // therefore progress at different rates and the image travels a curve.
        animaltranslationX.interpolator = BezierInterpolator(0.42F, 0F, 0.84F, 0F)


        // How far the panel views drop: panel height plus 16dp in pixels. For example, a 600 px
        // panel at density 3 gives 600 + 48 = 648.
        val hideY = contentView.findViewById<View>(R.id.obtain_share_view).layoutParams.height + 16 * context.resources.displayMetrics.density
        val panelTranslationY = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.obtain_share_view), "translationY", 0f, hideY).setDuration(PANEL_TIME)
        val userTranslationY = ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.obtain_share_user), "translationY", 0f, hideY).setDuration(PANEL_TIME)
        val userDesTranslationY = ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.obtain_share_user_des), "translationY", 0f, hideY).setDuration(PANEL_TIME)
        val userHeadTranslationY = ObjectAnimator.ofFloat(contentView.findViewById<SimpleDraweeView>(R.id.obtain_share_user_img), "translationY", 0f, hideY).setDuration(PANEL_TIME)
        val nameDesTranslationY = ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.obtain_share_name_des), "translationY", 0f, hideY).setDuration(PANEL_TIME)
        val closeTranslationY = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.obtain_share_close), "translationY", 0f, hideY).setDuration(PANEL_TIME)
        val actionTranslationY = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.share_btn_accept), "translationY", 0f, hideY).setDuration(PANEL_TIME)

        // A new set replaces the field on each call, so the back key and the other animations
        // cancel the latest one. The fade is chained after animaltranslationX, which starts at 0
        // and runs 600 ms, so the whole set lasts 680 ms.
        animalSet = AnimatorSet()
        //可以使用BezierInterpolator插值器生成一条贝塞尔曲线路径
        animalSet.play(animaltranslationX).with(animaltranslationY).with(animaltranslationScaleX).with(animaltranslationScaleY).with(panelTranslationY).with(userTranslationY).with(userDesTranslationY).with(userHeadTranslationY).with(nameDesTranslationY).with(actionTranslationY).with(closeTranslationY).before(animaltranslationAlpha)
        animalSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Dismisses the popup, restores the dim background and mask, and zeroes every
            // transform this animation changed, so the next showing starts from the layout
            // positions.
            override fun onAnimationEnd(animation: Animator) {
                that.dismiss()
                // Removing the listeners keeps this end handler from running again if the finished
                // set is later cancelled.
                animalSet.removeAllListeners()
                resetView()

                contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container).translationX = 0f
                contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container).translationY = 0f
                contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container).scaleX = 1.0f
                contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container).scaleY = 1.0f
                contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container).alpha = 1f
                contentView.findViewById<View>(R.id.obtain_share_view).translationY = 0f
                contentView.findViewById<TextView>(R.id.obtain_share_user).translationY = 0f
                contentView.findViewById<ImageView>(R.id.obtain_share_close).translationY = 0f
                contentView.findViewById<TextView>(R.id.obtain_share_user_des).translationY = 0f
                contentView.findViewById<SimpleDraweeView>(R.id.obtain_share_user_img).translationY = 0f
                contentView.findViewById<TextView>(R.id.obtain_share_name_des).translationY = 0f
                contentView.findViewById<ImageView>(R.id.share_btn_accept).translationY = 0f
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animalSet.start()
    }

    /**
     * The counterpart of resetView: both toggle the same background and mask.
     */
    private fun dismissView() {
        contentView.findViewById<ConstraintLayout>(R.id.obtain_root_view).setBackgroundColor(Color.TRANSPARENT)
        contentView.findViewById<ImageView>(R.id.obtain_share_user_img_mask).visibility = View.INVISIBLE
    }

    /**
     * Restores what dismissView removed, using the bg_material_mask_40 color for the background.
     */
    internal fun resetView() {
        contentView.findViewById<ConstraintLayout>(R.id.obtain_root_view).setBackgroundColor(context.resources.getColor(R.color.bg_material_mask_40))
        contentView.findViewById<ImageView>(R.id.obtain_share_user_img_mask).visibility = View.VISIBLE
    }

    /**
     * Four quality labels map to four badge images. Any other string, including "", hides the
     * badge as INVISIBLE, which keeps its layout space.
     */
    internal fun handleQuality(quality: String) {
        contentView.findViewById<ImageView>(R.id.share_quality).visibility = View.VISIBLE
        when (quality) {
            "稀有" -> contentView.findViewById<ImageView>(R.id.share_quality).setImageResource(R.mipmap.compose_rare)
            "罕见" -> contentView.findViewById<ImageView>(R.id.share_quality).setImageResource(R.mipmap.compose_rares)
            "孤品" -> contentView.findViewById<ImageView>(R.id.share_quality).setImageResource(R.mipmap.compose_orphan)
            "传奇" -> contentView.findViewById<ImageView>(R.id.share_quality).setImageResource(R.mipmap.compose_legend)
            else -> contentView.findViewById<ImageView>(R.id.share_quality).visibility = View.INVISIBLE
        }
    }

    /**
     * Always slides the panel out on the UI thread. The item is inserted directly only when the
     * current fragment is a DecorationFragment whose view type matches currFr; every other case
     * just toasts where to collect it.
     */
    private fun refreshView(currFragment: Fragment) {
        (context as Activity).runOnUiThread {
            exitAnim()
        }
        if (currFragment is DecorationFragment) {
            // Built from the last parsed furnJson, with missing numbers as 0 and missing strings
            // as "".
            val goodsBean = GoodsBean()
            goodsBean.typeId = furnJson.optInt("typeId")
            goodsBean.id = furnJson.optInt("resId")
            goodsBean.num = furnJson.optInt("number")
            goodsBean.name = furnJson.optString("name")
            goodsBean.imgUrl = furnJson.optString("img")
            goodsBean.quality = furnJson.optString("quality")
            goodsBean.clickToast = ""

            val parentView = currFragment.decorationView
            // && binds tighter than ||, so this is (house layout and "house") or (dress layout and
            // "dress"). For example, currFr "dress" with a DecorationParentLayout falls to the
            // toast.
            if (parentView is DecorationParentLayout && currFr == "house" || parentView is DressParentLayout && currFr == "dress") {
                parentView.post {
                    parentView.addGoods(goodsBean, ArrayList())
                    UniversalToast.showToast(context, "已领取", Toast.LENGTH_SHORT)
                }
            } else {
                UniversalToast.showToast(context, String.format("已领取，可在首页右上角菜单-%s中领取", getCurrType()), Toast.LENGTH_SHORT)
            }
        } else {
            UniversalToast.showToast(context, String.format("已领取，可在首页右上角菜单-%s中领取", getCurrType()), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Label for the toast. Any value other than the two known types gives "".
     */
    private fun getCurrType(): String {
        return when (currFr) {
            "house" -> {
                "装修"
            }
            "dress" -> {
                "换装"
            }

            else -> ""
        }
    }

    /**
     * Cancelling animalSet stops any fly animation still running; Animator.cancel also calls its
     * end listener, which dismisses and resets the views. The new set is local and not stored, so
     * the back key cannot cancel it.
     */
    internal fun startAnim() {
        animalSet.cancel()
        val set = AnimatorSet()
        set.playTogether(
                ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.obtain_share_view), "translationY", 1485f, 0f),
                ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.obtain_share_close), "translationY", 1485f, 0f),
                ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.obtain_share_user), "translationY", 1485f, 0f),
                ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.obtain_share_user_des), "translationY", 1485f, 0f),
                ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.obtain_share_user_img_mask), "translationY", 1485f, 0f),
                ObjectAnimator.ofFloat(contentView.findViewById<SimpleDraweeView>(R.id.obtain_share_user_img), "translationY", 1485f, 0f),
                ObjectAnimator.ofFloat(contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container), "translationY", 1485f, 0f),
                ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.obtain_share_name_des), "translationY", 1485f, 0f),
                ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.share_btn_accept), "translationY", 1485f, 0f),
                ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.share_btn_accept_text), "translationY", 1485f, 0f)
        )
        // All ten views rise from 1485 px below their place to 0 together over 240 ms.
        set.duration = 240
        set.start()
    }

    /**
     * The reverse of startAnim over the same ten views, also cancelling any fly animation first.
     */
    internal fun exitAnim() {
        animalSet.cancel()
        val set = AnimatorSet()
        set.let {
            set.playTogether(ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.obtain_share_view), "translationY", 0f, 1485f),
                    ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.obtain_share_close), "translationY", 0f, 1485f),
                    ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.obtain_share_user), "translationY", 0f, 1485f),
                    ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.obtain_share_user_des), "translationY", 0f, 1485f),
                    ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.obtain_share_user_img_mask), "translationY", 0f, 1485f),
                    ObjectAnimator.ofFloat(contentView.findViewById<SimpleDraweeView>(R.id.obtain_share_user_img), "translationY", 0f, 1485f),
                    ObjectAnimator.ofFloat(contentView.findViewById<RelativeLayout>(R.id.obtain_share_img_container), "translationY", 0f, 1485f),
                    ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.obtain_share_name_des), "translationY", 0f, 1485f),
                    ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.share_btn_accept), "translationY", 0f, 1485f),
                    ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.share_btn_accept_text), "translationY", 0f, 1485f))
            // Shorter than the slide-in. The popup is dismissed only when the set ends.
            set.duration = 160
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    dismiss()
                    // Removing the listener after the dismiss keeps this set's end callback from
                    // running twice.
                    set.removeAllListeners()
                }
            })
            set.start()
        }
    }

}
