/*
 * A ConstraintLayout that shows four item slots for one suitcase type and lets the user fill and
 * empty them. initView decides how many slots are usable from the level and attaches this view as
 * their click listener. setSelected(true) starts manual selection and marks the first free usable
 * slot. setSuitSelectData puts a goods model into the marked slot and moves the mark to the next
 * free slot. Clicking a filled slot asks SuitcaseMsgManager for permission, then empties it and
 * marks it again. viewDataMap (slot to model), selectView and level are the shared state these
 * paths read and update.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.data.SuitcaseGoodsManager
import com.baidu.voice.assistant.ui.travel.data.SuitcaseMsgManager
import com.baidu.voice.assistant.ui.travel.model.ObserverResponseModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseTypeViewModel
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.UbcManager
import com.facebook.drawee.view.SimpleDraweeView

class SuitcaseSelectItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var TAG = "SuitcaseSelectItemView"

    /**
     * Null until initView stores it; getSuitcaseTypeViewModel returns it as is.
     */
    private var mTypeViewModel: SuitcaseTypeViewModel? = null
    // 箱子级别
    private var level = 0

    // view 缓存
    private val viewList = ArrayList<SuitcaseSelectItemChildView>()

    /**
     * The slot that the next setSuitSelectData call fills; null means no slot can take data, which
     * enableAddData reports as false.
     */
    private var selectView: SuitcaseSelectItemChildView? = null

    // 背景图缓存
    // 图标，锁定图标，默认背景
    private val drawableList = arrayListOf(
        intArrayOf(
            R.drawable.ic_suitcase_select_left_top,
            R.drawable.ic_suitcase_select_left_top_lock,
            R.drawable.bg_default_suitcase_select_left_top
        ),
        intArrayOf(
            R.drawable.ic_suitcase_select_right_top,
            R.drawable.ic_suitcase_select_right_top_lock,
            R.drawable.bg_default_suitcase_select_right_top
        ),
        intArrayOf(
            R.drawable.ic_suitcase_select_left_bottom,
            R.drawable.ic_suitcase_select_left_bottom_lock,
            R.drawable.bg_default_suitcase_select_left_bottom
        ),
        intArrayOf(
            R.drawable.ic_suitcase_select_right_bottom,
            R.drawable.ic_suitcase_select_right_bottom_lock,
            R.drawable.bg_default_suitcase_select_right_bottom
        ),
    )

    // 数据缓存
    private val viewDataMap = HashMap<View, SuitcaseGoodsModel>()

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_suitcase_select_view_item, this, true)

        // Insertion order matters: index i is paired with drawableList[i] in initView and compared
        // with level, so with level 2 only left_top and right_top become usable.
        viewList.apply {
            // add list
            add(view.findViewById(R.id.iv_left_top))
            add(view.findViewById(R.id.iv_right_top))
            add(view.findViewById(R.id.iv_left_bottom))
            add(view.findViewById(R.id.iv_right_bottom))
        }
        // Icons start shrunk to zero so an empty slot shows no icon until the fill animation
        // scales it up to 1.
        resetAnim()
    }


    /**
     * Hides all icons, resets each slot, drops the selection and every stored model; level, usable
     * flags and click listeners set by initView are left as they were.
     */
    fun reset() {
        resetAnim()
        viewList.forEach { childView ->
            childView.reset()
        }

        setSelectView(null)
        viewDataMap.clear()
    }

    private fun resetAnim() {
        viewList.forEach { v ->
            v.iconView.scaleX = 0f
            v.iconView.scaleY = 0f
        }
    }

    // 退出手动选择, 需要更新一下选中效果
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        // Entering selection clears the old marks, makes the slots clickable and marks the first
        // free usable slot. Leaving clears the marks and turns off slot clicks.
        if (isSelected) {
            clearAllViewSelect()
            enableChildViewClick(true)
            setViewSelect(findFirstEnableUserView())
        } else {
            clearAllViewSelect()
            // 当退出的时候重置所有allview;
            enableChildViewClick(false)
        }
    }

    // 子view 是否允许点击
    private fun enableChildViewClick(enable: Boolean) {
        viewList.forEach { view ->
            view.isFocusable = enable
            view.isClickable = enable
        }
    }

    // 寻找第一个可以添加的点
    private fun findFirstEnableUserView(): SuitcaseSelectItemChildView? {
        // Scans in viewList order and stops at the first unusable slot, because initView enables
        // only a prefix of the list. Example: level 3 with slots 0 and 2 filled returns slot 1;
        // with all three filled it reaches slot 3, breaks and returns null.
        for (v in viewList) {
            if (v.enableUser && !viewDataMap.containsKey(v)) {
                return v
            }

            // 遇到不可用的点就停止查找
            if (!v.enableUser) {
                break
            }
        }
        return null
    }

    private fun clearViewSelect() {
        selectView?.isSelected = false
    }

    private fun clearAllViewSelect() {
        // Every slot is unmarked, whether or not it is the one held in selectView.
        viewList.forEach { view ->
            if (view.isSelected) {
                unSelectAnim(view)
            }
            view.isSelected = false
        }
    }

    // 初始化view
    fun initView(level: Int, typeViewModel: SuitcaseTypeViewModel) {
        mTypeViewModel = typeViewModel
        this.level = level
        val size = viewList.size

        // level 0 leaves every slot unusable, and any level of 4 or more makes all four usable.
        for (i in 0 until size) {
            val view = viewList[i]
            // Each IntArray holds the icon, lock icon and default background, in the order
            // initValue receives them.
            val values = drawableList[i]
            // 设置背景图
            setViewBackgroundValue(view, values)
            // 进行判断展示那个
            if (i < level) {
                setViewEnable(viewList[i], true)
            } else {
                setViewEnable(viewList[i], false)
            }
            // 每一个设置一个监听
            viewList[i].setOnClickListener(this)
        }

        // 设置类型图片
        findViewById<SimpleDraweeView>(R.id.iv_type)?.setActualImageResource(typeViewModel.selectResId)
    }

    // 添加一个背包内容
    fun setSuitSelectData(model: SuitcaseGoodsModel) {
        // With no marked slot the model is dropped without any effect; callers can check
        // enableAddData first.
        if (selectView == null) {
            return
        }

        selectView?.apply {
            // The icon grows from 0 to 1 over 120 ms, the reverse of the removal animation.
            val scaleX1 = ObjectAnimator.ofFloat(iconView, "scaleX", 0f, 1f)
            val scaleY1 = ObjectAnimator.ofFloat(iconView, "scaleY", 0f, 1f)
            val animatorSet = AnimatorSet().setDuration(120L)
            animatorSet.playTogether(scaleX1, scaleY1)
            animatorSet.start()

            // The model is also kept on the icon's tag, so the removal animation can still read it
            // for the UBC event after the viewDataMap entry is gone.
            iconView.tag = model
            iconView.setImageURI(model.imgUrl)
            viewDataMap[this] = model
        }

        // The mark moves to the next free usable slot. Example: at level 2, filling slot 0 marks
        // slot 1, and filling slot 1 leaves selectView null.
        clearViewSelect()
        setViewSelect(findFirstEnableUserView())
    }

    // checkout ;是否有新数据放进来
    fun enableAddData(): Boolean {
        AppLogger.i("2830", TAG, "enableAddData ${selectView != null}")
        return selectView != null
    }

    // 点击事件
    override fun onClick(v: View?) {
        v?.let {
            handleViewClick(v)
        }
    }

    /**
     * Only a slot with a stored model can be emptied. Empty slots just keep the selection as it
     * is.
     */
    private fun handleViewClick(v: View) {

        // call back , 是否返回更新
        if (viewDataMap.containsKey(v) && viewDataMap[v] != null) {
            // 如果不能删除,直接返回
            if (!SuitcaseMsgManager.notifyObserverChanged(
                    ObserverResponseModel(
                        3,
                        viewDataMap[v]
                    )
                )
            ) {
                // A false answer from the observer means the removal is refused, and the slot, its
                // model and the toast check are all skipped.
                return
            }
            // The entry is removed at once, before the animation ends, so findFirstEnableUserView
            // and isLevelFull treat the slot as free straight away.
            viewDataMap.remove(v)

            // 设置动画
            val targetView = v as? SuitcaseSelectItemChildView
            targetView?.let { view ->
                val scaleX1 = ObjectAnimator.ofFloat(view.iconView, "scaleX", 1f, 0f)
                val scaleY1 = ObjectAnimator.ofFloat(view.iconView, "scaleY", 1f, 0f)
                val animatorSet = AnimatorSet().setDuration(120L)
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        // 动画结束之后清除数据
                        (v as? SuitcaseSelectItemChildView)?.iconView?.apply {
                            // 设置一下UBC 埋点
                            val model = this.tag as? SuitcaseGoodsModel
                            model?.apply {
                                val name = this.name
                                // The UBC click event is sent only when the goods type maps to a
                                // non-null removal value.
                                val type = SuitcaseGoodsManager.getSuitcaseRemoveTravelValueByType(this.type)
                                type?.let {
                                    UbcManager.ubcSuitcaseEvent(UbcManager.UBC_TYPE_CLICK,
                                        type,
                                        name
                                    )
                                }
                            }

                            // The tag is cleared only after the event has been sent, since the
                            // event reads the model from it.
                            this.tag = null
                        }
                        (v as? SuitcaseSelectItemChildView)?.iconView?.setImageURI("")
                    }
                })
                animatorSet.playTogether(scaleX1, scaleY1)
                animatorSet.start()

            }
            // 更新选中状态.
            clearViewSelect()
            // The slot that was just emptied becomes the marked slot, so the next
            // setSuitSelectData call fills it again.
            setViewSelect(targetView)
        }

        // Unusable slots never hold data, so a click on one only shows the level hint toast.
        if (v is SuitcaseSelectItemChildView && !v.enableUser) {
            UniversalToast.showToast(
                context,
                context.resources.getString(R.string.travel_suitcase_select_level_hint)
            )
        }
    }

    fun getSuitcaseTypeViewModel(): SuitcaseTypeViewModel? {
        return mTypeViewModel
    }

    private fun setViewEnable(view: SuitcaseSelectItemChildView?, enable: Boolean) {
        view?.enableUser = enable
    }

    private fun setViewBackgroundValue(view: SuitcaseSelectItemChildView?, values: IntArray) {
        view?.initValue(values[0], values[1], values[2])
    }

    private fun setViewSelect(view: SuitcaseSelectItemChildView?) {
        // null clears selectView. An unusable slot is ignored and leaves selectView unchanged.
        if (view == null) {
            setSelectView(null)
            return
        }
        if (!view.enableUser) {
            return
        }
        setSelectView(view)
        selectView?.isSelected = true
        selectView?.let {
            selectAnim(it)
        }
    }


    private fun selectAnim(view: View) {}

    private fun unSelectAnim(view: View?) {}

    // 当前一个级别箱子是否已经满了;
    private fun isLevelFull(): Boolean {
        // Only usable slots are ever filled, so the map size never goes above level. Example:
        // level 3 with three models gives true.
        return level == viewDataMap.size
    }


    // 是否达到最大级别且已满
    val isMaxFull: Boolean get() {
        // Level 4 is the only case where all four slots are usable, so this means every slot is
        // filled.
        return isLevelFull() && level == 4
    }

    private fun setSelectView(
        v: SuitcaseSelectItemChildView?
    ) {
        // Every change to the selection goes through here.
        selectView = v
        AppLogger.i("2830", TAG, "setViewSelect $v \n $mTypeViewModel \n ${Log.getStackTraceString(Throwable())}")
    }
}
