/*
 * Shows a popup that only lets the user leave the child mode by solving an arithmetic question
 * that the host supplies through showQuestion, or reports as failed through showRetry. Answers are
 * checked, and the mode is left, through BabysitQuitCallback. The popup starts in a loading state.
 * The retry button returns it to loading and asks the callback to fetch again. showQuestion arms a
 * timed auto-close, which is cancelled by touching or clicking the answer field or by the soft
 * keyboard appearing. Both dismiss and forceDismiss end in reset(), which clears the wrong-answer
 * count and the correct flag and restores the loading view.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.utils.IInputMethodManager
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.UbcManager

class BabysitQuitPopupWindow(context: Context) : BasePopupWindow(context), View.OnClickListener {
    /**
     * Set by the host; while null, confirm does nothing and the retry, TTS and quit calls are
     * skipped.
     */
    var mQuitCallback: BabysitQuitCallback? = null
    var context: Context
    private var iInputMethodManager: IInputMethodManager? = null
    private var TAG = "BabysitQuitPopupWindow"
    /**
     * Count of wrong answers since the last reset; the shake that ends on the third one closes the
     * popup.
     */
    private var wrongTime = 0
    /**
     * Set only on a correct answer so that dismiss() skips repeatLastTTS; reset() clears it again.
     */
    private var isAnswerCorrect = false
    private var dismissTimerManager = TimerManager()
    /**
     * Milliseconds after showQuestion before the popup closes itself, unless the user has started
     * to answer.
     */
    private var DISMISS_TIME = 5000L

    init {
        this.context = context
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_babysit_quit
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(context: Context) {
        // The popup must take the soft keyboard, and the window resizes so the answer field stays
        // visible above it.
        setInputMethodMode(INPUT_METHOD_NEEDED)
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        contentView.findViewById<ImageView>(R.id.iv_baby_sit_quit_close).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_baby_sit_quit_confirm).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_baby_sit_quit_test_retry).setOnClickListener(this)
        contentView.findViewById<EditText>(R.id.et_quit_answer).setOnClickListener(this)
        contentView.findViewById<EditText>(R.id.et_quit_answer).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled only while the field holds at least one character, so an
                // empty answer cannot be submitted with it.
                contentView.findViewById<TextView>(R.id.tv_baby_sit_quit_confirm).setEnabled(!(s == null || s.length == 0))
            }
        })
        setAnimationStyle(R.style.menu)
        iInputMethodManager = IInputMethodManager(context)
        //添加 touchListener 取消定时消失功能
        contentView.findViewById<EditText>(R.id.et_quit_answer).setOnTouchListener(object: OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                dismissTimerManager.cancel()
                //这里需要返回false 否则EditText点击事件会无效，后续操作也无法进行
                return false
            }
        })
    }

    interface BabysitQuitCallback {
        fun retry()

        fun checkAnswer(inputAnswer: Int): Boolean

        fun quitBabysit()

        fun repeatLastTTS()
    }

    override fun onClick(view: View?) {
        if (view?.getId() == R.id.tv_baby_sit_quit_confirm) {
            if (mQuitCallback == null) {
                return
            }
            // The confirm button is enabled only when the field is not empty, so the typed text
            // reaches this conversion.
            val inputAnswerInt = contentView.findViewById<EditText>(R.id.et_quit_answer).getText().toString().toInt()
            if (mQuitCallback!!.checkAnswer(inputAnswerInt)) {
                //回答正确,退出toy模式
                isAnswerCorrect = true
                dismiss()
                // Runs after dismiss(), whose reset() has already cleared isAnswerCorrect.
                mQuitCallback!!.quitBabysit()
                UbcManager.ubcChildEvent(
                    UbcManager.UBC_ID_CHILD_CLOSE,
                    UbcManager.UBC_FROM_DUXIAOXIAO_CHILD,
                    UbcManager.UBC_TYPE_CLICK,
                    null,
                    UbcManager.UBC_VALUE_CHILD_CLOSE_SUCCESS
                )
            } else {
                // Counted before the animation starts, so onAnimationEnd sees the updated total.
                wrongTime++
                //回答错误
                val mCountShakeAnimation = TranslateAnimation(-5.0f, 5.0f, 0.0f, 0.0f)
                mCountShakeAnimation.setDuration(500)
                //周期为500ms
                mCountShakeAnimation.setInterpolator(CycleInterpolator(3F))
                mCountShakeAnimation.setAnimationListener(object : AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        // Clears the wrong answer as the shake begins; this also disables confirm
                        // through the text watcher.
                        contentView.findViewById<EditText>(R.id.et_quit_answer).getEditableText().clear()
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // On the third wrong answer the popup closes; since isAnswerCorrect is
                        // false, dismiss() also asks for the last speech again.
                        if (wrongTime >= 3) {
                            dismiss()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                contentView.startAnimation(mCountShakeAnimation)
                UbcManager.ubcChildEvent(
                    UbcManager.UBC_ID_CHILD_CLOSE,
                    UbcManager.UBC_FROM_DUXIAOXIAO_CHILD,
                    UbcManager.UBC_TYPE_CLICK,
                    null,
                    UbcManager.UBC_VALUE_CHILD_CLOSE_FAIL
                )
            }
        } else if (view?.getId() == R.id.iv_baby_sit_quit_close) {
            UbcManager.ubcTopicChatClickEvent(UbcManager.UBC_EXT_TOPIC_CLOSE_QUEST)
            dismiss()
        } else if (view?.getId() == R.id.tv_baby_sit_quit_test_retry) {
            // Goes back to the loading view while the callback fetches a new question, which
            // arrives through showQuestion or showRetry.
            contentView.findViewById<LottieAnimationView>(R.id.baby_sit_quit_test_loading).setVisibility(View.VISIBLE)
            contentView.findViewById<LinearLayout>(R.id.ll_baby_sit_quit_test).setVisibility(View.GONE)
            contentView.findViewById<LinearLayout>(R.id.ll_baby_sit_quit_test_error).setVisibility(View.GONE)
            if (mQuitCallback != null) {
                mQuitCallback!!.retry()
            }
        } else if (view?.getId() == R.id.et_quit_answer) {
            // Clicking the field, like touching it, stops the auto-close.
            dismissTimerManager.cancel()
        }
    }

    /**
     * Shows the error block, which holds the retry button, and hides the loading and question
     * views.
     */
    fun showRetry() {
        contentView.findViewById<LottieAnimationView>(R.id.baby_sit_quit_test_loading).setVisibility(View.GONE)
        contentView.findViewById<LinearLayout>(R.id.ll_baby_sit_quit_test).setVisibility(View.GONE)
        contentView.findViewById<LinearLayout>(R.id.ll_baby_sit_quit_test_error).setVisibility(View.VISIBLE)
    }

    fun showQuestion(firstOperand: String, secondOperand: String, symbol: String) {
        contentView.findViewById<LottieAnimationView>(R.id.baby_sit_quit_test_loading).setVisibility(View.GONE)
        contentView.findViewById<LinearLayout>(R.id.ll_baby_sit_quit_test).setVisibility(View.VISIBLE)
        contentView.findViewById<LinearLayout>(R.id.ll_baby_sit_quit_test_error).setVisibility(View.GONE)
        contentView.findViewById<TextView>(R.id.tv_quit_question_first_number).text = firstOperand
        contentView.findViewById<TextView>(R.id.tv_quit_question_second_number).text = secondOperand
        // Any symbol other than these three leaves the operator image unchanged.
        when (symbol) {
            "*" -> contentView.findViewById<ImageView>(R.id.iv_quit_question_operator).setImageResource(R.mipmap.multiply_icon)
            "+" -> contentView.findViewById<ImageView>(R.id.iv_quit_question_operator).setImageResource(R.mipmap.add_icon)
            "-" -> contentView.findViewById<ImageView>(R.id.iv_quit_question_operator).setImageResource(R.mipmap.subtract_icon)
        }
        //判断输入法状态，和取消定时视图消失
        iInputMethodManager?.addOnGlobalLayoutListener(contentView, object : IInputMethodManager.IInputMethodManagerCallback {
            // Only the keyboard appearing cancels the timer; hiding it does not restart the timer.
            override fun inputMethodStatus(isShow: Boolean, inputMethodHeight: Int, isShowing: Boolean) {
                if (isShow) {
                    dismissTimerManager.cancel()
                }
            }
        })
        //定时自动关闭弹窗
        dismissTimerManager.schedule(DISMISS_TIME) {
            dismiss()
        }
    }

    override fun show(parent: View) {
        // Skips a second show while the popup is already visible.
        if (isShowing) {
            return
        }
        super.show(parent)
    }

    override fun dismiss() {
        // Runs before the window closes and before reset() clears the flag; any close other than a
        // correct answer leads here.
        if (!isAnswerCorrect && mQuitCallback != null) {
            mQuitCallback!!.repeatLastTTS()
        }
        dismissTimerManager.cancel()
        super.dismiss()
        reset()
    }

    /**
     * Closes without asking the callback to repeat the last speech, but still cancels the timer
     * and resets.
     */
    fun forceDismiss() {
        dismissTimerManager.cancel()
        super.dismiss()
        reset()
    }

    /**
     * Returns the popup to the state it starts in, with loading shown, the counters cleared and
     * the question views filled with fixed default content.
     */
    private fun reset() {
        isAnswerCorrect = false
        wrongTime = 0
        contentView.findViewById<LottieAnimationView>(R.id.baby_sit_quit_test_loading).setVisibility(View.VISIBLE)
        contentView.findViewById<LinearLayout>(R.id.ll_baby_sit_quit_test).setVisibility(View.GONE)
        contentView.findViewById<LinearLayout>(R.id.ll_baby_sit_quit_test_error).setVisibility(View.GONE)
        contentView.findViewById<TextView>(R.id.tv_quit_question_first_number).text = "叁"
        contentView.findViewById<TextView>(R.id.tv_quit_question_second_number).text = "肆"
        contentView.findViewById<ImageView>(R.id.iv_quit_question_operator).setImageResource(R.mipmap.multiply_icon)
        contentView.findViewById<EditText>(R.id.et_quit_answer).getEditableText().clear();
    }

}
