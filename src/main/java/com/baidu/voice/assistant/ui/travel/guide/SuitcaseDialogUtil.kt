/*
 * Builds and shows full-screen overlay dialogs with `TravelDialogManage`, each attached to the
 * caller's root view, filling the parent and centered. Each of the four `start…` functions builds
 * a dialog and stores its manager in the shared `manage` field before calling `show()`. A create
 * listener fills in the content and wires the buttons, and a timer listener darkens the background
 * and then reveals the content at the delays given to `setTimeDelay`. Because every dialog
 * overwrites `manage`, `dismissTravelDialog`, `isShowingTravelDialog` and the button lambdas act
 * on whichever manager was stored last, not on the dialog they came from.
 */
package com.baidu.voice.assistant.ui.travel.guide

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.dialog.FloatContainer
import com.baidu.voice.assistant.ui.travel.model.SuitcaseEventModel
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseDialogLayout
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseEventDialogLayout
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseTravelingDialogLayout
import com.baidu.voice.assistant.ui.travel.widget.TimerListener
import com.baidu.voice.assistant.ui.travel.widget.TravelDialogCreateListener
import com.baidu.voice.assistant.ui.travel.widget.TravelDialogManage
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.addClickScaleEffect

object SuitcaseDialogUtil {
    /**
     * Holds the manager of the most recently started dialog and is replaced on every `start…`
     * call. It is `lateinit`, so readers outside the builders must check `isInitialized` first, as
     * the two query functions below do.
     */
    private lateinit var manage: TravelDialogManage
    /**
     * Shows the two-button suitcase dialog from `dialog_suitcase`. The first action runs
     * `okCallBack` and then dismisses the dialog; the second action only dismisses it. The content
     * is made visible at 10 ms and its content animation starts at 480 ms.
     */
    fun startSuitcaseDialog(
        sContext: Context,
        rootView: ViewGroup,
        titleResID: Int,
        msgResID: Int,
        okCallBack: (() -> Unit)? = null
    ) {
        // All four dialogs use the same tag, so they are registered under one name.
        manage = TravelDialogManage.with(sContext)
            .setTag("LOCAL_FLOAT_TRAVEL_DIALOG")
            .setLayout(R.layout.dialog_suitcase)
            .setRootViewLayout(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .setGravity(Gravity.CENTER)
            .setTravelDialogLayoutId(R.id.ui_suitcase_travel)
            .setTravelDialogCreateListener(
                object : TravelDialogCreateListener {
                    override fun onCreate(floatContainer: FloatContainer) {
                        // If the inflated layout has no `ui_suitcase_dialog` child, the cast
                        // yields null and the dialog shows with no title, message or actions set.
                        val suitcaseDialogLayout: SuitcaseDialogLayout? =
                            floatContainer.getChildViewById(R.id.ui_suitcase_dialog) as SuitcaseDialogLayout?
                        if (suitcaseDialogLayout != null) {
                            suitcaseDialogLayout.setDialogContent(titleResID, msgResID)
                            // The OK lambda runs the callback before dismissing, so the callback
                            // still sees the dialog as showing. A null callback just dismisses.
                            suitcaseDialogLayout.setActionInvoker({
                                okCallBack?.invoke()
                                dismissTravelDialog()
                            }, {
                                dismissTravelDialog()
                            })
                        }
                    }

                }
            )
            .setTimeDelay(object : TimerListener {
                override fun onTimerStart(floatContainer: FloatContainer) {
                    // Animates the container's `backgroundColor` property through its setter, from
                    // fully transparent to alpha 153 of 255, which is 60% black. Over 200 ms the
                    // alpha rises about 0.77 per millisecond.
                    val colorAnim = ObjectAnimator.ofArgb(
                        floatContainer,
                        "backgroundColor",
                        Color.argb(0, 0, 0, 0),
                        Color.argb(153, 0, 0, 0)
                    )
                    colorAnim.duration = 200
                    colorAnim.start()
                }

                override fun onTimerEnd(floatContainer: FloatContainer, timeDelay: Long) {
                    // The branches match the delays 10 and 480 passed to `setTimeDelay`. Any other
                    // value falls through and does nothing.
                    if (timeDelay == 10L) {
                        val suitcaseDialogLayout: SuitcaseDialogLayout? =
                            floatContainer.getChildViewById(R.id.ui_suitcase_dialog) as SuitcaseDialogLayout?
                        if (suitcaseDialogLayout != null) {
                            suitcaseDialogLayout.setVisibility(View.VISIBLE)
                        }
                    } else if (timeDelay == 480L) {
                        val suitcaseDialogLayout: SuitcaseDialogLayout? =
                            floatContainer.getChildViewById(R.id.ui_suitcase_dialog) as SuitcaseDialogLayout?
                        if (suitcaseDialogLayout != null) {
                            suitcaseDialogLayout.alphaContentAnim()
                        }
                    }
                }
            }, 10, 480)
            .build()

        // `manage` is assigned before `show()`, so the dismiss lambdas already find this manager.
        manage.show()
    }

    /**
     * 行李箱引导确认弹窗
     */
    fun startAfxSuitcaseDialog(
        sContext: Context,
        rootView: ViewGroup,
        titleResID: Int,
        onFinishListener: (() -> Unit)? = null
    ) {
        // These locals are captured by both listeners and are filled only in `onCreate`. The safe
        // calls in `onTimerStart` therefore skip playback if `onCreate` has not set them.
        var sendBtnVideo: AlphaVideoManager? = null
        var cancelBtnVideo: AlphaVideoManager? = null
        var babyVideo: AlphaVideoManager? = null
        manage = TravelDialogManage.with(sContext)
            .setTag("LOCAL_FLOAT_TRAVEL_DIALOG")
            .setLayout(R.layout.float_suitcase_afx)
            .setRootViewLayout(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .setGravity(Gravity.CENTER)
            .setTravelDialogLayoutId(R.id.tdl_dialog)
            .setTravelDialogCreateListener(object : TravelDialogCreateListener {
                override fun onCreate(floatContainer: FloatContainer) {
                    // Each `AlphaVideoManager` wraps an `AlphaVideo` view. The two button videos
                    // sit on the same views that later get click handlers.
                    sendBtnVideo =
                        AlphaVideoManager(floatContainer.findViewById(R.id.av_send_btn))
                    cancelBtnVideo =
                        AlphaVideoManager(floatContainer.findViewById(R.id.av_not_send_btn))
                    babyVideo = AlphaVideoManager(floatContainer.findViewById(R.id.av_afx))


                    // All three clips are created non-looping, so each plays once per `play()`
                    // call.
                    sendBtnVideo?.createAlphaVideo("suitcase_ok.mp4", looping = false)
                    cancelBtnVideo?.createAlphaVideo("afx_think_again.mp4", looping = false)
                    babyVideo?.createAlphaVideo("afx_baby_confirm.mp4", looping = false)
                }
            })
            .setTimeDelay(object : TimerListener {
                /**
                 * 第一阶段的时间回调，设置背景色并播放动画
                 */
                override fun onTimerStart(floatContainer: FloatContainer) {
                    // Unlike the other three dialogs, this one sets the dim background in one
                    // step, with no fade.
                    floatContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            sContext,
                            R.color.color_60_black
                        )
                    )
                    sendBtnVideo?.play()
                    cancelBtnVideo?.play()
                    babyVideo?.play()
                }

                // `timeDelay` is ignored here because only the single 280 delay is registered. The
                // title and both click handlers are attached only at that point, so taps before it
                // reach no handler set by this code.
                override fun onTimerEnd(floatContainer: FloatContainer, timeDelay: Long) {
                    floatContainer.findViewById<TextView>(R.id.tv_title)
                        .setText(sContext.getString(titleResID))
                    //确认
                    floatContainer.findViewById<AlphaVideo>(R.id.av_send_btn)
                        .addClickScaleEffect {
                            // Dismisses first, then runs `onFinishListener`, so the listener runs
                            // after the overlay has been asked to close.
                            manage.dismiss()
                            onFinishListener?.invoke()
                        }
                    //取消
                    floatContainer.findViewById<AlphaVideo>(R.id.av_not_send_btn)
                        .addClickScaleEffect {
                            // Cancel only dismisses; `onFinishListener` is not called.
                            manage.dismiss()
                        }
                }
            }, 280)
            .build()
        manage.show()
    }


    /**
     * Same flow as `startSuitcaseDialog`, but uses the traveling layout, which has a single
     * action.
     */
    fun startTravelingDialog(
        sContext: Context,
        rootView: ViewGroup,
        titleResID: Int,
        msgResID: Int,
        okCallBack: (() -> Unit)? = null
    ) {
        manage = TravelDialogManage.with(sContext)
            .setTag("LOCAL_FLOAT_TRAVEL_DIALOG")
            .setLayout(R.layout.dialog_suitcase_traveling)
            .setRootViewLayout(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .setGravity(Gravity.CENTER)
            .setTravelDialogLayoutId(R.id.ui_suitcase_travel)
            .setTravelDialogCreateListener(
                object : TravelDialogCreateListener {
                    override fun onCreate(floatContainer: FloatContainer) {
                        val suitcaseDialogLayout: SuitcaseTravelingDialogLayout? =
                            floatContainer.getChildViewById(R.id.ui_suitcase_traveling_dialog) as SuitcaseTravelingDialogLayout?
                        if (suitcaseDialogLayout != null) {
                            suitcaseDialogLayout.setDialogContent(titleResID, msgResID)
                            // The single action runs `okCallBack` and then dismisses. This layout
                            // offers no separate cancel lambda.
                            suitcaseDialogLayout.setActionInvoker {
                                okCallBack?.invoke()
                                dismissTravelDialog()
                            }
                        }
                    }

                }
            )
            .setTimeDelay(object : TimerListener {
                override fun onTimerStart(floatContainer: FloatContainer) {
                    val colorAnim = ObjectAnimator.ofArgb(
                        floatContainer,
                        "backgroundColor",
                        Color.argb(0, 0, 0, 0),
                        Color.argb(153, 0, 0, 0)
                    )
                    colorAnim.duration = 200
                    colorAnim.start()
                }

                // Same schedule as the first dialog: made visible at 10 ms, content animated at
                // 480 ms.
                override fun onTimerEnd(floatContainer: FloatContainer, timeDelay: Long) {
                    if (timeDelay == 10L) {
                        val suitcaseDialogLayout: SuitcaseTravelingDialogLayout? =
                            floatContainer.getChildViewById(R.id.ui_suitcase_traveling_dialog) as SuitcaseTravelingDialogLayout?
                        if (suitcaseDialogLayout != null) {
                            suitcaseDialogLayout.setVisibility(View.VISIBLE)
                        }
                    } else if (timeDelay == 480L) {
                        // Uses a safe call instead of an explicit null check. A missing child is
                        // skipped silently, as in the other branches.
                        val suitcaseDialogLayout: SuitcaseTravelingDialogLayout? =
                            floatContainer.getChildViewById(R.id.ui_suitcase_traveling_dialog) as SuitcaseTravelingDialogLayout?
                        suitcaseDialogLayout?.alphaContentAnim()

                    }
                }
            }, 10, 480)
            .build()

        manage.show()
    }

    /**
     * Shows the event list dialog. `eventModelList` and `selectItemPosition` are passed to the
     * layout unchanged, so any range checks on the position are left to
     * `SuitcaseEventDialogLayout`.
     */
    fun startSuitcaseEventDialog(
        sContext: Context,
        rootView: ViewGroup,
        eventModelList: List<SuitcaseEventModel>,
        selectItemPosition: Int
    ) {

        // This is the only dialog that calls `setAutoDismiss(true)`.
        manage = TravelDialogManage.with(sContext)
            .setTag("LOCAL_FLOAT_TRAVEL_DIALOG")
            .setLayout(R.layout.dialog_suitcase_event)
            .setRootViewLayout(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .setGravity(Gravity.CENTER)
            .setAutoDismiss(true)
            .setTravelDialogLayoutId(R.id.ui_suitcase_travel)
            .setTravelDialogCreateListener(
                object : TravelDialogCreateListener {
                    override fun onCreate(floatContainer: FloatContainer) {
                        val suitcaseEventDialog: SuitcaseEventDialogLayout? =
                            floatContainer.getChildViewById(R.id.ui_suitcase_event_dialog) as SuitcaseEventDialogLayout?
                        if (suitcaseEventDialog != null) {
                            suitcaseEventDialog.setSuitcaseEventData(
                                eventModelList,
                                selectItemPosition
                            )
                            // Only `cancelInvoker` is supplied, by name. Any other invokers the
                            // layout accepts keep their defaults.
                            suitcaseEventDialog.setActionInvoker(
                                cancelInvoker = {
                                    dismissTravelDialog()
                                })
                        }
                    }

                }
            )
            .setTimeDelay(object : TimerListener {
                override fun onTimerStart(floatContainer: FloatContainer) {
                    val colorAnim = ObjectAnimator.ofArgb(
                        floatContainer,
                        "backgroundColor",
                        Color.argb(0, 0, 0, 0),
                        Color.argb(153, 0, 0, 0)
                    )
                    colorAnim.duration = 200
                    colorAnim.start()
                }

                override fun onTimerEnd(floatContainer: FloatContainer, timeDelay: Long) {
                    // With only the 480 delay registered, the content animation and visibility
                    // switch happen together. There is no early reveal at 10 ms as in the other
                    // dialogs.
                    if (timeDelay == 480L) {
                        val suitcaseEventDialogLayout: SuitcaseEventDialogLayout? =
                            floatContainer.getChildViewById(R.id.ui_suitcase_event_dialog) as SuitcaseEventDialogLayout?
                        if (suitcaseEventDialogLayout != null) {
                            suitcaseEventDialogLayout.alphaContentAnim()
                            suitcaseEventDialogLayout.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }, 480)
            .build()

        manage.show()
    }


    /**
     * Returns false until some dialog has been started. After that it reports only on the last
     * manager stored, not on earlier dialogs.
     */
    fun isShowingTravelDialog(): Boolean {
        if (::manage.isInitialized) {
            return manage.isShowing()
        }
        return false

    }

    /**
     * Does nothing if no dialog was ever started. Otherwise it dismisses the last-started dialog,
     * which is also what every button lambda above calls.
     */
    fun dismissTravelDialog() {
        if (::manage.isInitialized) {
            manage.dismiss()
        }
    }
}
