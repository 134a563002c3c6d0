/*
 * Shows maskless post-trip guide overlays over the main activity through TravelGuide's builder,
 * each pointing at a target view inside a root view. The goods and achievement guides add a light
 * ring, and the achievement and last guides add hint text. The last guide is also closed by a
 * two-second timer.
 */
package com.baidu.voice.assistant.ui.travel.guide

import android.view.View
import android.view.ViewGroup

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.DisplayUtil

object TravelAfterGuideUtil {

    const val TAG = "TravelAfterGuideUtil"

    fun showObtainGoodsGuide(rootView: ViewGroup, targetView: View, onDismiss: () -> Unit) {
        // The guide attaches to the main activity, while the 245 dp value is converted to pixels
        // using the top host activity.
        TravelGuide.with(ActivityStack.getMainActivity(), rootView, targetView)
                .setHasMask(false)
                .addComponent(
                        TravelGuideLightRingComponent(
                                0,
                                DisplayUtil.dip2px(ActivityStack.getTopHostActivity(), 245f)
                        )
                )
                .setDismissListener(onDismiss)
                .build()
                .show()
    }

    /**
     * If either view is null, the method logs it and returns early, showing no guide and never
     * invoking onDismiss.
     */
    fun showObtainAchieveGuide(rootView: ViewGroup?, targetView: View?, onDismiss: () -> Unit) {
        if (rootView == null) {
            AppLogger.e(TAG, "rootView is null")
            return
        }

        if (targetView == null) {
            AppLogger.e(TAG, "targetView is null")
            return
        }
        // The literal 4 equals ArrowType.ARROW_UP_CENTER, the value the during-trip guides pass in
        // the same argument position.
        TravelGuide.with(ActivityStack.getMainActivity(), rootView, targetView)
                .addComponent(TravelGuideHintComponent(R.string.travel_guide_obtain_achieve, 4, 0, 0, DeviceUtils.getDimenDp2Px(R.dimen.dimen_14)))
                .setHasMask(false)
                .addComponent(TravelGuideLightRingComponent())
                .setDismissListener(onDismiss)
                .build()
                .show()
    }

    fun showLastGuide(rootView: ViewGroup, targetView: View, onDismiss: () -> Unit) {
        val guide = TravelGuide.with(ActivityStack.getMainActivity(), rootView, targetView)
                .addComponent(TravelGuideHintComponent(R.string.travel_guide_last_tips, 0, 0, 0, 0))
                .setHasMask(false)
                .setDismissListener(onDismiss)
                .setAutoDismiss(true)
                .build()

        guide.show()
        // 2秒后自动消失
        val safetyHandler = (ActivityStack.getTopHostActivity() as HostActivity).getSafetyHandler()
        // Declared before it is assigned so the Runnable below can refer to itself when removing
        // its own callback.
        var dismissTask: Runnable? = null
        dismissTask = Runnable {
            guide.dismiss()
            safetyHandler.removeCallbacks(dismissTask!!)
        }
        safetyHandler.postDelayed(dismissTask, 2000)
    }
}
