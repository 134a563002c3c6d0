/*
 * Shows a transparent overlay announcing the goods received from the activity-shared compensation
 * data. The observer stores each emitted CompensateInfo and rebuilds the ObtainMaskManager view,
 * picking item sizes and spacing from how many goods there are. The button callbacks either quit,
 * or open the image-share page with a bitmap of the overlay. Tapping elsewhere just closes the
 * overlay. Quitting closes this page and then routes to MessageObtainFragment for the first
 * non-empty reward category, using the info saved by the observer.
 */
package com.baidu.voice.assistant.ui.message.widget

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.message.model.CompensateGood
import com.baidu.voice.assistant.ui.message.model.CompensateInfo
import com.baidu.voice.assistant.ui.message.vm.MessageSharedViewModel
import com.baidu.voice.assistant.ui.share.ImageShareFragment
import com.baidu.voice.assistant.ui.widget.obtain.ObtainBaseAdapter
import com.baidu.voice.assistant.ui.widget.obtain.ObtainBaseView
import com.baidu.voice.assistant.ui.widget.obtain.ObtainMaskManager

class MessageObtainGoodsFragment : BaseFragment(), BackPressedConcerned {
    /**
     * Scoped to the activity, so compensation data posted by other screens of the same activity
     * reaches this fragment.
     */
    private val mSharedViewModel: MessageSharedViewModel by activityViewModels()
    private lateinit var rootView: FrameLayout
    /**
     * The overlay view currently attached to rootView, or null when none is shown; it is replaced
     * on each new emission.
     */
    private var obtainMask: View? = null
    private var description: String = ""
    /**
     * Last emitted info, read by handleQuit; while it is still null, quitting only closes the page
     * without routing further.
     */
    private var dataInfo: CompensateInfo? = null

    companion object {
        private const val MIN_DATA_SIZE = 1
        fun buildIntent(): DuIntent {
            // The empty Bundle carries no arguments, and the previous page stays visible with no
            // enter animation, so the overlay appears on top of it.
            val duIntent = DuIntent(MessageObtainGoodsFragment::class.java, Bundle())
            duIntent.setHidePrevious(false)
            duIntent.setEnterAnim(false)
            return duIntent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout root must be a FrameLayout or this cast throws.
        rootView = inflater.inflate(R.layout.fragment_mall, container, false) as FrameLayout
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView) as FrameLayout
        }
        // Transparent, so the page underneath shows around the overlay.
        rootView.setBackgroundColor(Color.TRANSPARENT)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so emissions stop once the view is destroyed; each emission
        // rebuilds the overlay.
        mSharedViewModel.compensateInfoLiveData.observe(viewLifecycleOwner, Observer { compensateInfo ->
            dataInfo = compensateInfo

            showObtainMask(compensateInfo.goods)
        })
    }

    /**
     * 显示奖品获取弹框
     * @param resInfos resInfos 获取的奖品
     */
    private fun showObtainMask(resInfos: List<CompensateGood>?) {
        // A null or empty goods list leaves nothing to show, so the page quits at once, which may
        // still route to MessageObtainFragment.
        if (resInfos.isNullOrEmpty()) {
            handleQuit()
            return
        }
        // Removes the previous overlay first, so repeated emissions do not stack views in
        // rootView.
        obtainMask?.also {
            rootView.removeView(it)
            obtainMask = null
        }
        obtainMask = setGoodsData(resInfos)
        rootView.addView(obtainMask)
    }

    private fun setGoodsData(resInfos: List<CompensateGood>): View {
        // The caller guarantees a non-empty list, so index 0 exists; description must be set
        // before the builders below read it.
        description = resInfos[0].description ?: ""

        // Layout is chosen by count: 1 uses one, 2 uses two, 3 or 4 use threeAndFour, and 5 or
        // more use fiveAndSix. For example, 8 goods get the 79.4-size layout.
        return when (resInfos.size) {
            MIN_DATA_SIZE -> {
                one(resInfos)
            }
            2 -> {
                two(resInfos)
            }
            3, 4 -> {
                threeAndFour(resInfos)
            }
            5, 6 -> {
                fiveAndSix(resInfos)
            }
            else -> {
                fiveAndSix(resInfos)
            }

        }
    }

    /**
     * 只获得1个奖品
     */
    private fun one(resInfos: List<CompensateGood>): View {
        // Largest items (116) with no item margin; this is the only layout that sets the star
        // background.
        return ObtainMaskManager.Builder<CompensateGood>(sContext)
            .addShowData(resInfos)
            .setItemSize(116f, 116f)
            .setItemBorder(4.8f)
            .setItemTextSize(21f)
            .setName2ImgSpacing(19f)
            .setTitle(R.drawable.ic_obtain_title_congratulations)
            .setTitleTopMargin(125f)
            .setButtonTopMargin(81.7f)
            .setPictureAreaTopMargin(56f)
            .addClickListener(ClickListener())
            .setBackStar(R.mipmap.bg_material_mask_star)
            .setMiddleBtn(true, sContext.resources.getString(R.string.mall_obtain_to_show_off))
            .setDescription(description)
            .build(DataParseListener())
    }

    /**
     * 获得2个奖品
     */
    private fun two(resInfos: List<CompensateGood>): View {
        // Two goods: items shrink to 101, with side margins of 11 and a top margin of 9.
        return ObtainMaskManager.Builder<CompensateGood>(sContext)
            .addShowData(resInfos)
            .setMiddleBtn(true, sContext.resources.getString(R.string.mall_obtain_to_show_off))
            .setItemSize(101f, 101f)
            .setItemBorder(4f)
            .setItemMargin(11f, 9f, 0f, 11f)
            .setItemTextSize(16f)
            .setName2ImgSpacing(16f)
            .setDescription(description)
            .setTitle(R.drawable.ic_obtain_title_congratulations)
            .setTitleTopMargin(125f)
            .setButtonTopMargin(81f)
            .setPictureAreaTopMargin(56f)
            .addClickListener(ClickListener())
            .build(DataParseListener())
    }

    /**
     * 获取3、4个奖品
     */
    private fun threeAndFour(resInfos: List<CompensateGood>): View {
        // Three or four goods: the title and picture area move up (80 and 30) to fit more rows.
        return ObtainMaskManager.Builder<CompensateGood>(sContext)
            .addShowData(resInfos)
            .setMiddleBtn(true, sContext.resources.getString(R.string.mall_obtain_to_show_off))
            .setItemSize(98.5f, 98.5f)
            .setItemBorder(3f)
            .setItemMargin(9f, 9f, 0f, 9f)
            .setItemTextSize(14f)
            .setName2ImgSpacing(9f)
            .setTitle(R.drawable.ic_obtain_title_congratulations)
            .setTitleTopMargin(80f)
            .setPictureAreaTopMargin(30f)
            .setDescription(description)
            .setButtonTopMargin(81f)
            .addClickListener(ClickListener())
            .build(DataParseListener())
    }

    private fun fiveAndSix(resInfos: List<CompensateGood>): View {
        // Five or more goods: the smallest items (79.4) and text size 11.
        return ObtainMaskManager.Builder<CompensateGood>(sContext)
            .addShowData(resInfos)
            .setMiddleBtn(true, sContext.resources.getString(R.string.mall_obtain_to_show_off))
            .setItemSize(79.4f, 79.4f)
            .setItemBorder(3f)
            .setItemMargin(9f, 7f, 0f, 7f)
            .setItemTextSize(11f)
            .setName2ImgSpacing(9f)
            .setDescription(description)
            .setTitle(R.drawable.ic_obtain_title_congratulations)
            .setTitleTopMargin(80f)
            .setButtonTopMargin(81f)
            .setPictureAreaTopMargin(30f)
            .addClickListener(ClickListener())
            .build(DataParseListener())
    }

    /**
     * Supplies the adapter with display values: null fields become an empty string or 0, and
     * quality is always empty.
     */
    private inner class DataParseListener : ObtainBaseAdapter.DataParseCallback<CompensateGood> {
        override fun getResImg(item: CompensateGood): String {
            return item.resImg ?: ""
        }

        override fun getResName(item: CompensateGood): String {
            return item.resName ?: ""
        }

        override fun getResNum(item: CompensateGood): Int {
            return item.resNum ?: 0
        }

        override fun getResQuality(item: CompensateGood): String {
            return ""
        }

    }

    /**
     * 按钮点击回调
     */
    private inner class ClickListener : ObtainMaskManager.ClickListener {
        /**
         * @param btnId 点击按钮ID
         */
        override fun clickButton(btnId: Int, view: View) {
            when (btnId) {
                R.id.obtain_btn_above -> { //知道了
                    handleQuit()
                }
                // The middle button is the show-off button set by setMiddleBtn in every layout.
                R.id.obtain_btn_middle -> {

                    obtainMask?.let {
                        // Assumes the builder returned an ObtainBaseView.
                        val obtainBaseView = it as ObtainBaseView<CompensateGood>
                        // The share page is opened first; the bitmap is assigned only if getSelf
                        // then returns an instance, and is skipped otherwise.
                        DuRouter.open(
                            ActivityStack.getMainActivity(),
                            ImageShareFragment.buildIntent(null, "快来看看吧~")
                        )

                        ImageShareFragment.getSelf()?.bitmap = obtainBaseView.getCacheBitmapFromView()
                    }

                }
            }
        }

        /**
         * @param clickId 点击其他位置的ID
         */
        override fun clickOther(clickId: Int, view: View) {
            // Hides and pops without the category routing that handleQuit performs.
            obtainMask?.visibility = View.GONE
            popSelf()
        }


    }

    override fun onDestroy() {
        // Detaches the overlay so it is not left attached to rootView after destruction.
        obtainMask?.also {
            rootView.removeView(it)
            obtainMask = null
        }
        super.onDestroy()
    }

    /**
     * 离开获得奖励弹框
     */
    override fun onBackPressedCompat(): Boolean {
        handleQuit()
        // Returning true consumes the back press, so back always goes through handleQuit.
        return true
    }

    /**
     * 离开获得奖励弹框
     */
    private fun handleQuit() {
        // The page is popped before any routing, so the next page opens without this overlay
        // beneath it.
        popSelfWithNoAnim()

        // This local copy of the field lets the branches below use it as non-null.
        val dataInfo = dataInfo ?: return

        // Only one page opens, by priority photo, then clue, then achievement; if all three are
        // empty, nothing opens.
        when {
            !dataInfo.photo.isNullOrEmpty() -> {
                DuRouter.open(sContext, MessageObtainFragment.buildIntent(KEY_PHOTO))
            }
            !dataInfo.clue.isNullOrEmpty() -> {
                DuRouter.open(sContext, MessageObtainFragment.buildIntent(KEY_CLUE))
            }
            !dataInfo.achievement.isNullOrEmpty() -> {
                DuRouter.open(sContext, MessageObtainFragment.buildIntent(KEY_ACHIEVE))
            }
        }
    }


}
