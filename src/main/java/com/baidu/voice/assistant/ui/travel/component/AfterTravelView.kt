/*
 * Runs the after-trip popup: it loads the trip summary, waits for the popup's timer, then steps
 * through a mileage coin panel, an optional goods panel and a final report to a caller-supplied
 * callback. In guide mode the summary comes from a bundled asset JSON. Otherwise it is fetched on
 * mViewModelScope, and any failure code is kept for the error view. parseAfterData, errorCode and
 * isGuide are shared by every step, and a null parseAfterData means no data yet. initData and
 * initPopupWindow must run before show, because show only opens a dialog that initPopupWindow has
 * already built.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.TtsActionData
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.dialog.FloatContainer
import com.baidu.voice.assistant.ui.share.ImageShareFragment
import com.baidu.voice.assistant.ui.travel.TravelCurrentRecordFragment
import com.baidu.voice.assistant.ui.travel.data.TravelAfterDataParse
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import com.baidu.voice.assistant.ui.travel.model.AfterTravelDataBean
import com.baidu.voice.assistant.ui.travel.model.TravelStateModel
import com.baidu.voice.assistant.ui.travel.utils.TravelSpUtils
import com.baidu.voice.assistant.ui.travel.widget.TimerListener
import com.baidu.voice.assistant.ui.travel.widget.TravelAfterCoinView
import com.baidu.voice.assistant.ui.travel.widget.TravelAfterErrorView
import com.baidu.voice.assistant.ui.travel.widget.TravelAfterGoodsView
import com.baidu.voice.assistant.ui.travel.widget.TravelDialogCreateListener
import com.baidu.voice.assistant.ui.travel.widget.TravelDialogManage
import com.baidu.voice.assistant.ui.tts.Unitityview
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.baidu.voice.assistant.utils.speech.SpeechUtils

import kotlinx.coroutines.launch

/**
 * @desc ：行后状态
 */
class AfterTravelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrs: Int = 0
) : BaseTravelStateView(context, attrs, defAttrs) {

    /**
     * ID_COIN, ID_GOODS and ID_ACHIEVE are the step numbers dealEvent walks through; each step
     * moves on by adding 1 to the current id.
     */
    companion object {
        const val TAG = "AfterTravelView"
        const val TAG_AFTER_TRAVEL_COIN = "after_travel_coin"
        const val TAG_AFTER_TRAVEL_GOODS = "after_travel_goods"
        const val ID_COIN = 0
        const val ID_GOODS = 1
        const val ID_ACHIEVE = 2
    }

    /**
     * Holds the code from the last failed fetch; reload shows the server-error view when it is at
     * least 500 and the no-network view otherwise, and 200 is the neutral value set before a
     * retry.
     */
    private var errorCode: Int = 200;

    /**
     * 是否是引导页模式
     */
    var isGuide: Boolean = false
    /**
     * Stays null until guide parsing or a successful fetch fills it; onTimerEnd and the retry
     * callback test it to choose between the error view and step 0.
     */
    private var parseAfterData: TravelAfterDataParse? = null
    private var manage: TravelDialogManage? = null
    private var mStateModel: TravelStateModel? = null
    /**
     * Called once the last step is reached; isPass is true unless the data reports isGetAchieve ==
     * true, so missing data also gives true.
     */
    private var finish: ((isPass: Boolean, data: TravelAfterDataParse?, isGuide: Boolean) -> Unit)? =
        null

    private var ttsListener: TtsManager.TtsSubListener? = null

    override fun onFirstInflate() {
        super.onFirstInflate()
    }

    /**
     * Keeps the model so the record button can later read travelId and destination; manage is null
     * until initPopupWindow has run.
     */
    override fun show(stateModel: TravelStateModel, isGuide: Boolean, ttsLabel: String?) {
        super.show(stateModel, isGuide, ttsLabel)
        mStateModel = stateModel
        manage?.show()
    }

    private fun guideProcess() {
        // Guide data is read and parsed synchronously, so parseAfterData is already set before the
        // dialog timer can end.
        parseAfterData = TravelAfterDataParse(
            GsonUtils.fromJson(
                SpeechUtils.getAssetsFileContent(
                    context,
                    "travel/guide/mock_travel_after_data.json"
                ),
                AfterTravelDataBean::class.java
            )
        )
    }

    /**
     * 初始化
     */
    fun initData(isGuide: Boolean) {
        this.isGuide = isGuide
        if (isGuide) {
            guideProcess()
        } else {
            pullData()
        }
    }

    /**
     * 获取介绍语
     */
    fun getIntroduction(): TtsActionData? {
        return parseAfterData?.introduction
    }

    /**
     * 拉取数据
     */
    private fun pullData(onFinishListener: (() -> Unit)? = null) {
        // The fetch runs only when mViewModelScope is non-null; if it is null, neither the data
        // nor onFinishListener is ever delivered.
        mViewModelScope?.launch {
            // The error lambda only records the code; a null result leaves parseAfterData as it
            // was, which can still be null.
            val afterTravelBean = TravelDataManager.getAfterTravelAsync({
                AppLogger.e("2833", TAG, "after travel is error ,message is " + it.code)

                errorCode = it.code
            })
            if (afterTravelBean != null) {
                parseAfterData = TravelAfterDataParse(afterTravelBean)
            }
            // Runs after both success and failure, so callers must inspect parseAfterData
            // themselves.
            onFinishListener?.invoke()

            AppLogger.d("2833", TAG, "pullData success")
        }
    }

    /**
     * 初始化弹窗
     */
    fun initPopupWindow(rootViewGroup: ViewGroup) {
        // Builds the full-size popup that sits at the bottom centre and plays an opening sound;
        // the timer listener given with a delay of 280 drives the rest of the flow.
        manage = TravelDialogManage.with(context).setTag(TAG_AFTER_TRAVEL_COIN)
            .setLayout(R.layout.float_after_travel_popup_window)
            .setTravelDialogLayoutId(R.id.tdl_dialog)
            .setSoundResId(R.raw.travel_open_dialog)
            .setRootViewLayout(rootViewGroup, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .setTravelDialogCreateListener(object : TravelDialogCreateListener {
                /**
                 * 用户重写该方法可以自由控制内部的组件
                 */
                override fun onCreate(floatContainer: FloatContainer) {

                }
            }).setTimeDelay(object : TimerListener {
                /**
                 * 启动
                 */
                override fun onTimerStart(floatContainer: FloatContainer) {
                    // The record button is set up when the timer starts, whether or not data has
                    // arrived yet.
                    floatContainer.setBackgroundColor(Color.TRANSPARENT)
                    initRecord(floatContainer)

                }

                /**
                 * 结束
                 */
                override fun onTimerEnd(floatContainer: FloatContainer, timestamp: Long) {
                    // If the fetch has not produced data by the time the timer ends, the error
                    // view with a retry is shown instead of the coin step.
                    if (parseAfterData == null) {
                        reload(floatContainer)
                        return
                    }
                    dealEvent(0, floatContainer)
                }
            }, 280L
            ).build()
    }

    /**
     * Works as a small step machine. For example, with isObtainGoods false the call for step 1
     * recurses straight into step 2, so it dismisses and reports without ever showing the goods
     * panel.
     */
    private fun dealEvent(eventId: Int, floatContainer: FloatContainer) {
        when (eventId) {
            ID_COIN -> {
                setPopupData(eventId, floatContainer)
            }

            ID_GOODS -> {
                if (parseAfterData == null || parseAfterData?.isObtainGoods == false) {
                    dealEvent(eventId + 1, floatContainer)
                } else {
                    setObtainGoods(eventId, floatContainer)
                }
            }

            ID_ACHIEVE -> {
                manage?.dismiss()
                finish?.let {
                    // != true treats null data and a null flag the same as false, so both count as
                    // a pass.
                    it(parseAfterData?.isGetAchieve != true, parseAfterData, isGuide)
                }
            }
        }
    }

    /**
     * 初始化布局数据
     */
    private fun setPopupData(eventId: Int, floatContainer: FloatContainer) {
        val view =
            floatContainer.getChildViewById<TravelAfterErrorView>(R.id.atf_reload)
        // Hides an error view left visible by an earlier failed load before the coin panel
        // appears.
        if (view != null && view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        }

        val afterTravelCoinView =
            floatContainer.getChildViewById<TravelAfterCoinView>(R.id.atf_coin)
        afterTravelCoinView?.let { coinView ->
            coinView.visibility = View.VISIBLE
            // Starting from alpha 0 lets the panel fade in over 240 ms.
            coinView.alpha = 0F
            coinView.setCoinData(parseAfterData, isGuide)
            // 播放弹窗出现动画
            coinView.animate().alpha(1F).setDuration(240)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {}
                    // The listener is removed because a view's animate() keeps it for later
                    // animations on the same view.
                    override fun onAnimationEnd(animator: Animator) {
                        coinView.alpha = 1F
                        coinView.animate().setListener(null)
                    }

                    // The panel stays fully visible even if the fade is cancelled.
                    override fun onAnimationCancel(animation: Animator) {
                        coinView.alpha = 1F
                    }
                }).start()
            // 设置播报形象数据并播放出行动画
            parseAfterData?.mileageTts?.modelcontrol?.let {
                // The avatar model data is passed as a string under the "travel" tag before the
                // avatar animation is played.
                TtsManager.getInstance().setModelDataByData(it.toString(), "travel")
                TtsManager.getInstance().unityTimeTravelOpen(Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_BAOAO,
                    Unitityview.AnimatorStateEnum.AS_PLAY)
            }
            // 点击领取里程后进入下一步
            coinView.findViewById<AlphaVideo>(R.id.afx_obtain_btn).addClickScaleEffect {
                // Hides the coin panel and moves from step 0 to 1.
                coinView.visibility = View.GONE
                dealEvent(eventId + 1, floatContainer)
            }
            // 点击晒一晒
            coinView.findViewById<AlphaVideo>(R.id.afx_show_off).addClickScaleEffect {
                // The bitmap is handed over after the share screen is opened, and only if
                // getSelf() returns an instance.
                DuRouter.open(ActivityStack.getMainActivity(),
                    ImageShareFragment.buildIntent(null, parseAfterData?.mileage?.share_msg))
                ImageShareFragment.getSelf()?.bitmap = coinView.cacheBitmapFromView
            }
        }
    }

    /**
     * Holds the goods panel found in the most recent popup.
     */
    private var layoutView: TravelAfterGoodsView? = null
    private fun setObtainGoods(eventId: Int, floatContainer: FloatContainer) {
        layoutView = floatContainer.getChildViewById(R.id.atf_goods)
        layoutView?.let { goodsView ->
            goodsView.visibility = View.VISIBLE
            goodsView.setGoodsData(parseAfterData,isGuide)
            goodsView.firstShowGoods()
            // When the goods panel reports it has finished, the flow moves on to the achievement
            // step.
            goodsView.addFinishListener(object : TravelAfterGoodsView.OnFinishListener {
                    override fun doFinish() {
                        dealEvent(eventId + 1, floatContainer)
                    }
                })

            if (isGuide) {
                // In guide mode the goods panel also receives the container and the configured
                // layout view.
                goodsView.setGuide(floatContainer as ViewGroup, floatContainer.mConfig?.layoutView as View)
            }
        }
    }

    private fun initRecord(floatContainer: FloatContainer) {
        val ivRecord = floatContainer.getChildViewById<ImageView>(R.id.iv_record)
        val recordGuide = floatContainer.getChildViewById<TextView>(R.id.tv_guide_hint)
        // The record button is hidden in guide mode, so no record navigation or hint happens
        // there.
        if (isGuide) {
            ivRecord?.visibility = View.GONE
        } else {
            ivRecord?.visibility = View.VISIBLE
            ivRecord?.addClickScaleEffect {
                if (recordGuide != null && recordGuide.visibility == View.VISIBLE) {
                    recordGuide.visibility = View.GONE
                }
                // 点击查看出行记录
                DuRouter.open(
                    context, TravelCurrentRecordFragment.buildIntent(
                        mStateModel?.travelId,
                        mStateModel?.destination
                    )
                )
            }
            // The flag is cleared before the hint is shown, so the hint appears only once across
            // sessions.
            if (TravelSpUtils.isTravelRecordGuide) {
                TravelSpUtils.isTravelRecordGuide = false
                travelRecordGuide(recordGuide)
            }
        }
    }

    private fun travelRecordGuide(recordGuide: TextView?) {
        if (recordGuide?.visibility != View.VISIBLE) {
            recordGuide?.visibility = View.VISIBLE
        }
        // Hides the hint after 5000 ms if it is still visible.
        postDelayed({
            if (recordGuide != null && recordGuide.visibility == View.VISIBLE) {
                recordGuide.visibility = View.GONE
            }
        }, 5000)
    }

    /**
     * 外部监听行程结束
     */
    fun setAfterTravelFinishListener(finish: (isPass: Boolean, data: TravelAfterDataParse?, isGuide: Boolean) -> Unit) {
        this.finish = finish
    }

    /**
     * Shows the error view and wires a retry. A retry refetches the data, then either loops back
     * here if there is still no data or restarts at step 0.
     */
    private fun reload(floatContainer: FloatContainer) {
        val errorView = floatContainer.getChildViewById<TravelAfterErrorView>(R.id.atf_reload)
        errorView?.let {
            it.visibility = View.VISIBLE
            if (errorCode >= 500) {
                it.showBadServer()
            } else {
                it.showNoWifi()
            }
            it.addTravelAfterErrorListener(object : TravelAfterErrorView.TravelAfterErrorListener {
                override fun clickReload() {
                    // Resets the code so the next failure sets a fresh value before the view
                    // chooses its variant.
                    errorCode = 200
                    pullData {
                        if (parseAfterData == null) {
                            reload(floatContainer)
                        } else {
                            dealEvent(0, floatContainer)
                        }
                    }
                }
            })
        }
    }

}
