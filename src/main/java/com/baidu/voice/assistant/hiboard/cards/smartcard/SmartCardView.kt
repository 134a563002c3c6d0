/*
 * Hosts a vertical card carousel with an indicator and usage logging. Callers clear the list, add
 * cards, then call updateContentView. That call appends the add-more card, sizes the indicator and
 * wraps the list in two clones so paging loops. Page-change callbacks jump silently from a clone
 * to its real card and map pager positions to indicator slots. Clicks and shows are logged through
 * ubcCommit.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.cards.smartcard.adapter.SmartCardAdapter
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.ConstellationModel
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.RemindModel
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.WeatherModel
import com.baidu.voice.assistant.hiboard.cards.smartcard.widget.AddMoreSmartCard
import com.baidu.voice.assistant.hiboard.cards.smartcard.widget.BaseSmartCard
import com.baidu.voice.assistant.hiboard.cards.smartcard.widget.ConstellationSmartCard
import com.baidu.voice.assistant.hiboard.cards.smartcard.widget.IndicatorView
import com.baidu.voice.assistant.hiboard.cards.smartcard.widget.RemindSmartCard
import com.baidu.voice.assistant.hiboard.cards.smartcard.widget.WeatherSmartCard
import com.baidu.voice.assistant.hiboard.ubc.HiBroadUbcManager

class SmartCardView(context: Context, val smartCardComponent: SmartCardComponent) : RelativeLayout(context), ViewPager.OnPageChangeListener {

    /**
     * Shared with SmartCardAdapter, so changes appear only after notifyDataSetChanged. After
     * updateContentView, the first and last indices hold clones.
     */
    private var cardList = mutableListOf<BaseSmartCard>()
    private var currentPos = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_card_container, this, true)
        val verticalViewPager: VerticalViewPager? = findViewById(R.id.vp_card)
        verticalViewPager?.overScrollMode = ViewPager.OVER_SCROLL_NEVER
        verticalViewPager?.addOnPageChangeListener(this)
        verticalViewPager?.setPageTransformer(true, SmartCardPageTransformer())
        verticalViewPager?.adapter = SmartCardAdapter(context, cardList)

        // position is the pager index with clones counted, so a click on an edge clone reaches the
        // clone.
        verticalViewPager?.setOnItemClickListener(object : VerticalViewPager.OnItemClickListener {
            override fun onClick(position: Int) {
                cardList[position].onClickCard()
                ubcCommit(HiBroadUbcManager.UBC_TYPE_CLICK, position, cardList[position].getCardType())
            }
        })
    }

    fun clearContentView() {
        cardList.clear()
    }

    fun updateContentView() {
        cardList.add(AddMoreSmartCard(context))
        // The count is taken before the clones are added, giving one point per real card, the
        // add-more card included.
        findViewById<IndicatorView>(R.id.indicator_point).initPointNum(cardList.size)
        findViewById<IndicatorView>(R.id.indicator_point).setSelected(0)
        addCycleCardView()
        findViewById<VerticalViewPager>(R.id.vp_card)?.adapter?.notifyDataSetChanged()
        // Item 1 is the first real card, since item 0 is now a clone.
        findViewById<VerticalViewPager>(R.id.vp_card)?.setCurrentItem(1)
    }

    /**
     * Needs a non-empty list. [W, C, A] becomes [A', W, C, A, W']: a copy of the last card in
     * front and a copy of the original first card at the end.
     */
    private fun addCycleCardView() {
        cardList.add(0, cardList[cardList.lastIndex].cloneCard())
        cardList.add(cardList[1].cloneCard())
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Jumps without animation, and only once scrolling settles. The front clone jumps to size
        // − 2, the real last card, and the back clone jumps to 1, the real first card.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // 增加轮播
            if (currentPos == 0) {
                // 滑动到第一页
                (findViewById<VerticalViewPager>(R.id.vp_card)).setCurrentItem(cardList.size - 2, false)
            } else if (currentPos == cardList.lastIndex) {
                // 滑动到最后一页
                (findViewById<VerticalViewPager>(R.id.vp_card)).setCurrentItem(1, false)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // 调整indicator位置
        currentPos = position
        // With five entries, position 0 maps to slot 2, and position 4 maps to (4 − 1) % 3 = 0.
        // These are the slots of the copied cards, and cardList[indicatorPos + 1] is the real
        // card.
        var indicatorPos = cardList.size - 3
        if (position != 0) {
            indicatorPos = ((position - 1) % (cardList.size - 2))
        }
        findViewById<IndicatorView>(R.id.indicator_point).setSelected(indicatorPos)
        // 回调Show
        ubcCommit(HiBroadUbcManager.UBC_TYPE_SHOW, indicatorPos, cardList[indicatorPos + 1].getCardType())
    }

    fun addWeatherCard(data: WeatherModel) {
        cardList.add(WeatherSmartCard(context, data) {
            smartCardComponent.switchToHome(1)
        })
    }

    fun addConstellationCard(data: ConstellationModel) {
        cardList.add(ConstellationSmartCard(context, data) {
            smartCardComponent.switchToHome(0)
        })
    }

    internal fun addRemindCard(data: RemindModel) {
        cardList.add(RemindSmartCard(context, data))
    }

    /**
     * Removes at most one card per type string, the first match in list order. Breaking right
     * after removeAt keeps indices valid. A null array only refreshes.
     */
    fun removeArray(array: Array<String>?) {
        if (array != null) {
            for (item in array) {
                for (index in 0..(cardList.size - 1)) {
                    if (cardList[index].getCardType() == item) {
                        cardList.removeAt(index)
                        break
                    }
                }
            }
        }
        findViewById<VerticalViewPager>(R.id.vp_card)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Passes the type to the component, then logs it with position and card type.
     */
    private fun ubcCommit(type: String, position: Int, cardType: String) {
        smartCardComponent.handleUbc(type)
        HiBroadUbcManager.ubcSmartCards(type, position, cardType)
    }

    interface OnClickSmartCardListener {
        fun onClick()
    }
}
