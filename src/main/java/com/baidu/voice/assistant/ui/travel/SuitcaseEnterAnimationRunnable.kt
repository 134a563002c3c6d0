/*
 * Plays the suitcase page's opening animation each time it is run. It builds four groups: the page
 * opening, the bag and inflate-view pop-in, the inflate icon pop, and the letter-by-letter text
 * with a marker fade. All four are started together in one AnimatorSet, and afterAction is called
 * when that set ends. Each group's own start delay staggers it: the background, title and panel
 * move from 0 ms, the bags and inflate view from 200 ms, the icon from 480 ms, and the text from
 * 600 ms. The show sound plays at once, without waiting for any animation.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.utils.TravelSoundUtils
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseAllView
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseSelectView
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseTitleBar
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.facebook.drawee.view.SimpleDraweeView

class SuitcaseEnterAnimationRunnable(private val rootView: View, private val afterAction: () -> Unit) : Runnable {
    override fun run() {
        // 背景进入
        val bgEnterAnim = ObjectAnimator.ofFloat(rootView.findViewById<LinearLayout>(R.id.ll_suitcase_container), "alpha", 0f, 1f)
                .setDuration(200L)

        // 打开页面
        // 顶部标题区域、底部区域移回原位
        val topView = rootView.findViewById<SuitcaseTitleBar>(R.id.ui_suitcase_title_bar)
        // Moves from the title bar's current translationY back to 0, so any offset it holds is
        // undone. If it is already at 0, nothing visibly moves.
        val titleViewAnim = ObjectAnimator.ofFloat(topView, "translationY", topView.translationY,
                        0f).setDuration(200L)
                .apply {
                    interpolator = LinearInterpolator()
                }

        val bottomView = rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)
        // Same return to 0 for the bottom panel, but over 400 ms. The curve's 1.22 control value
        // makes it overshoot slightly before settling.
        val bottomViewAnim = ObjectAnimator.ofFloat(bottomView, "translationY", bottomView.translationY,
                        0f).setDuration(400L)
                .apply {
                    interpolator = BezierInterpolator(0.25f, 1.22f, 0.46f, 1f)
                }

        // The set sets no duration of its own, so each child keeps its own (200, 400 and 200 ms),
        // and the group lasts 400 ms.
        val openDialogSet = AnimatorSet().apply {
            playTogether(bgEnterAnim, bottomViewAnim, titleViewAnim)
        }

        // 行李弹出
        val bagList = rootView.findViewById<SuitcaseSelectView>(R.id.ui_travel_suitcase).itemViewList
                ?: emptyList()
        // When itemViewList is null, the list is empty and no bag animators are made. The inflate
        // animators below still play.
        var bagAnimSet = emptyList<Animator>()
        bagList.let {
            bagAnimSet = it.flatMapIndexed { i, view ->
                // 依次从一半大小缩放到正常大小
                val bx = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f)
                        .apply {
                            // Items start 80 ms apart inside a set that is itself delayed by 200
                            // ms. For example, item i = 2 starts at 200 + 160 = 360 ms.
                            startDelay = (i * 80).toLong()
                            interpolator = BezierInterpolator(0.25f, 1.22f, 0.46f, 1f)
                            // The item is made opaque only when its own delayed scaleX starts, so
                            // an item that was left transparent stays hidden until its turn.
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    super.onAnimationStart(animation)
                                    // 设置透明度
                                    view.alpha = 1f
                                }
                            })
                        }
                val by = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)
                        .apply {
                            startDelay = (i * 80).toLong()
                            interpolator = BezierInterpolator(0.25f, 1.22f, 0.46f, 1f)
                        }
                // Each view yields a scaleX and scaleY pair, which flatMapIndexed joins into one
                // flat list.
                arrayOf(bx, by).asList()
            }
        }
        // 缩放渐显弹出
        val inflateList = rootView.findViewById<View>(R.id.v_inflate_views).let {
            return@let arrayOf(
                    ObjectAnimator.ofFloat(it, "scaleX", 0.9f, 1f)
                    .apply {
                        duration = 240L
                        interpolator = BezierInterpolator(0.42f, 0f, 0.58f, 1f)
                    },
                    ObjectAnimator.ofFloat(it, "scaleY", 0.9f, 1f)
                    .apply {
                        duration = 240L
                        interpolator = BezierInterpolator(0.42f, 0f, 0.58f, 1f)
                    },
                    ObjectAnimator.ofFloat(it, "alpha", 0f, 1f)
                    .apply {
                        duration = 240L
                        interpolator = LinearInterpolator()
                    }).asList()
        }
        val inflateEnterSet = AnimatorSet().apply {
            val list = mutableListOf<Animator>().apply {
                addAll(bagAnimSet)
                addAll(inflateList)
            }
            // Holds every pop-in back until the 200 ms background fade and title slide are done.
            startDelay = 200L
            playTogether(list)
        }

        val inflateIcon = rootView.findViewById<SimpleDraweeView>(R.id.v_inflate_icon).let {
            ObjectAnimator.ofFloat(it, "scaleX", 0.5f, 1f).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // The icon becomes visible only when its scale-up actually begins, after
                        // the set's 480 ms delay.
                        it.visibility = View.VISIBLE
                    }
                })
            }.run {
                val bx = this
                val by = ObjectAnimator.ofFloat(it, "scaleY", 0.5f, 1f).apply {
                }
                return@run arrayOf(bx, by).asList<Animator>()
            }
        }
        val inflateIconEnterSet = AnimatorSet().apply {
            // An AnimatorSet passes its duration and interpolator on to every child, so both icon
            // scale animators run for 200 ms on this curve.
            duration = 200L
            startDelay = 480L
            interpolator = BezierInterpolator(0.27f, 0.59f, 0.46f, 1.14f)
            playTogether(inflateIcon)
        }

        // 逐字显示文案
        val viewTx = rootView.findViewById<TextView>(R.id.tv_travel_end)
        // The tag must hold a String, the full text to reveal; the cast throws otherwise.
        val endText = viewTx.tag as String
        var txtEnterSet = ValueAnimator.ofInt(0, endText.length).apply {
            // Uses 50 ms per character, so a 12-character text takes 600 ms.
            duration = (endText.length * 50).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                // The range 0 until n keeps the first n characters. At value 12 on a 12-character
                // text, the whole string shows.
                val showText = endText.substring(0 until (it.animatedValue as Int))
                viewTx.text = showText
            }
        }.run {
            rootView.findViewById<View>(R.id.v_marker).let {
                val bx = this
                val by = ObjectAnimator.ofFloat(it, "alpha", 0f, 1f).apply {
                    duration = 200L

                    // The marker starts fading in 100 ms after this set's 600 ms delay, that is at
                    // 700 ms.
                    startDelay = 100
                }
                return@run AnimatorSet().apply {
                    startDelay = 600L
                    playTogether(bx, by)
                }
            }
        }

        // Because every group carries its own delay, the end listener fires only after the
        // latest-finishing group is done.
        AnimatorSet().apply {
            playTogether(openDialogSet, inflateEnterSet, inflateIconEnterSet, txtEnterSet)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    afterAction()

                }
            })
            start()
        }
        TravelSoundUtils.playTravelDialogShow()
    }
}
