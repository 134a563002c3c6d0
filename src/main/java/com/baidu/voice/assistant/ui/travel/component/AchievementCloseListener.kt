/*
 * Handles a tap on the achievement bar's close control: it stores the current travel id with a
 * ":1" suffix in TravelSpUtils.travelAchievement, then runs the collapse animation on the bar's
 * layout and its spacer.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.utils.TravelAnimatorUtils
import com.baidu.voice.assistant.ui.travel.utils.TravelSpUtils

class AchievementCloseListener(private val travelView: DuringTravelView) : (View) -> Unit {
    override fun invoke(v: View) {
        TravelSpUtils.travelAchievement = "${travelView.mTravelId}:1"

        // Both views are looked up inside travelView on every tap rather than kept as fields.
        val clAchievement =
            travelView.findViewById<ConstraintLayout>(R.id.cl_achievement_bar)
        val sAchievement = travelView.findViewById<Space>(R.id.s_achievement_bar)
        // 点击关闭成就条，成就条收起动画
        TravelAnimatorUtils.startCloseAchievementAnim(
            clAchievement,
            sAchievement
        )
    }
}
