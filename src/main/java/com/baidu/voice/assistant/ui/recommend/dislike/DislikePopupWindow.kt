/*
 * Shows a popup of up to six dislike reasons for a recommendation, above or below an anchor view,
 * with an arrow pointing at it. show resets the selection, turns the reasons into DislikeModel
 * items, and builds the content view. Building it measures the view and records the anchor's
 * screen position and which side to use. show then places the window through getYOffset, plays a
 * scale and fade animation, and adds a full-screen mask. Adapter selections flow into
 * updateSelectStatus, which switches the button between DISLIKE and COMFIRM; the button dismisses
 * and reports both to the callback. dismiss plays the reverse animation and posts PopupWindow's
 * own dismissal to the main handler.
 */
package com.baidu.voice.assistant.ui.recommend.dislike

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.baidu.android.util.devices.DeviceUtil
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * PopWindow for recommend dislike
 */
class DislikePopupWindow(var context: Context) : PopupWindow(context) {

    private val TAG = "DislikePopupWindow"
    /**
     * PopWindow 是否显示在 anchor view 上方
     */
    private var isAboveAnchorView = true
    /**
     * 计算anchor view 的位置
     */
    private var anchorView: View? = null

    /**
     * Filled by getLocationOnScreen in createContentView as x then y; getYOffset and
     * prepareAnimation read it, so createContentView must run before them.
     */
    private var anchorPosition = IntArray(2)
    /**
     * PopWindow 的箭头宽 用来计算偏移量
     */
    private val arrowViewWidth = DeviceUtils.dip2px(context, 18)

    private val arrowViewHeight = DeviceUtils.dip2px(context, 11)

    /**
     * Negative, so the arrow overlaps the popup body by 3dp on the side it is attached to.
     */
    private val margin = DeviceUtils.dip2px(context, -3)

    /**
     * Gap between the anchor and the popup, added or subtracted in getYOffset.
     */
    private val defaultOffset = context.resources.getDimensionPixelSize(R.dimen.dislike_space)

    /**
     * Subtracted in the arrow offset so the arrow's right margin starts 19dp in from the screen's
     * right edge.
     */
    private val rightMargin = DeviceUtils.dip2px(context, 19)
    /**
     * contentView 与 anchorView的Y轴偏移量
     */
    private var yOffset = 0
    /**
     * contentView 与 anchorView的X轴偏移量
     */
    private var xOffset = 0
    /**
     * 屏幕高度
     */
    private var screenHeight: Int = 0
    /**
     * 屏幕宽度
     */
    private var screenWidth: Int = 0
    /**
     * popViewHeight=箭头高度+PopView高度
     */
    private var popViewHeight = 0

    private var maskView: ViewGroup? = null

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Calls PopupWindow's own dismiss, not the animated override; it is posted, so it runs on a
     * later main-loop pass after the animation callback returns.
     */
    private val mDismissAction = Runnable { super.dismiss() }

    /**
     * PopWindow 列表项idx最大值
     */
    private val MAX_DISLIKE_LIST_INDEX = 5

    /**
     * PopWindow中选中的Dislike列表
     */
    private var currentDislikeList: MutableList<DislikeModel> = mutableListOf()

    init {
        // The window spans the full width, so an x offset of 0 sets it flush with the screen's
        // left edge and only the arrow's margin follows the anchor horizontally.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Read once here and reused for the arrow offset, the above/below choice and the animation
        // pivot.
        screenWidth = DeviceUtil.ScreenInfo.getDisplayWidth(context)
        screenHeight = DeviceUtil.ScreenInfo.getDisplayHeight(context)
        //背景透明
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置点击空白区域window消失
        isFocusable = true
        isOutsideTouchable = true
    }

    /**
     * dislike 回调
     */
    var dislikeWindowCallback: DislikeWindowCallback? = null

    /**
     * Returns the window's top edge in screen pixels and also overwrites yOffset with the anchor's
     * y. Above, with anchor y 1500, popViewHeight 400, paddingTop 10 and gap 8, it gives
     * 1500-400+10-8=1102. Below, with anchor y 300, height 120, paddingBottom 10 and gap 8, it
     * gives 300+120-10+8=418. The return inside apply leaves getYOffset itself.
     */
    private fun getYOffset(): Int {
        yOffset = anchorPosition[1]
        if (anchorView == null) {
            return yOffset
        }
        anchorView?.apply {
            return if (isAboveAnchorView) {
                yOffset - popViewHeight + paddingTop - defaultOffset
            } else {
                yOffset + measuredHeight - paddingBottom + defaultOffset
            }
        }
        return yOffset
    }

    fun show(anchor: View, recommend: RecommendModel.Recommend, dislikeWindowCallback: DislikeWindowCallback? = null) {
        // Resets the selection left by an earlier showing; the callback is then replaced, and
        // becomes null when omitted.
        clear()
        this.dislikeWindowCallback = dislikeWindowCallback

        //设置多选弹出window
        val list = mutableListOf<DislikeModel>()
        val dislikeList = recommend.dislikeList
        if (dislikeList.size > 0) {
            // Keeps indices 0 through MAX_DISLIKE_LIST_INDEX, so for eight reasons only the first
            // six appear.
            dislikeList.forEachIndexed { index, disLikeReason ->
                if (index <= MAX_DISLIKE_LIST_INDEX) {
                    val model = DislikeModel()
                    // The reason string becomes the model's tag and the item's tag becomes its
                    // content.
                    model.tag = disLikeReason.reason
                    model.content = disLikeReason.tag
                    list.add(model)
                }
            }
        }
        // Must precede getYOffset, because it sets anchorPosition, popViewHeight,
        // isAboveAnchorView and anchorView.
        contentView = createContentView(anchor, list)
        // TOP or LEFT gravity makes the offsets absolute screen coordinates, matching the
        // getLocationOnScreen values.
        showAtLocation(anchor, Gravity.TOP or Gravity.LEFT, xOffset, getYOffset())

        val animation = prepareAnimation(true)
        if (animation != null && contentView != null) {
            contentView.clearAnimation()
            contentView.startAnimation(animation)
        }
        // The mask is added only after the window is shown, and dismiss removes it.
        setMaskVisible(true)
    }

    /**
     * The feed's cards carry their reasons apart from a Recommend. noImage tells that the card has
     * no picture beside its text; the popup is placed by the anchor alone, so it looks the same.
     */
    fun showInNewRec(anchor: View, noImage: Boolean, dislikeList: MutableList<RecommendModel.DislikeItem>,
                     dislikeWindowCallback: DislikeWindowCallback? = null) {
        // Wraps the list in a fresh Recommend so filtering, placement and callback handling in
        // show apply unchanged.
        show(anchor, RecommendModel.Recommend().also { it.dislikeList = dislikeList }, dislikeWindowCallback)
    }

    fun createContentView(anchor: View, disLikeDataList: MutableList<DislikeModel>): View {
        //设置contentView
        val convertView = LayoutInflater.from(context).inflate(R.layout.popwindow_dislike, LinearLayout(context)) as LinearLayout
        convertView.orientation = LinearLayout.VERTICAL
        // Reports the list last stored by updateSelectStatus and the current button status; both
        // are read after dismiss, which leaves them unchanged.
        convertView.findViewById<Button>(R.id.btn_comfirm).setOnClickListener {
            dismiss()
            dislikeWindowCallback?.dislike(currentDislikeList, btnStatus)
        }
        //设置PopWindow列表
        val adapter = DislikeAdapter(context, disLikeDataList) { dislikeList ->
            updateSelectStatus(dislikeList)
        }
        convertView.findViewById<RecyclerView>(R.id.rcv_dislike_reason).adapter = adapter
        // Two columns of reason items.
        convertView.findViewById<RecyclerView>(R.id.rcv_dislike_reason).layoutManager = GridLayoutManager(context, 2)
        if (convertView.findViewById<RecyclerView>(R.id.rcv_dislike_reason).itemDecorationCount == 0) {
            convertView.findViewById<RecyclerView>(R.id.rcv_dislike_reason).addItemDecoration(DislikeItemDecoration(context))
        }
        //计算PopWindow的宽高
        convertView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Measured before the arrow is added, so popViewHeight adds arrowViewHeight separately.
        val popHeight = convertView.measuredHeight
        //计算箭头的偏移
        val anchorWidth = anchor.width
        var arrowOffset: Int
        anchor.getLocationOnScreen(anchorPosition)
        // Distance from the middle of the anchor's area right of its left padding to the screen's
        // right edge, less rightMargin. With screen 1080, anchor x 960, paddingLeft 10, width 90
        // and rightMargin 57, this gives 1080-960-10-40-57=13.
        arrowOffset = screenWidth - anchorPosition[0] - anchor.paddingLeft - (anchorWidth - anchor.paddingLeft) / 2 - rightMargin
        //箭头图标设置
        val arrow = ImageView(context)
        val arrowLP = LinearLayout.LayoutParams(arrowViewWidth, arrowViewHeight)
        arrowLP.gravity = Gravity.RIGHT
        popViewHeight = popHeight + arrowViewHeight
        // An anchor in the lower half puts the popup above it, with a down arrow appended at the
        // bottom. Otherwise the popup goes below, with an up arrow inserted first. With screen
        // height 2000, anchor y 1200 goes above.
        if (anchorPosition[1] >= screenHeight / 2) {
            isAboveAnchorView = true
            //dislike在上面
            arrowLP.setMargins(0, margin, arrowOffset + arrowViewWidth / 2, 0)
            arrow.layoutParams = arrowLP
            arrow.setImageResource(R.mipmap.dislike_arrow_down)
            convertView.addView(arrow, arrowLP)
        } else {
            //dislike在下面
            isAboveAnchorView = false
            arrowLP.setMargins(0, 0, arrowOffset + arrowViewWidth / 2, margin)
            arrow.layoutParams = arrowLP
            arrow.setImageResource(R.mipmap.dislike_arrow_up)
            convertView.addView(arrow, 0, arrowLP)
        }
        // Stored last; getYOffset returns the raw anchor y until this is set.
        anchorView = anchor
        return convertView
    }

    /**
     * 确认按钮状态
     */
    var btnStatus = BtnStatus.DISLIKE

    /**
     * 更新PopWindow选中回调
     */
    fun updateSelectStatus(dislikeList: MutableList<DislikeModel>) {
        // Keeps the list handed over by the adapter for the confirm button. With two items
        // checked, the button reads confirm and the label is prefix, 2, suffix. Both lookups need
        // contentView, which show has set.
        currentDislikeList = dislikeList
        val selectNum = dislikeList.filter { it.check }.size
        if (selectNum > 0) {
            btnStatus = BtnStatus.COMFIRM
            contentView.findViewById<Button>(R.id.btn_comfirm).text = context.resources.getString(R.string.dislike_popupwindow_confirm)
            val text = context.resources.getString(R.string.dislike_popupwindow_text_prefix) + selectNum + context.resources.getString(R.string.dislike_popupwindow_suffix)
            contentView.findViewById<TextView>(R.id.tv_select_num).text = text
        } else {
            btnStatus = BtnStatus.DISLIKE
            contentView.findViewById<Button>(R.id.btn_comfirm).text = context.resources.getString(R.string.dislike_popupwindow_dislike)
            contentView.findViewById<TextView>(R.id.tv_select_num).text = context.resources.getString(R.string.dislike_popupwindow_text_default)
        }
    }

    /**
     * 设置遮罩, 默认只能设置在Activity 环境下，因为需要添加一个布满全屏的View
     * @param visible true: 显示mask， false: 取消mask
     */
    fun setMaskVisible(visible: Boolean) {
        if (context !is Activity) {
            return
        }
        // Created once and reused across showings.
        if (maskView == null) {
            maskView = FrameLayout(context)
            maskView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            maskView?.setBackgroundResource(R.drawable.bg_dislike_mask)
        }
        val rootView = (context as Activity).window.decorView as ViewGroup
        if (visible) {
            // Detaches the mask from any earlier parent, because addView throws when a child
            // already has one.
            if (maskView?.parent != null) {
                (maskView?.parent as ViewGroup).removeView(maskView)
            }
            rootView.addView(maskView)
        } else {
            rootView.removeView(maskView)
        }
    }

    override fun dismiss() {
        // Does nothing when not showing; the mask goes at once while the window animates out.
        if (isShowing) {
            val animation: Animation? = prepareAnimation(false)
            if (animation != null && contentView != null) {
                animation.setAnimationListener(object : Animation.AnimationListener {
                    // The real dismissal waits for the exit animation to end.
                    override fun onAnimationEnd(animation: Animation?) {
                        dismissImmediately()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }
                })
                contentView.clearAnimation()
                contentView.startAnimation(animation)
            } else {
                dismissImmediately()
            }
            setMaskVisible(false)
        }
    }


    private fun dismissImmediately() {
        if (mHandler != null) {
            mHandler.post(mDismissAction)
        }
    }

    /**
     * 根据弹出类型获取动画
     *
     * @param show true代表弹出 false代表消失
     */
    fun prepareAnimation(show: Boolean): Animation? {
        // anchorPosition always has two entries, so this returns null only if that array were
        // replaced.
        if (anchorPosition == null || anchorPosition.size != 2) {
            return null
        }
        var startScaleX: Float
        var endScaleX: Float
        var startScaleY: Float
        var endScaleY: Float
        var alphaStart: Float
        var alphaEnd: Float
        var interpolator: Interpolator
        var duration: Long
        // Showing grows and fades in over 280 ms, decelerating; hiding does the reverse over 200
        // ms, accelerating.
        if (show) {
            interpolator = DecelerateInterpolator(1.0f)
            duration = 280
            startScaleX = 0f
            endScaleX = 1f
            startScaleY = 0f
            endScaleY = 1f
            alphaStart = 0f
            alphaEnd = 1f
        } else {
            interpolator = AccelerateInterpolator(1.0f)
            duration = 200
            startScaleX = 1f
            endScaleX = 0f
            startScaleY = 1f
            endScaleY = 0f
            alphaStart = 1f
            alphaEnd = 0f
        }

        // A fraction of the popup's own width; since the popup spans the screen, anchor x 960 on a
        // 1080 screen gives about 0.89, near the anchor. pivotY is the bottom edge when above and
        // the top edge when below, the side the arrow is on.
        val pivotX = anchorPosition[0].toFloat() / screenWidth.toFloat()
        val pivotY = if (isAboveAnchorView) 1f else 0f
        // false lets each child keep the interpolator set on it rather than share the set's.
        val animationSet = AnimationSet(false)
        val scaleAnimation = ScaleAnimation(startScaleX, endScaleX, startScaleY, endScaleY, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY)
        scaleAnimation.duration = duration
        scaleAnimation.interpolator = interpolator
        animationSet.addAnimation(scaleAnimation)
        val alphaAnimation = AlphaAnimation(alphaStart, alphaEnd)
        alphaAnimation.duration = duration
        alphaAnimation.interpolator = interpolator
        animationSet.addAnimation(alphaAnimation)
        return animationSet
    }

    fun clear() {
        // Empties, in place, whichever list updateSelectStatus last stored, and resets the button
        // before a new showing.
        currentDislikeList.clear()
        btnStatus = BtnStatus.DISLIKE
    }

    interface DislikeWindowCallback {
        /**
         * dislike 回调
         * @param dislikeList 选中Dislike列表，可计算选择数量
         * @param btnStatus   点击确定，还是点击不喜欢
         */
        fun dislike(dislikeList: MutableList<DislikeModel>, btnStatus: BtnStatus)
    }

    /**
     * DISLIKE while no reason is checked, COMFIRM once at least one is.
     */
    enum class BtnStatus {
        DISLIKE,
        COMFIRM,
    }
}
