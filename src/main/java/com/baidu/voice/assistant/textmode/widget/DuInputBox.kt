/*
 * Text input bar that inflates an edit field, a send icon and a circular loading view, and hands
 * the typed text to a send callback. A text watcher dims the send icon and clears its selected
 * flag while the text is blank. SendClickListener reads that flag and the spinner's visibility to
 * decide whether to call mSendInvoke. showLoading is meant to be followed by hideLoading or
 * showError, which cross-fade the icon and spinner, while reset restores the idle look at once.
 * setEnableInputBox switches between an editable multi-line field and a single-line ellipsized
 * field whose taps go to mInputBoxClickInvoke.
 */
package com.baidu.voice.assistant.textmode.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView
import java.util.regex.Pattern

class DuInputBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the field's text when SendClickListener accepts a send; while null, sends do
     * nothing.
     */
    var mSendInvoke: ((String) -> Unit)? = null
    var mInputBoxClickInvoke: (() -> Unit)? = null
    /**
     * Holds only the set started by showLoadingAnim, so reset can cancel it.
     */
    private var mLoadingAnimSet: AnimatorSet? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_text_mode_input, this, true)

        // Starts dimmed and unselected to match the empty field.
        enableSend(false)
        findViewById<EditText>(R.id.search_input_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit recomputes the flag, so "  " keeps send off while " a" turns it on.
                enableSend(!checkEmpty(s))
            }

        })
        findViewById<SimpleDraweeView>(R.id.iv_send).addClickScaleEffect(block = SendClickListener(this))
    }

    /**
     * True for null, empty or whitespace-only text; the pattern strips spaces, tabs and line
     * breaks, so "\t \n" becomes "" and counts as empty.
     */
    fun checkEmpty(str: CharSequence?): Boolean {
        if (str == null || str.isEmpty()) return true
        var p = Pattern.compile("\\s*|\t|\r|\n")
        var m = p.matcher(str)
        return m.replaceAll("").isEmpty()
    }


    fun showLoading() {
        showLoadingAnim()
    }

    /**
     * Clearing the field fires the text watcher, which deselects send before the fade settles at
     * 0.2 alpha.
     */
    fun hideLoading() {
        findViewById<EditText>(R.id.search_input_edit).text = null
        hideLoadingAnim(false)
    }

    /**
     * Keeps the typed text and fades send back to full alpha so it can be sent again.
     */
    fun showError() {
        hideLoadingAnim(true)
    }

    fun setActionCallBack(sendInvoke: ((String) -> Unit)? = null, clickInvoke: (() -> Unit)? = null) {
        mSendInvoke = sendInvoke
        mInputBoxClickInvoke = clickInvoke
    }

    fun setHintText(resId: Int) {
        getEditText().setHint(resId)
    }

    fun clearText() {
        getEditText().text = null
    }

    /**
     * SendClickListener checks the selected flag, not the alpha, before sending.
     */
    private fun enableSend(isSelected: Boolean) {
        val imgViewSend = findViewById<SimpleDraweeView>(R.id.iv_send)
        if (isSelected) {
            imgViewSend.alpha = 1.0f
        } else {
            imgViewSend.alpha = 0.2f
        }
        imgViewSend.isSelected = isSelected
    }

    fun getEditText(): EditText {
        return findViewById(R.id.search_input_edit)
    }

    fun setEditTextContent(word: String) {
        getEditText().setText(word)
        getEditText().setSelection(word.length)
    }

    fun setEnableInputBox(enable: Boolean) {
        val imgViewSend = findViewById<SimpleDraweeView>(R.id.iv_send)
        imgViewSend.isEnabled = enable
        // Drops focus before focusability changes.
        getEditText().clearFocus()
        getEditText().isFocusableInTouchMode = enable

        if (enable) {
            // Editable mode wraps up to five lines and adds a length filter.
            getEditText().setOnClickListener(null)
            getEditText().ellipsize = null
            getEditText().setSingleLine(false)
            getEditText().maxLines = 5
            setMaxLength(120)
        } else {
            // Read-only mode reports taps to mInputBoxClickInvoke instead of editing and shows one
            // line ending in an ellipsis.
            getEditText().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mInputBoxClickInvoke?.invoke()
                }
            })
            setMaxLength(-1)

            getEditText().setSingleLine(true)
            getEditText().ellipsize = TextUtils.TruncateAt.END
        }
    }

    private fun setMaxLength(maxLength: Int) {
        getEditText().filters =
            if (maxLength > 0) arrayOf(InputFilter.LengthFilter(120)) else arrayOf()
    }

    /**
     * A press reaching the container itself is reported to the click callback, then normal
     * handling continues.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            mInputBoxClickInvoke?.invoke()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Enables editing first, because the field is not focusable in touch mode while disabled.
     */
    fun performEditTextClick() {
        setEnableInputBox(true)
        getEditText().requestFocus()
    }

    /**
     * 200 ms cross-fade: send fades from 1 to 0 and is then hidden, while the spinner starts
     * spinning and fades from 0 to 1.
     */
    private fun showLoadingAnim() {
        findViewById<SimpleDraweeView>(R.id.iv_send).alpha = 1f
        findViewById<SimpleDraweeView>(R.id.iv_send).visibility = View.VISIBLE
        val animator1 = ObjectAnimator.ofFloat(findViewById<SimpleDraweeView>(R.id.iv_send), "alpha", 1f, 0f)
        animator1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<SimpleDraweeView>(R.id.iv_send).visibility = View.GONE
            }
        })

        findViewById<CircularProgressView>(R.id.iv_loading).alpha = 0.0f
        findViewById<CircularProgressView>(R.id.iv_loading).visibility = View.VISIBLE
        findViewById<CircularProgressView>(R.id.iv_loading).startAnimation()
        val animator2 = ObjectAnimator.ofFloat(findViewById<CircularProgressView>(R.id.iv_loading), "alpha", 0f, 1f)
        animator2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<CircularProgressView>(R.id.iv_loading).visibility = View.VISIBLE
            }
        })

        val set = AnimatorSet()
        set.playTogether(animator1, animator2)
        set.duration = 200
        mLoadingAnimSet = set
        set.start()
    }

    /**
     * isEnable 是否保持可发送状态
     */
    private fun hideLoadingAnim(isEnable: Boolean) {
        // Starts after a 200 ms delay, letting a just-started show fade finish. The spinner stays
        // VISIBLE until its fade ends, so SendClickListener keeps blocking sends until then.
        findViewById<CircularProgressView>(R.id.iv_loading).alpha = 1.0f
        findViewById<CircularProgressView>(R.id.iv_loading).visibility = View.VISIBLE
        val animator2 =
            ObjectAnimator.ofFloat(findViewById<CircularProgressView>(R.id.iv_loading), "alpha", 1f, 0f)
        animator2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<CircularProgressView>(R.id.iv_loading).visibility = View.GONE
                findViewById<CircularProgressView>(R.id.iv_loading).stopAnimation()
            }
        })

        findViewById<SimpleDraweeView>(R.id.iv_send).alpha = 0.0f
        findViewById<SimpleDraweeView>(R.id.iv_send).visibility = View.VISIBLE
        val animator1 = ObjectAnimator.ofFloat(
            findViewById<SimpleDraweeView>(R.id.iv_send),
            "alpha",
            0f,
            when (isEnable) {
                true -> 1f
                false -> 0.2f
            })
        animator1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<SimpleDraweeView>(R.id.iv_send).visibility = View.VISIBLE
            }
        })

        val set = AnimatorSet()
        set.playTogether(animator1, animator2)
        set.duration = 200
        set.startDelay = 200
        set.start()
    }


    fun reset() {
        // Cancels the show fade and forces the idle layout; clearing the text also deselects send
        // through the watcher.
        mLoadingAnimSet?.cancel()
        findViewById<CircularProgressView>(R.id.iv_loading).visibility = View.GONE
        findViewById<SimpleDraweeView>(R.id.iv_send).visibility = View.VISIBLE
        findViewById<SimpleDraweeView>(R.id.iv_send).alpha = 1.0f
        findViewById<EditText>(R.id.search_input_edit).text = null
    }
}
