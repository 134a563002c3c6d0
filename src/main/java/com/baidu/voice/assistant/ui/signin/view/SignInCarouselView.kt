/*
 * Shows three reward cards in a RelativeLayout and fills them from a circular window over
 * specialAwardsList. The left and right cards are shrunk to 0.8 and pushed 13dp past the edges,
 * and the middle card is centered. setData stores the list and refreshes the cards.
 * startCarouselAnimal runs the shared animation, and its end callback advances currStartPos and
 * refreshes again, so each run shifts the window by one item.
 */
package com.baidu.voice.assistant.ui.signin.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.baidu.voice.assistant.ui.signin.bean.SignInAwardsBean
import com.baidu.voice.assistant.ui.signin.controler.startSignCarouselAnimal
import com.baidu.voice.assistant.utils.DeviceUtils

class SignInCarouselView : RelativeLayout {
    var specialAwardsList: List<SignInAwardsBean>? = null
    /**
     * Index of the item shown on the left card. It only ever increases, and getShowList wraps it
     * with a modulo when it reads it.
     */
    private var currStartPos: Int = 0

    private lateinit var midCardView: SignInCarouselItemView
    private lateinit var rightCardView: SignInCarouselItemView
    private lateinit var leftCardView: SignInCarouselItemView


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        midCardView = SignInCarouselItemView(context)
        rightCardView = SignInCarouselItemView(context)
        leftCardView = SignInCarouselItemView(context)

        LayoutParams(DeviceUtils.dip2px(context, 206), DeviceUtils.dip2px(context, 206)).let { params ->
            params.addRule(CENTER_VERTICAL)
            // The negative margin lets the card extend 13dp beyond the parent's left edge, so
            // together with the 0.8 scale it only peeks in.
            params.leftMargin = DeviceUtils.dip2px(context, -13)
            leftCardView.layoutParams = params
        }
        leftCardView.scaleX = 0.8f
        leftCardView.scaleY = 0.8f
        addView(leftCardView)

        LayoutParams(DeviceUtils.dip2px(context, 206), DeviceUtils.dip2px(context, 206)).let { params ->
            params.addRule(CENTER_VERTICAL)
            params.addRule(ALIGN_PARENT_RIGHT)
            params.rightMargin = DeviceUtils.dip2px(context, -13)
            rightCardView.layoutParams = params
        }
        rightCardView.scaleX = 0.8f
        rightCardView.scaleY = 0.8f
        addView(rightCardView)

        LayoutParams(DeviceUtils.dip2px(context, 206), DeviceUtils.dip2px(context, 206)).let { params ->
            params.addRule(CENTER_IN_PARENT)
            midCardView.layoutParams = params
        }
        // The middle card is added last so that it draws on top of the two side cards where they
        // overlap.
        addView(midCardView)
    }

    /**
     * 外部传入，专项福利列表，长度随意，内部会根据长度，和currStartPos的值，去判断，三个位置显示的专项福利是哪一条
     */
    fun setData(list: List<SignInAwardsBean>?) {
        specialAwardsList = list
        refreshShowListView()
    }

    /**
     * 数据： 返回循环展示中的三条数据，从currStartPos开始依次循环取3条
     * @return 返回，数量=3 的数据列表；专项福利列表为空时返回null
     */
    private fun getShowList(): List<SignInAwardsBean>? {
        if (specialAwardsList.isNullOrEmpty()) {
            return null
        }
        val listLen = specialAwardsList!!.size
        val showList = mutableListOf<SignInAwardsBean>()
        for (i in 0..2) {
            // The modulo wraps indices, so lists shorter than three repeat items. For example,
            // with 2 items and currStartPos 1, the indices are 1, 0, 1.
            showList.add(specialAwardsList!![(currStartPos + i) % listLen])
        }
        return showList
    }


    /**
     * 根据当前的currStartPos，刷新左中右三个view展示数据
     */
    fun refreshShowListView() {
        val showList = getShowList()
        if (showList == null || showList.isEmpty()) {
            return
        }
        // A non-null result from getShowList always has exactly three items, so indices 0 to 2 are
        // in range.
        this.leftCardView.setData(showList!![0])
        this.midCardView.setData(showList!![1])
        this.rightCardView.setData(showList!![2])
    }


    /**
     * 执行轮播动画，动画结束后切换到下一条数据
     */
    fun startCarouselAnimal() {
        // 213 / 3 is integer division, giving 71 dp, which is then converted to pixels.
        val translateY = DeviceUtils.dip2px(context, 213 / 3).toFloat()
        startSignCarouselAnimal(
            midCardView,
            leftCardView,
            rightCardView,
            translateY
        ) {
            //动画结束的回调，currStartPos+1 触发新的循环
            currStartPos ++
            //刷新视图
            refreshShowListView()
        }
    }
}
