/*
 * Converts integer star statuses into animation status codes and bubble counts, and turns a target
 * view's position into the relative coordinates carried by a StarFlyEntity. The coordinate
 * conversion posts twice, first on the container and then on the target's parent, so both are laid
 * out before their sizes and positions are read. Only then does it hand the result to the
 * callback.
 */
package com.baidu.voice.assistant.ui.star

import android.view.View
import com.baidu.voice.assistant.utils.DeviceUtils

object StarUtil {

    const val STAR_STATUS_CLICK = "5"

    const val STAR_ANIM_CLICK = "Click"

    const val STAR_ANIM_IDLE = "Idle"

    const val STAR_ANIM_LOADING = "Loading"

    /**
     * 星球状态转换成动画所需的状态码
     *
     * @param status 星球状态
     *
     * @return String 动画所需的状态码
     */
    fun coverToUnityStatus(status: Int): String =
        when (status) {
            // Status 0 maps to "2", 1 to "3", and every other value, negatives included, to "4".
            0 -> {
                "2"
            }
            1 -> {
                "3"
            }
            else -> {
                "4"
            }
        }

    /**
     * 把瑞气数量翻译成气泡数量
     *
     * @param starStatus 星球状态
     *
     * @return Int 气泡数量
     */
    fun getUnityCoinsNum(starStatus: Int): Int =
        when (starStatus) {
            0 -> {
                0
            }
            1 -> {
                4
            }
            else -> {
                // Any status other than 0 or 1, such as 2 or -1, gives 8 bubbles.
                8
            }
        }

    /**
     * 通过view的坐标换算成目标气泡的坐标
     *
     * @param containerView 唯一气泡所在的容器view
     * @param targetView 坐标基准view
     * @param starStatus 瑞气数量
     * @param addCoinsNum 新增海贝数量
     * @param callBack 目标坐标的回调
     */
    fun coverToUnityStarFlyEntity(
        containerView: View?,
        targetView: View?,
        starStatus: Int,
        addCoinsNum: Int,
        callBack: (StarFlyEntity) -> Unit
    ) {
        containerView?.post {
            val w = containerView.width / 2.0f
            val h = containerView.height / 2.0f
            // A null containerView, a null targetView or a parent that is not a View means the
            // callback is never invoked.
            val p = targetView?.parent as? View
            p?.post {
                val left =
                    p.left + (targetView?.left ?: 0) + DeviceUtils.dip2px(
                        p.context,
                        14
                    )
                val top =
                    p.top + (targetView?.top ?: 0) - DeviceUtils.dip2px(
                        p.context,
                        14
                    )
                val coinNum = getUnityCoinsNum(starStatus)
                // Example: a 1000x2000 container gives w=500 and h=1000, and left=750 with top=500
                // yields (750-500)/500/2=0.25 and (1000-500)/1000/2=0.25, so positive values mean
                // right of and above the container's center.
                callBack(
                    com.baidu.voice.assistant.ui.star.StarFlyEntity(
                        (left - w) / w / 2.0f,
                        (h - top) / h / 2.0f,
                        coinNum,
                        addCoinsNum
                    )
                )
            }
        }
    }
}
