/*
 * Builds and shows a smart-card settings list, and reports the user's final card choice when the
 * screen is left. getSetting reads the selected and available card ids from
 * SmartCardSettingManager and flattens them into dataList rows, which SmartCardSettingAdapter
 * displays. Leaving through the top bar or the back key both go through quit, which uploads the
 * adapter's selection, posts it on BdEventBus and pops the fragment. The home assistant view is
 * hidden while this screen is open, and is shown again on destroy only if it was visible
 * beforehand.
 */
package com.baidu.voice.assistant.ui.settings.smartcards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.settings.smartcards.bean.CardItemSetting
import com.baidu.voice.assistant.ui.settings.smartcards.bean.SmartCardEnum
import com.baidu.voice.assistant.ui.voice.TopBar
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.utils.GsonUtils
import kotlinx.android.synthetic.main.fragment_smart_card_settings.*

class SmartCardSettingFragment : SwipeBackFragment(), BackPressedConcerned, FragmentReShow {

    /**默认选中的卡片集合*/
    private var selectedCards = arrayOf<String>()

    /**可选的卡片集合*/
    private var allCards = arrayOf<String>()
    private var adapter: SmartCardSettingAdapter? = null
    val dataList = mutableListOf<CardItemSetting>()
    // Holds the assistant view's visibility from before this screen hid it. It stays null if no
    // home fragment exists, so onDestroy then shows nothing.
    private var voiceCurrentState: Int? = View.GONE

    companion object {
        fun buildIntent(): DuIntent {
            val bundle = Bundle()
            return DuIntent(SmartCardSettingFragment::class.java, bundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var containerView = LayoutInflater.from(sContext).inflate(
                R.layout.fragment_smart_card_settings, container, false)
        // When immersion is enabled, the view returned by initImmersion is used in place of the
        // inflated layout.
        return if (mImmersionEnabled) {
            initImmersion(containerView)
        } else {
            containerView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /**返回*/
        tb_setting?.setTopBarCallback(object : TopBar.TopBarCallback {
            override fun back() {
                quit()
            }
        })

        val linearLayoutManager = LinearLayoutManager(sContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_container.layoutManager = linearLayoutManager
        adapter = SmartCardSettingAdapter(sContext, getSetting())
        rv_container.adapter = adapter
        rv_container.addItemDecoration(DividerItemDecoration(sContext, DividerItemDecoration.VERTICAL))

        //记录语音助手视图的显示状态后隐藏它
        val homeFragment = HomeFragment.getHomeFragment()
        // The visibility is read now, before the posted hide runs, so the value recorded is the
        // state from before this screen opened.
        voiceCurrentState = homeFragment?.assistantView?.visibility
        safetyHandler.post {
            HomeFragment.getHomeFragment()?.hideVoiceAssistantView()
        }
    }

    override fun isShowMicBtn(): Boolean {
        // Uses the default that FragmentReShow supplies rather than any other supertype's version.
        return super<FragmentReShow>.isShowMicBtn()
    }

    override fun onBackPressedCompat(): Boolean {
        quit()
        // Returning true marks the back press as handled, so the only action taken is quit.
        return true
    }

    override fun enableReShow(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (voiceCurrentState == View.VISIBLE) {
            HomeFragment.getHomeFragment()?.showVoiceAssistantView()
        }
    }

    private fun quit() {
        try {
            //退出设置,上传卡片数据
            SmartCardSettingManager.getInstance().uploadCardsData(GsonUtils.toJson(adapter?.getSelected()), GsonUtils.toJson(allCards))

            //发送选中的卡片
            BdEventBus.default.post(adapter?.getSelected()?: arrayOf<String>())
        } catch (e: Exception) {
            AppLogger.e(e.message)
        }
        popSelf()
    }

    // Appends rows to dataList in screen order: the count title, the selected cards, a placeholder
    // when none are selected, the "more cards" title, the unselected cards, then the footer text.
    // If an exception occurs, the rows added before it are returned.
    private fun getSetting(): MutableList<CardItemSetting> {
        try {
            selectedCards = SmartCardSettingManager.getInstance().getSelectedCards()
            allCards = SmartCardSettingManager.getInstance().getAllCards()

            //我的卡片
            val selectedTitle = String.format(resources.getString(R.string.smart_card_selected), selectedCards.size, allCards.size)
            dataList.add(CardItemSetting(0, selectedTitle, selectedTitle))

            //已添加的卡片
            for (cardId: String in selectedCards) {
                dataList.add(CardItemSetting(2,
                        cardId, SmartCardEnum.mappingChiName(cardId), needAdd = false))
            }

            //是否有空白区域需要填充
            if (dataList.size == 1) {
                val cardStr = SmartCardEnum.mappingChiName("\u672a\u6dfb\u52a0\u667a\u80fd\u5361")
                dataList.add(CardItemSetting(4, "\u672a\u6dfb\u52a0\u667a\u80fd\u5361", cardStr, needAdd = false))
            }

            //更多卡片
            dataList.add(CardItemSetting(1,
                    resources.getString(R.string.smart_card_more_cards_title),
                    resources.getString(R.string.smart_card_more_cards_title)))

            // Lists only the cards that are not selected, marked as addable. For example, with all
            // cards a, b, c and b selected, rows are added for a and c.
            for (cardId: String in allCards) {
                if (!selectedCards.contains(cardId)) {
                    dataList.add(CardItemSetting(2,
                            cardId, SmartCardEnum.mappingChiName(cardId), needAdd = true))
                }
            }

            //底部文案
            dataList.add(CardItemSetting(3,
                    resources.getString(R.string.smart_card_more_cards_content),
                    resources.getString(R.string.smart_card_more_cards_content)))
        } catch (e: Exception) {
            AppLogger.e(e.message)
        }
        return dataList
    }
}
