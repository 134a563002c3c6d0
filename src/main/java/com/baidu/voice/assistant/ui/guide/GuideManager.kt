/*
 * Runs the first-launch guide by queuing guider steps and starting them one at a time, with each
 * guider reporting back through one shared listener. init fills the queue unless the persisted
 * guide status says the guide is done, and startGuide must then be called to start the first
 * guider. The listener reads guideResult, which the guiders write, to decide whether to update
 * homepage views through the callback or move on to the next guider. Lifecycle calls hold back the
 * next start while stopped, tell the current guider whether it was in the background past the
 * interval, and turn on shake handling once the guide has finished.
 */
package com.baidu.voice.assistant.ui.guide

import android.content.Context
import android.view.View

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.guide.business.GuideDecor
import com.baidu.voice.assistant.ui.guide.business.GuideNext
import com.baidu.voice.assistant.ui.guide.business.GuidePermission
import com.baidu.voice.assistant.ui.guide.business.GuideRecommend
import com.baidu.voice.assistant.ui.guide.business.GuideRegisterName
import com.baidu.voice.assistant.ui.guide.business.GuideSearch
import com.baidu.voice.assistant.ui.guide.view.GuideDownArrowPopupWindow
import com.baidu.voice.assistant.ui.guide.view.GuideMenuTipPopupWindow
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.RegisterPopupWindow
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.SensorManager
import com.baidu.voice.assistant.utils.UbcManager

import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

/**
 * The context and rootView are handed to every guider built in init, and the callback is the only
 * way this class changes homepage views.
 */
class GuideManager constructor(var context: Context, var rootView: View, var guideManagerCallback: GuideManagerCallback) {

    var TAG = "GuideManager"
    /**
     * FIFO queue, so guiders run in registration order; poll returning null marks the end of the
     * guide.
     */
    private val guiders: Queue<IGuider> = LinkedBlockingQueue<IGuider>()
    /**
     * The guider last taken from the queue; while stopped it can be set but not yet started, with
     * pendingStart recording that.
     */
    var currentGuider: IGuider? = null
    private var guideExecNextListener: GuideExecNextListener? = null

    /**
     * A single instance is passed to every guider, so the listener always sees the step the active
     * guider last wrote; -1 means no step yet.
     */
    var guideResult: GuideResult = GuideResult(
        -1
    )	// Updated by each business class, used for processing logic exit

    /**
     * True from onStop until onResume; while set, the listener dequeues but does not start the
     * next guider.
     */
    private var isStopping: Boolean = false
    /**
     * Set only by the listener while stopped, and consumed by onResume, which then starts the
     * waiting guider instead of resuming the current one.
     */
    private var pendingStart: Boolean = false
    var isFinished: Boolean = false
    private var sensorManager: SensorManager = SensorManager(context, null)
    /**
     * Set on any sensor change and cleared after each stable event, so a shake counts once per
     * change-then-settle cycle.
     */
    var isFirstSensorChanged = false
    /**
     * -1 until the first onStop during the guide; onResume skips resuming the guider while it is
     * negative.
     */
    var onBackgroundTime = -1L

    // Re-enter the 1-hr interval for guidance
    var backToForeInterval: Long = 3600000L

    interface GuideManagerCallback {

        // Show the image in the upper right corner of the homepage
        fun decorTopVisible()

        // Display the skip button on the homepage
        fun skipVisible()

        fun hideRecBottomView()

        fun showRecBottomView()

        fun permissionFinished()

        fun guideMenuDismiss()

        fun guideFinished()

        // Homepage unoperated
        fun homeNoOperation(): Boolean
    }

    class GuideResult constructor(var curStep: Int, var curPopupWindow: BasePopupWindow? = null)

    companion object {
        const val MODEL_CLICK_EVENT_IN_GUIDE = "modelClickInGuide"
        /**
         * Persisted in app preferences and shared by all instances; set to GUIDE_FINISH when the
         * last guider completes, after which init skips the guide.
         */
        var guideStatus: Boolean by DelegatesExt.preference(AppRuntime.getAppContext(), "guide_status",
                false)
    }

    /**
     * Initialize homepage boot
     */
    fun init() {
        // With the guide done nothing is registered, so a later startGuide finds an empty queue
        // and only sets isFinished.
        if (guideStatus) {
            // Activate rocker-related processing directly after the guide is completed
            startSensor(sensorManager)
            return
        }

        // The order of these calls is the order in which the guiders run.
        register(GuideRegisterName(context, rootView))	                        // Name your assistant
        register(GuidePermission(context, rootView))	                            // Turn on authorization
        register(GuideNext(context, rootView))
        register(GuideSearch(context, rootView))
        register(GuideRecommend(context, rootView))
        register(GuideDecor(context, rootView))	                                // Dressing and arranging furniture
    }

    fun register(guider: IGuider) {
        guiders.add(guider)
    }

    fun startGuide() {
        // poll removes the head; an empty queue finishes at once without calling guideFinished or
        // writing guideStatus.
        currentGuider = guiders.poll()
        if (null == currentGuider) {
            isFinished = true
            return
        }
        AppLogger.d(TAG, "startGuide currentGuide: ${currentGuider}")
        AppLogger.i(UbcManager.UBC_ID_GUIDE, GuideManager::class.java.simpleName, "引导开始：current guider -> ${currentGuider}")
        // Built once here and reused by every later guider, so all step reports go through this
        // one handler.
        guideExecNextListener = object : GuideExecNextListener {
            override fun onCallback() {
                AppLogger.i(UbcManager.UBC_ID_GUIDE, GuideManager::class.java.simpleName, "引导阶段：guideResult.curStep -> ${guideResult.curStep}")
                if (guideResult.curStep == GuideConstants.PERMISSION_STEP_FINISHED) {
                    guideManagerCallback.skipVisible()
                    guideManagerCallback.permissionFinished()
                }

                if (guideResult.curStep == GuideConstants.RECOMMEND_STEP_SUCCESS) {
                    guideManagerCallback.decorTopVisible()
                    guideManagerCallback.hideRecBottomView()
                }

                // DECOR_MENU_DECOR_STEP, RECOMMEND_STEP_SUCCESS_CALLBACK and RECOMMEND_STEP only
                // update views and keep the current guider; any other step value moves on to the
                // next guider.
                if (guideResult.curStep == GuideConstants.DECOR_MENU_DECOR_STEP) {
                    guideManagerCallback.guideMenuDismiss()
                } else {
                    when (guideResult.curStep) {
                        GuideConstants.RECOMMEND_STEP_SUCCESS_CALLBACK -> guideManagerCallback.hideRecBottomView()
                        GuideConstants.RECOMMEND_STEP -> guideManagerCallback.showRecBottomView()
                        else -> {
                            // The next guider is dequeued before the stop check. While stopped it
                            // becomes currentGuider without being started, and onResume later
                            // starts it.
                            currentGuider = guiders.poll()
                            if (isStopping) {
                                pendingStart = true
                                return
                            }

                            startPolledGuider()
                        }
                    }
                }
            }
        }
        currentGuider!!.startGuide(guideExecNextListener!!, guideResult)
    }

    /**
     * Shared by the listener and onResume; a null currentGuider means the queue is exhausted,
     * which runs the finish path: first-entry audio, shake handling, persisted status and the
     * guideFinished callback.
     */
    private fun startPolledGuider() {
        AppLogger.d(TAG, "onCallback currentGuide: ${currentGuider}")
        if (null != currentGuider) {
            // Every guider reports back through the same callback.
            currentGuider!!.startGuide(guideExecNextListener!!, guideResult)
        } else {
            startFirstEnterTTS()
            startSensor(sensorManager)
            isFinished = true
            guideStatus = GuideConstants.GUIDE_FINISH
            AppLogger.i(UbcManager.UBC_ID_GUIDE, GuideManager::class.java.simpleName, "引导结束")
            guideManagerCallback.guideFinished()
        }
    }

    /**
     * Force out of the process of guiding, to provide stop out of guide logic in business classes
     */
    fun finishGuide() {
        // Only guiders still waiting in the queue are told to finish; the current guider was
        // already polled out and is not included.
        guiders.forEach {
            it.finishGuide()
        }
    }

    /**
     * Skip the guide: drop the remaining guiders and finish the current one
     */
    fun skipGuide() {
        skipStatics()
        // Clearing before finishing the current guider means that if it reports back, the
        // listener's poll gets null and takes the finish path.
        guiders.clear()
        currentGuider?.finishGuide()
    }

    private fun skipStatics() {
        // Maps the step being skipped to a statistics page; any unlisted step, including the
        // initial -1, counts as the search page.
        val temp = when (guideResult.curStep) {
            GuideConstants.DOUBLE_CLICK_STEP,
            GuideConstants.RECOMMEND_STEP,
            GuideConstants.RECOMMEND_STEP_SUCCESS -> UbcManager.UBC_PAGE_GUIDE_RECOMMEND
            GuideConstants.SHAKE_STEP,
            GuideConstants.SHAKE_STEP_SUCCESS -> UbcManager.UBC_PAGE_GUIDE_INTERACT
            GuideConstants.DECOR_MENU_HOURSE_STEP -> UbcManager.UBC_PAGE_GUIDE_CHANGE_FUNITURE
            GuideConstants.DECOR_MENU_DECOR_STEP -> UbcManager.UBC_PAGE_GUIDE_CHANGE_DRESS
            else -> UbcManager.UBC_PAGE_GUIDE_SEARCH
        }
        UbcManager.ubcGuideEvent(null, temp, UbcManager.UBC_VALUE_GUIDE_SKIP)
    }

    fun onResume() {
        // Cleared first so listener callbacks after this point start the next guider directly.
        isStopping = false
        if (guideStatus) {
            startSensor(sensorManager)
            return
        }

        // A guider dequeued while stopped is started here, and the background interval is not
        // checked for it.
        if (pendingStart) {
            pendingStart = false
            startPolledGuider()
            return
        }

        if (onBackgroundTime < 0L) {
            return
        }

        // Strict comparison: backgrounded at 1,000,000 ms and resumed at 4,700,000 ms gives
        // 3,700,000 > 3,600,000, so true; exactly 3,600,000 ms gives false.
        val intervalBack = System.currentTimeMillis() - onBackgroundTime > backToForeInterval
        currentGuider?.onResume(intervalBack)
    }

    fun onStop() {
        // The sensor stops on every stop, but onResume restarts it only once guideStatus is true.
        isStopping = true
        // Guide process close radar
        closeSensor()

        // The background time is recorded only while the guide is unfinished, because onResume
        // only uses it then.
        if (!guideStatus) {
            onBackgroundTime = System.currentTimeMillis()
            currentGuider?.onStop()
        }
    }

    fun onDestory() {
        closeSensor()
        // The sensor is stopped before it is released.
        sensorManager.release()
    }

    /**
     * Turn off rocker processing
     */
    fun closeSensor() {
        sensorManager.stop()
    }

    /**
     * Activate rocker processing
     */
    fun startSensor() {
        sensorManager.start()
    }

    fun handlerTTsEvent(eventname: String, params: String) {
        // Any TTS event goes here; the dismiss only takes effect during the search step once TTS
        // has stopped.
        searchGuidePopDismiss()
    }

    /**
     * Open rocker processing; a shake on an idle homepage plays the shake-phone audio
     */
    private fun startSensor(sensorManager: SensorManager) {
        // Replaces the callback on each call; both init and onResume reach here once the guide is
        // done.
        sensorManager.setSensorCallBack(object : SensorManager.ISensorCallBack {
            override fun sensorChanged() {
                isFirstSensorChanged = true
            }

            override fun sensorStable() {
                // The shake setting is read again on every stable event, so a change in settings
                // applies without restarting this manager.
                val shockOpen = PreferenceManager(context).sensorPreference
                if (shockOpen) {
                    startSensor()
                } else {    // Shake turned off in the settings
                    closeSensor()
                }

                // The shake audio plays only if a change came before this stable event and the
                // homepage reports no operation.
                if (isFirstSensorChanged && guideManagerCallback.homeNoOperation()) {
                    UbcManager.ubcEvent(
                        UbcManager.UBC_ID_HOME_CLICK,
                        UbcManager.UBC_TYPE_CLICK,
                        UbcManager.UBC_PAGE_HOME_BODY,
                        UbcManager.HOME_SHAKEPHONE
                    )
                    TtsManager.getInstance().setModelData("normal_shakephone")
                }
                isFirstSensorChanged = false
            }
        })
        // Cleared before starting so a change flag left over from an earlier session cannot
        // trigger the shake audio.
        isFirstSensorChanged = false
        startSensor()
    }

    /**
     * Reset name input box
     */
    fun resetInputBox() {
        // Acts only during the name step and only when the stored popup is a RegisterPopupWindow;
        // otherwise it does nothing.
        if (guideResult.curStep == GuideConstants.REGISTER_NAME_STEP) {
            if (null != guideResult.curPopupWindow && guideResult.curPopupWindow is RegisterPopupWindow) {
                (guideResult.curPopupWindow as RegisterPopupWindow).resetInputBox(false)
            }
        }
    }

    /**
     * Search for bubble processing in the guide
     */
    fun searchGuidePopDismiss() {
        // All three must hold: search step, TTS not running, and the stored popup being the
        // down-arrow bubble.
        if (guideResult.curStep == GuideConstants.SEARCH_STEP) {
            if (!TtsManager.getInstance().isRunning) {
                if (null != guideResult.curPopupWindow && guideResult.curPopupWindow is GuideDownArrowPopupWindow) {
                    guideResult.curPopupWindow?.dismiss()
                }
            }
        }
    }

    /**
     * Broadcast your first login audio
     */
    fun startFirstEnterTTS() {
        TtsManager.getInstance().setModelData("first_enterapp")
    }

    /**
     * Handle a click on the menu icon during the decor guide
     */
    fun handleMenuClick() {
        // The tip popup is dismissed first; the menu is shown only if the current guider is
        // GuideDecor, otherwise the dismiss is all that happens.
        if (guideResult.curStep == GuideConstants.DECOR_MENU_TIP_STEP) {
            if (null != guideResult.curPopupWindow && guideResult.curPopupWindow is GuideMenuTipPopupWindow) {
                guideResult.curPopupWindow?.dismiss()
            }
            val guider = currentGuider
            if (null != guider && guider is GuideDecor) {
                guider.showGuideMenu()
            }
        }
    }
}
