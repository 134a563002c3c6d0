/*
 * Shows a see-through overlay that presents received resources as cards and reports the user's
 * choice back to the caller. buildIntent packs the list, a callback, the type, a description, the
 * animation name and a coin count into a Bundle. onViewCreated reads them into fields and then
 * calls showObtainMask, which builds the mask view with ObtainMaskManager.Builder, using a layout
 * chosen by item count. Button clicks and back presses hide the mask and pop the fragment, and
 * some of them also call ScreenshotCallBack. DataParseListener maps each ResInfo to the text and
 * image the cards show.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.mall.model.ResInfo
import com.baidu.voice.assistant.ui.widget.obtain.ObtainBaseAdapter
import com.baidu.voice.assistant.ui.widget.obtain.ObtainBaseView
import com.baidu.voice.assistant.ui.widget.obtain.ObtainMaskManager
import java.io.Serializable
import java.util.ArrayList

/**
 *
 * @Description: 资源领取展示弹窗
 */
class MallObtainFragment : BaseFragment(), BackPressedConcerned {
    /**
     * Set in onCreateView; showObtainMask and onDestroy use it, so they must not run before the
     * view exists.
     */
    private lateinit var rootView: FrameLayout
    /**
     * The one mask currently added to rootView, or null when none is attached.
     */
    private var obtainMask: View? = null
    /**
     * Only KEY_SELL changes behaviour; KEY_BUY, any other value or null takes the non-sell path.
     */
    private var type: String? = null
    private var callback: ScreenshotCallBack? = null
    private var description: String = ""
    private var afxName: String = ""
    /**
     * In sell mode this replaces every card's own count.
     */
    private var obtainCoin = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_mall, container, false) as FrameLayout
        // The cast below throws if initImmersion returns anything other than a FrameLayout.
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView) as FrameLayout
        }
        // Keeps the area around the mask transparent, so whatever lies behind the fragment stays
        // visible.
        rootView.setBackgroundColor(Color.TRANSPARENT)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the arguments to hold an ArrayList. buildIntent always copies the list
        // into one. A missing arguments bundle makes the cast throw.
        val data: ArrayList<ResInfo> = arguments?.getSerializable(KEY_DATA_LIST) as ArrayList<ResInfo>

        type = arguments?.getString(KEY_TYPE)
        callback = arguments?.getParcelable(KEY_CALL_BACK)
        description = arguments?.getString(KEY_DESC) ?: ""
        // Overwrites the value just read: description becomes the resource string passed through
        // String.format with no arguments, so KEY_DESC never reaches the builders.
        description = String.format(sContext.resources.getString(R.string.mall_desc_text))
        afxName = arguments?.getString(KEY_AFX_NAME) ?: ""
        // Bundle.getInt already gives 0 for a missing key; the elvis only covers a null arguments
        // bundle.
        obtainCoin = arguments?.getInt(KEY_COIN) ?: 0
        showObtainMask(data)
    }

    /**
     * Removes any earlier mask first, so rootView never holds two masks when this is called again
     * with new data.
     */
    fun showObtainMask(resInfos: List<ResInfo>) {
        if (obtainMask != null) {
            rootView.removeView(obtainMask)
            obtainMask = null
        }
        obtainMask = setGoodsData(resInfos)
        rootView.addView(obtainMask)
    }

    private fun setGoodsData(data: List<ResInfo>): View {
        // Picks the card layout by count: 4 items go to threeAndFour with 98.5 cards, while 0, 5,
        // 6 or 7 and more all go to fiveAndSix.
        return when (data.size) {
            1 -> one(data)
            2 -> two(data)
            3, 4 -> threeAndFour(data)
            5, 6 -> fiveAndSix(data)
            else -> fiveAndSix(data)
        }
    }

    /**
     * The single-item layout has the largest cards and a star background. Unlike the other
     * layouts, it shows the middle button and description only outside sell mode.
     */
    private fun one(data: List<ResInfo>): View {
        val builder = ObtainMaskManager.Builder<ResInfo>(sContext)
                .addShowData(data)
                .setItemSize(116F, 116F)
                .setItemBorder(4.8f)
                .setItemTextSize(21F)
                .setName2ImgSpacing(19F)
                .setTitle(R.drawable.ic_obtain_title_congratulations)
                .setTitleTopMargin(125F)
                .setButtonTopMargin(81.7F)
                .setPictureAreaTopMargin(56F)
                .addClickListener(ClickListener())
                // 背景star内容设置
                .setBackStar(R.mipmap.bg_material_mask_star)
                // 是否开启afx动画,动画文件名称
                .setAfxAnimation(true, afxName)

        // Sell mode shows a coin graphic in place of the middle button and description.
        when (type) {
            KEY_SELL -> {
                builder.setCoin(true, R.drawable.ic_mall_sell_obtain_coin)
            }
            else -> {
                builder.setMiddleBtn(true,
                        sContext.resources.getString(R.string.mall_obtain_to_show_off))
                        .setDescription(description)
            }
        }

        // The result is kept as obtainMask, and ClickListener later casts it to ObtainBaseView to
        // take a screenshot.
        return builder.build(DataParseListener()) as View
    }

    /**
     * There is no type check here, so two items always get the middle button, even in sell mode.
     */
    private fun two(data: List<ResInfo>): View {
        return ObtainMaskManager.Builder<ResInfo>(sContext)
                .addShowData(data)
                // 中间按钮内容设置
                .setMiddleBtn(true,
                        sContext.resources.getString(R.string.mall_obtain_to_show_off))
                // 卡片item的size设置
                .setItemSize(101F, 101F)
                // 卡片边框宽度
                .setItemBorder(4F)
                // item间距设置
                .setItemMargin(11F, 9F, 0F, 11F)
                // 卡片内文字大小
                .setItemTextSize(16F)
                // 名称与图片间距
                .setName2ImgSpacing(16F)
                // 短描述文段设置
                .setDescription(description)
                // 祝贺标题设置
                .setTitle(R.drawable.ic_obtain_title_congratulations)
                .setTitleTopMargin(125F)
                // 按钮距上方的间距
                .setButtonTopMargin(81F)
                // 图片区域距顶部距离
                .setPictureAreaTopMargin(56F)
                // 是否开启afx动画,动画文件名称
                .setAfxAnimation(true, afxName)
                // 点击响应监听回调
                .addClickListener(ClickListener())
                .build(DataParseListener()) as View
    }

    /**
     * Same pattern as two, with smaller cards, a thinner border and the title moved up to 80.
     */
    private fun threeAndFour(data: List<ResInfo>): View {
        return ObtainMaskManager.Builder<ResInfo>(sContext)
                .addShowData(data)
                // 中间按钮内容设置
                .setMiddleBtn(true,
                        sContext.resources.getString(R.string.mall_obtain_to_show_off))
                // 卡片item的size设置
                .setItemSize(98.5F, 98.5F)
                // 卡片边框宽度
                .setItemBorder(3F)
                // item间距设置
                .setItemMargin(9F, 9F, 0F, 9F)
                // 卡片内文字大小
                .setItemTextSize(14F)
                // 名称与图片间距
                .setName2ImgSpacing(9F)
                // 祝贺标题设置
                .setTitle(R.drawable.ic_obtain_title_congratulations)
                // 标题距顶部的间距
                .setTitleTopMargin(80F)
                // 图片区域距顶部距离
                .setPictureAreaTopMargin(30F)
                // 短描述文段设置
                .setDescription(description)
                // 按钮距上方的间距
                .setButtonTopMargin(81F)
                // 是否开启afx动画,动画文件名称
                .setAfxAnimation(true, afxName)
                // 点击响应监听回调
                .addClickListener(ClickListener())
                .build(DataParseListener()) as View
    }

    /**
     * Also serves 0 items and more than six, with the smallest cards and text.
     */
    private fun fiveAndSix(data: List<ResInfo>): View {
        return ObtainMaskManager.Builder<ResInfo>(sContext)
                .addShowData(data)
                // 中间按钮内容设置
                .setMiddleBtn(true,
                        sContext.resources.getString(R.string.mall_obtain_to_show_off))
                // 卡片item的size设置
                .setItemSize(79.4F, 79.4F)
                // 卡片边框宽度
                .setItemBorder(3F)
                // item间距设置
                .setItemMargin(9F, 7F, 0F, 7F)
                // 卡片内文字大小
                .setItemTextSize(11F)
                // 名称与图片间距
                .setName2ImgSpacing(9F)
                // 短描述文段设置
                .setDescription(description)
                // 祝贺标题设置
                .setTitle(R.drawable.ic_obtain_title_congratulations)
                // 标题距顶部的间距
                .setTitleTopMargin(80F)
                // 按钮距上方的间距
                .setButtonTopMargin(81F)
                // 图片区域距顶部距离
                .setPictureAreaTopMargin(30F)
                // 是否开启afx动画,动画文件名称
                .setAfxAnimation(true, afxName)
                // 点击响应监听回调
                .addClickListener(ClickListener())
                .build(DataParseListener()) as View
    }

    /**
     * Detaches the mask from rootView before the base class tears down.
     */
    override fun onDestroy() {
        if (obtainMask != null) {
            rootView.removeView(obtainMask)
            obtainMask = null
        }
        super.onDestroy()
    }

    /**
     * Routes mask clicks by view id. Each path hides the mask and pops the fragment, and only the
     * two named buttons call the callback.
     */
    inner class ClickListener : ObtainMaskManager.ClickListener {
        override fun clickButton(btnId: Int, view: View) {
            when (btnId) {
                // Confirm runs after popSelf, so the callback fires once the fragment has been
                // asked to leave.
                R.id.obtain_btn_above -> {
                    obtainMask?.visibility = View.GONE
                    popSelf()
                    callback?.confirm()
                }
                // The bitmap is captured while the mask is still visible; it is hidden only
                // afterwards. Nothing is sent when no mask exists.
                R.id.obtain_btn_middle -> {
                    if (obtainMask != null) {
                        val imageBitmap =
                                (obtainMask as ObtainBaseView<ResInfo>).getCacheBitmapFromView()
                        callback?.screenshot(
                                imageBitmap,
                                (obtainMask as ObtainBaseView<ResInfo>).getDataList().size
                        )
                    }
                    obtainMask?.visibility = View.GONE
                    popSelf()
                }
            }
        }

        /**
         * Any other clickable area just closes the overlay without calling the callback.
         */
        override fun clickOther(clickId: Int, view: View) {
            obtainMask?.visibility = View.GONE
            popSelf()
        }
    }

    inner class DataParseListener : ObtainBaseAdapter.DataParseCallback<ResInfo> {
        override fun getResName(item: ResInfo): String {
            return item.resName
        }

        override fun getResImg(item: ResInfo): String {
            return item.resImg
        }

        /**
         * In sell mode every card shows obtainCoin; for example, coin 50 with three items shows 50
         * on each card. Otherwise each card shows its item's num.
         */
        override fun getResNum(item: ResInfo): Int {
            return when (type) {
                KEY_SELL -> obtainCoin
                else -> item.num
            }
        }

        override fun getResQuality(item: ResInfo): String {
            return item.quality
        }
    }

    /**
     * Only delegates; the mask is detached in onDestroy, not here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returning true consumes the back press, so closing this way never calls the callback.
     */
    override fun onBackPressedCompat(): Boolean {
        obtainMask?.visibility = View.GONE
        popSelf()
        return true
    }

    companion object {

        const val KEY_BUY = "buy"
        /**
         * Compared against type in one and in getResNum.
         */
        const val KEY_SELL = "sell"
        const val KEY_TYPE = "key_type"
        const val KEY_DESC = "key_description"
        const val KEY_AFX_NAME = "key_afx"
        const val KEY_COIN = "key_coin"
        const val KEY_DATA_LIST = "DATA_LIST"
        const val KEY_CALL_BACK = "data_call_back"

        /**
         * The buy parameter is stored under KEY_TYPE, so passing KEY_SELL turns on coin mode.
         * desc, afxName and coin default to empty or zero.
         */
        fun buildIntent(
            resInfos: List<ResInfo>,
            callback: ScreenshotCallBack,
            buy: String,
            desc: String = "",
            afxName: String = "",
            coin: Int = 0
        ): DuIntent {

            val bundle = Bundle()
            bundle.apply {
                putSerializable(KEY_DATA_LIST, ArrayList(resInfos))
                // Works because ScreenshotCallBack extends Parcelable.
                putParcelable(KEY_CALL_BACK, callback)
                putString(KEY_TYPE, buy)
                putString(KEY_DESC, desc)
                putString(KEY_AFX_NAME, afxName)
                putInt(KEY_COIN, coin)
            }

            val intent = DuIntent(MallObtainFragment::class.java, bundle)
            // Keeps the previous screen shown and skips the enter animation.
            intent.setHidePrevious(false)
            intent.setEnterAnim(false)
            return intent
        }
    }

    /**
     * Extends Parcelable so an instance can travel in the arguments Bundle. screenshot gets the
     * captured mask and the card count, and confirm runs after the above button.
     */
    interface ScreenshotCallBack : Parcelable {
        fun screenshot(bitmap: Bitmap?, number: Int?)
        fun confirm()
    }
}
