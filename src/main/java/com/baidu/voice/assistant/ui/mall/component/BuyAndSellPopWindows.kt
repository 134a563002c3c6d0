/*
 * Shows a centered quantity picker for one goods item over a given view group, in sell or buy
 * mode, and reports the chosen count through a callback. The constructor builds and shows a float
 * window through GlobalFloat under a fixed tag. When that window reports onShow, the inner
 * callback binds the layout, sets the upper limit, wires the plus, minus, close and confirm
 * controls, and slides the panel in. The count lives in showNum, bounded by 1 and maxNum, and
 * every change refreshes the button icons and the total price. Confirming, closing or tapping
 * outside runs the exit animation, which dismisses the window by the same tag.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.dialog.FloatContainer
import com.baidu.voice.assistant.structure.dialog.GlobalFloat
import com.baidu.voice.assistant.structure.dialog.ShowPattern
import com.baidu.voice.assistant.structure.dialog.callback.OnFloatCallbacks
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.TextFontUtil
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

/**
 * mType defaults to TAG_SELL. initMaxNum and checkPrice test for TAG_SELL, while the button, toast
 * and label code test for TAG_BUY. An unrecognised type therefore gets the buy limit and buy
 * pricing but the sell texts.
 */
public class BuyAndSellPopWindows
constructor(private val mContext: Context, private val mFragment: ViewGroup,
            private val mModel: GoodsModel, private val mCallback: BuyAndSellCallback, private val mType: String = TAG_SELL) {
    // Assigned in onShow from the float container's layout, and every view lookup goes through it.
    // Before onShow all lookups yield null and the methods change nothing on screen.
    private var rootView: View? = null
    private var showContainer: ConstraintLayout? = null
    private var minusView: ImageView? = null
    private var addView: ImageView? = null
    private var numView: TextView? = null
    // Count shown in numView; subOne keeps it at 1 or more.
    private var showNum: Int = 1
    // Upper bound for showNum, filled in by initMaxNum; it stays 0 until onShow runs.
    private var maxNum: Int = 0


    init {
        showNum = 1
        val callbacks = ViewCallback()
        // The float fills the given fragment view group, and the callbacks object receives onShow,
        // where the rest of the setup happens.
        GlobalFloat.with(mContext)
                .setShowPattern(ShowPattern.CURRENT_FRAGMENT)
                .setGravity(Gravity.CENTER)
                .setLayout(R.layout.popwindow_mall_sell_buy)
                .setTag(TAG_BUY_SELL)
                .setRootViewLayout(mFragment, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setFloatViewParam(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .registerCallbacks(callbacks)
                .build()
        // Showing by tag is what later triggers ViewCallback.onShow; exitAnim and isShow refer to
        // the window through this same tag.
        GlobalFloat.show(TAG_BUY_SELL)
    }

    /**
     * FloatWindow 展示弹出
     */
    inner class ViewCallback : OnFloatCallbacks {

        override fun onShow(view: FloatContainer) {
            // rootView must be assigned before the init calls below, since each of them finds its
            // views through it.
            rootView = view.mConfig?.layoutView

            // initMaxNum runs before initView because initView calls checkNumber, which compares
            // against maxNum; in the reverse order the plus icon would be judged against 0.
            initMaxNum()
            initView()
            initButton()
            initText()
        }

        override fun onCreatedResult(isCreated: Boolean, msg: String?, view: FloatContainer?) {
        }

        override fun onDismiss(view: FloatContainer) {
        }

        override fun onHide(view: FloatContainer) {
        }
    }

    /**
     * view 的显示的入场动画
     */
    private fun startAnim() {
        showContainer?.let {
            // Slides the container from a 1485-pixel downward offset back to its laid-out position
            // over 240 ms.
            val animator = ObjectAnimator.ofFloat(it, "translationY", 1485f, 0f)
            animator.duration = 240
            animator.start()
        }
    }

    /**
     * view 的显示的出场动画
     */
    fun exitAnim() {
        showContainer?.let {
            val animator = ObjectAnimator.ofFloat(it, "translationY", 0F, 1485f)
            animator.duration = 160
            // The window is dismissed only when the slide-out ends, so the panel stays visible
            // while it leaves; the listener then removes itself.
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    GlobalFloat.dismiss(TAG_BUY_SELL)
                    animator.removeAllListeners()
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            animator.start()
        }
    }

    /**
     * 判断该弹出框是否已显示
     */
    public val isShow: Boolean
        get() {
            // A null result from GlobalFloat.isShow is reported as not shown.
            return GlobalFloat.isShow(TAG_BUY_SELL) ?: false
        }

    private fun initMaxNum() {
        // Selling is capped by the quantity in the model, buying by a fixed 100. If resNum is 0
        // the count still starts at 1, and checkNumber shows the disabled plus icon because 1 >=
        // 0.
        maxNum = if (mType == TAG_SELL) {
            mModel.resNum
        } else {
            100
        }
    }

    /**
     * 具体设置各个view的内容
     */
    fun initView() {
        // 1.获取各个组件
        showContainer = rootView?.findViewById(R.id.transaction_root_container)

        // These three views are kept in fields because subOne, addOne and checkNumber update them
        // after setup.
        minusView = rootView?.findViewById(R.id.transaction_minus_one)
        addView = rootView?.findViewById(R.id.transaction_add_one)
        numView = rootView?.findViewById(R.id.transaction_count_num)

        val nameView = rootView?.findViewById<TextView>(R.id.transaction_name_des)
        val imgView = rootView?.findViewById<SimpleDraweeView>(R.id.transaction_img)

        val closeWindowView = rootView?.findViewById<ImageView>(R.id.transaction_close)

        // 2.设置更换内容
        imgView?.setImageURI(mModel.resImg)
        nameView?.text = mModel.resName

        // 3.设置点击事件
        minusView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                subOne()
            }
        })

        addView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addOne()
            }
        })

        // 4.界面空白处点击退出
        rootView?.setOnClickListener(object : View.OnClickListener {
            // Any tap on the root that no child consumes starts the exit animation, the same as
            // the close icon.
            override fun onClick(v: View?) {
                exitAnim()
            }
        })
        closeWindowView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                exitAnim()
            }
        })

        // Icons and price are set here for the initial count of 1 before the slide-in starts.
        setQuality()
        checkNumber()
        checkPrice()

        startAnim()
    }

    private fun setQuality() {
        // 1.设置品质
        val qualityView = rootView?.findViewById<ImageView>(R.id.transaction_quality)

        // Each of the four escaped quality strings maps to its own badge image; any other value
        // hides the badge.
        when (mModel.quality) {
            "\u4f20\u5947" -> {
                qualityView?.setImageResource(R.mipmap.compose_legend)
            }
            "\u5b64\u54c1" -> {
                qualityView?.setImageResource(R.mipmap.compose_orphan)
            }
            "\u7a00\u6709" -> {
                qualityView?.setImageResource(R.mipmap.compose_rare)
            }
            "\u7f55\u89c1" -> {
                qualityView?.setImageResource(R.mipmap.compose_rares)
            }
            else -> {
                qualityView?.visibility = View.GONE
            }
        }
    }

    fun checkPrice() {
        // 1.获取economyView
        val economyView = rootView?.findViewById<TextView>(R.id.transaction_total)
        // The font is applied on every call, since checkPrice runs again after each count change.
        economyView?.let {
            TextFontUtil.setTextViewFontType(it, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        }

        // 2.设置总价
        if (mType == TAG_SELL) {
            // Selling multiplies the original sell price by the count; for example, a price of 30
            // and a count of 3 shows "90".
            val resPrice: Int = mModel.store.priceInfo.originalSellPrice * showNum
            economyView?.text = String.format("%d", resPrice)
        } else {


            // Buying uses the discount purchase price when the model has a discount, otherwise the
            // original purchase price; for example, a discount price of 8 with a count of 5 shows
            // "40".
            var resPrice: Int = if (mModel.store.priceInfo.hasDiscount) {
                mModel.store.priceInfo.discountPurchasePrice * showNum
            } else {
                mModel.store.priceInfo.originalPurchasePrice * showNum
            }

            economyView?.text = String.format("%d", resPrice)
        }


    }

    /**
     * 设置按钮内容并设置点击事件
     */
    fun initButton() {
        val button = rootView?.findViewById<RelativeLayout>(R.id.transaction_btn)
        val buttonView = rootView?.findViewById<ImageView>(R.id.transaction_pic)
        val buttonTextView = rootView?.findViewById<TextView>(R.id.transaction_btn_text)
        // Sell mode keeps the layout's default label and image; only buy mode swaps them.
        if (mType == TAG_BUY) {
            buttonTextView?.text = context.resources.getString(R.string.mall_buy_btn)
            buttonView?.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.mall_btn_buy))
        }
        button?.addClickScaleEffect(object : ClickEffectCallback {
            override fun onViewClickEffectEnd(view: View) {
                exitAnim()
                // The callback receives the result of copy() with resNum set to the chosen count,
                // and the exit animation has already started when it is called.
                val newGoodsModel = mModel.copy()
                newGoodsModel.resNum = showNum

                if (mType == TAG_BUY) {
                    mCallback.processResult(newGoodsModel)
                } else {
                    mCallback.processResult(newGoodsModel)
                }
            }
        })
    }

    val context: Context
        get() = mContext

    public val fragment: ViewGroup
        get() = mFragment

    public val goodsModel: GoodsModel
        get() = mModel

    public val callback: BuyAndSellCallback
        get() = mCallback

    public val type: String
        get() = mType


    /**
     * 指商品数量减1
     */
    internal fun subOne() {
        // The floor is 1; at 1 a mode-specific toast is shown instead of decrementing.
        if (showNum > 1) {
            // showNum changes only when numView exists, but the icons and price are refreshed
            // either way.
            numView?.let {
                showNum--
                it.text = showNum.toString()
            }
            checkNumber()
            checkPrice()
        } else {
            if (mType == TAG_BUY) {
                val tips: String = context.resources.getString(R.string.mall_buy_min_text)
                UniversalToast.showToast(context, tips, Toast.LENGTH_SHORT)
            } else {
                val tips: String = context.resources.getString(R.string.mall_sell_min_text)
                UniversalToast.showToast(context, tips, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * 指商品数量加1
     */
    internal fun addOne() {
        // Stops at maxNum. For example, in sell mode with resNum 3, two taps from 1 reach 3, and
        // the next tap shows the max toast.
        if (showNum < maxNum) {
            numView?.let {
                showNum++
                it.text = showNum.toString()
            }
            checkNumber()
            checkPrice()
        } else {
            if (mType == TAG_BUY) {
                val tips: String = context.resources.getString(R.string.mall_buy_max_text)
                UniversalToast.showToast(context, tips, Toast.LENGTH_SHORT)
            } else {
                val tips: String = context.resources.getString(R.string.mall_sell_max_text)
                UniversalToast.showToast(context, tips, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * 根据查看商品数量 判断图片显示
     */
    private fun checkNumber() {
        // Each icon switches to its disabled image at its bound, and both are disabled at once
        // when maxNum is 1 or less.
        if (showNum <= 1) {
            setImageResource(minusView, R.mipmap.ic_cannot_minus_one)
        } else {
            setImageResource(minusView, R.mipmap.ic_minus_one)
        }

        if (showNum >= maxNum) {
            setImageResource(addView, R.mipmap.ic_cannot_add_one)
        } else {
            setImageResource(addView, R.mipmap.ic_add_one)
        }
    }

    /**
     * 不要重复设置 资源,如果资源相同则不处理
     */
    private fun setImageResource(v: ImageView?, id: Int) {
        // The last applied resource id is stored in the view's tag, so repeated checks after each
        // tap skip reloading an unchanged image. On first use the tag is null, so the image is
        // set.
        val oldId = v?.tag
        if (oldId == id) {
            return
        } else {
            v?.setImageResource(id)
            v?.tag = id
            return
        }
    }

    /**
     * 设置 交易弹框 根据不同类型显示文字
     */
    private fun initText() {
        // Sell mode keeps the layout's default count label.
        if (mType == TAG_BUY) {
            // 1.获取更换内容
            val countView = rootView?.findViewById<TextView>(R.id.transaction_count_text)
            countView?.text = context.resources.getString(R.string.mall_buy_text)
        }
    }

    // Called with the adjusted model copy when the confirm button is tapped, in both modes.
    interface BuyAndSellCallback {
        fun processResult(newGoods: GoodsModel)
    }


    companion object {

        /**
         * 弹框的tag及类型
         */
        const val TAG_SELL: String = "sell"
        const val TAG_BUY: String = "buy"

        /**
         * Tag under which the float is built, shown, checked and dismissed.
         */
        const val TAG_BUY_SELL: String = "buy_and_sell"
    }
}
