/*
 * Handles HalfWebView's parent callbacks that drive the draggable half-screen panel. relayout
 * turns each move position into a new translationY for the root container, clamped between 0 (full
 * screen) and webViewMaxHeight. It changes the full-screen UI only when that state flips. handleUp
 * picks a snap target from the current offset and starts the scroll-back animation.
 * resetScrollFlag must run before a drag, because it clears the last Y and records whether the
 * drag began in full screen. loadingResult turns a load outcome into mask visibility, an initial
 * height mode or the failed view.
 */
package com.baidu.voice.assistant.ui.webview

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.SimpleSearchInputBox

class InitHalfwebviewParentCallBack(private val halfWebViewLayout: HalfWebViewLayout): HalfWebView.ParentCallBack {
    override fun relayout(actionMoveY: Float) {
        // Zero means no earlier point in this drag, because resetScrollFlag writes 0. The first
        // move therefore produces a zero delta.
        if (halfWebViewLayout.actionLastdownRawY == 0f) {
            halfWebViewLayout.actionLastdownRawY = actionMoveY
        }
        // The input box height is cached lazily on the first move that finds it unset.
        if (halfWebViewLayout.resultBarHeight == 0) {
            halfWebViewLayout.resultBarHeight = halfWebViewLayout.findViewById<SimpleSearchInputBox>(R.id.inputbox).height
        }
        val originTop = halfWebViewLayout.findViewById<LinearLayout>(R.id.halfwebviewroot).translationY
        // The top shifts by the opposite of the Y change. For example, top 300, previous Y 800 and
        // current Y 750 give newTop 350.
        val newTop = originTop - (actionMoveY - halfWebViewLayout.actionLastdownRawY)
        var changeTranslationYState = false //全屏状态改变时为true
        var newTop_final = 0f
        // At or past the top edge, newTop_final stays 0. Full screen is entered, and the page is
        // told, only on the first such move.
        if (newTop <= 0) {
            if (!halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).isFullScreen) {
                changeTranslationYState = true
                halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).isFullScreen = true
                halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).jsIsWebViewFull(true)

            }
            if (halfWebViewLayout.isWeatherResult) {
                TtsManager.getInstance().setModelAlpha(0f);
            }

        } else if (newTop >= halfWebViewLayout.webViewMaxHeight) {
            // Past the lower bound, the top is clamped to webViewMaxHeight and any full-screen
            // state is left.
            newTop_final = halfWebViewLayout.webViewMaxHeight.toFloat()
            if (halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).isFullScreen) {
                changeTranslationYState = true
                halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).isFullScreen = false
                halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).jsIsWebViewFull(false)
            }

        } else {
            // Between the bounds, the top follows the finger, and full screen is left if it was
            // on.
            if (halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).isFullScreen) {
                changeTranslationYState = true
                halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).isFullScreen = false
                halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).jsIsWebViewFull(false)
            }
            newTop_final = newTop
        }
        // Storing the current Y makes the next move measure its delta from here rather than from
        // the drag start.
        halfWebViewLayout.actionLastdownRawY = actionMoveY
        halfWebViewLayout.findViewById<LinearLayout>(R.id.halfwebviewroot).translationY = newTop_final
        halfWebViewLayout.setAlphaByTopMargin(newTop_final.toInt())
        // The UI switch below runs only on the move that crossed a state boundary, not on every
        // move.
        if (changeTranslationYState) {
            if (halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).isFullScreen) {
                if (halfWebViewLayout.isWeatherResult) {
                    halfWebViewLayout.findViewById<FrameLayout>(R.id.root).setBackgroundColor(Color.TRANSPARENT)
                } else {
                    halfWebViewLayout.findViewById<FrameLayout>(R.id.root).setBackgroundColor(Color.parseColor("#F5F6FA"))
                }
                if (!halfWebViewLayout.isWeatherResult) {
                    // Weather results hand full screen to halfWebViewCallback and skip it while
                    // that is null. Other results use the layout's own changeToFull.
                    halfWebViewLayout.changeToFull()
                } else {
                    if (halfWebViewLayout.halfWebViewCallback != null) {
                        halfWebViewLayout.halfWebViewCallback!!.changeToFull()
                    }
                }

                halfWebViewLayout.findViewById<SimpleSearchInputBox>(R.id.inputbox).changeSearchStatus(1)
                if (halfWebViewLayout.findViewById<View>(R.id.topmaskstripes).visibility == View.VISIBLE) {
                    halfWebViewLayout.findViewById<View>(R.id.topmaskstripes).visibility = View.GONE

                }
                if (halfWebViewLayout.isNeedMask) {
                    if (halfWebViewLayout.findViewById<View>(R.id.topmask).visibility == View.GONE) {
                        halfWebViewLayout.findViewById<View>(R.id.topmask).visibility = View.VISIBLE
                    }

                }
            } else {
                // Leaving full screen calls changeToHalf for weather and non-weather results
                // alike.
                halfWebViewLayout.changeToHalf()
                if (halfWebViewLayout.isWeatherResult) {
                    TtsManager.getInstance().setModelAlpha(1f)
                }

                halfWebViewLayout.findViewById<SimpleSearchInputBox>(R.id.inputbox).changeSearchStatus(0)
                if (halfWebViewLayout.findViewById<View>(R.id.topmask).visibility == View.VISIBLE) {
                    halfWebViewLayout.findViewById<View>(R.id.topmask).visibility = View.GONE
                }
                if (halfWebViewLayout.findViewById<View>(R.id.topmaskstripes).visibility == View.GONE) {
                    halfWebViewLayout.findViewById<View>(R.id.topmaskstripes).visibility = View.VISIBLE
                }

            }
        }
    }

    override fun handleUp(actionMoveY: Float, forceFlag: Int) {
        val scrollDis = halfWebViewLayout.findViewById<LinearLayout>(R.id.halfwebviewroot).translationY
        // Snap targets: 0 returns the top to upSlide, 1 returns it to 0 (full screen), and 2
        // returns it to upSlide + downSlide.
        var scrollFlag = -1
        when (forceFlag) {
            2 -> if (scrollDis > halfWebViewLayout.upSlide) {
                scrollFlag = 2
            } else {
                scrollFlag = 0 //强制回到0
            }
            1 -> scrollFlag = 1 //强制回到全屏
            else -> if (halfWebViewLayout.currIsFull) {
                // Thresholds depend on the state at drag start. With upSlide 600, a drag begun in
                // full screen snaps back to full only below 198. A drag begun in half mode snaps
                // to full below 396.
                scrollFlag = if (scrollDis < halfWebViewLayout.upSlide * 0.33f) {
                    1
                } else if (scrollDis < halfWebViewLayout.upSlide + halfWebViewLayout.downSlide * 0.66) {
                    0
                } else {
                    2
                }
            } else {
                scrollFlag = if (scrollDis < halfWebViewLayout.upSlide * 0.66f) {
                    1
                } else if (scrollDis < halfWebViewLayout.upSlide + halfWebViewLayout.downSlide * 0.33) {
                    0
                } else {
                    2
                }
            }
        }
        // Each target is actionMoveY moved by the distance to the snap point. By relayout's
        // formula, reaching it moves the top from scrollDis to the chosen position. For example,
        // scrollDis 450 and upSlide 600 give actionMoveY - 150, which lands the top at 600.
        if (scrollFlag == 0) {
            halfWebViewLayout.startScrollBackAnimal(actionMoveY, actionMoveY - (halfWebViewLayout.upSlide - scrollDis))
        } else if (scrollFlag == 1) {
            halfWebViewLayout.startScrollBackAnimal(actionMoveY, actionMoveY + scrollDis)
        } else if (scrollFlag == 2) {
            halfWebViewLayout.startScrollBackAnimal(actionMoveY, actionMoveY - (halfWebViewLayout.upSlide + halfWebViewLayout.downSlide - scrollDis))
        }
    }

    override fun resetScrollFlag() {
        halfWebViewLayout.actionLastdownRawY = 0f
        // The full-screen state captured here selects which threshold set handleUp uses for this
        // drag.
        halfWebViewLayout.currIsFull = halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).isFullScreen
    }

    override fun loadFinished() {
        //加载完成
        if (halfWebViewLayout.isCanScroll) {
            halfWebViewLayout.findViewById<View>(R.id.topmaskstripes).visibility = View.VISIBLE
        }
    }

    override fun loadingResult(result: Boolean, contentHeight: Int) {
        // Results that arrive while the layout is not resumed are ignored, and the timer is left
        // running.
        if (!halfWebViewLayout.isResume) {
            return
        }
        halfWebViewLayout.cancelTimer()
        if (result) {
            // A back press after the timer is cancelled suppresses the success UI.
            if (halfWebViewLayout.isBackPress) {
                return
            }
            if (!halfWebViewLayout.isSearch && !halfWebViewLayout.isCanScroll) {
                halfWebViewLayout.setVoiceMaskVisible(false, false)
            } else {
                if (halfWebViewLayout.needShowRecWord) {
                    halfWebViewLayout.setVoiceMaskVisible(true, true)
                } else {
                    halfWebViewLayout.setVoiceMaskVisible(true, false)
                }
            }

            if (halfWebViewLayout.isSearch) {
                halfWebViewLayout.changeToHalfInit(false)
            } else {
                // A content height of 0 selects wrap-content sizing; any other value sets a fixed
                // height.
                if (contentHeight == 0) {
                    halfWebViewLayout.changeToWrapContent()
                } else {
                    halfWebViewLayout.changeToFixedHeightInit(contentHeight)
                }

            }
            if (halfWebViewLayout.needShowRecWord) {
                halfWebViewLayout.setRecommendWordVisible(true)
                // The flag is cleared so the recommended words are shown only once per request.
                halfWebViewLayout.needShowRecWord = false
            }
            return
        }
        // On failure, the outer callback is told first, then the failed view is shown and any
        // pending recommended words are dropped.
        if (halfWebViewLayout.halfWebViewCallback != null) {
            halfWebViewLayout.halfWebViewCallback!!.loadingResult(false)
        }
        halfWebViewLayout.changeToLoadFailed()
        halfWebViewLayout.needShowRecWord = false
    }
}
