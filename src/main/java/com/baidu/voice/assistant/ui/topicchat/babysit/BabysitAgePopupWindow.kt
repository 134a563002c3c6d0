/*
 * Shows a popup where the user picks one of two baby age bands or skips. Every click closes the
 * popup and then passes the tapped option's trimmed label and index to mAgeCallback. A skip passes
 * null for both values and adds one to a counter kept in preferences. dismiss() only closes the
 * popup after a click has allowed it.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit

import android.content.Context
import android.view.View
import android.widget.TextView
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.utils.DelegatesExt

/**
 * 育儿场景 - 宝宝年龄选择
 */
class BabysitAgePopupWindow(var context: Context) : BasePopupWindow(context),
    View.OnClickListener {
    /**
     * Index passed as `select` for the first age option; the second option uses 1.
     */
    private val AGE_0_TO_3 = 0
    private val AGE_4_TO_6 = 1

    /**
     * Only onClick sets this to true, so dismiss() calls that don't come through a click leave the
     * popup open.
     */
    private var canDismiss: Boolean = false
    var mAgeCallback: BabysitAgeCallback? = null

    // 用户选择跳过的次数
    var babyAgeSkipNum by DelegatesExt.preference(AppRuntime.getAppContext(), "topic_chat_key_babysit_age_sikp_num", 0)

    override fun initView(context: Context) {
        contentView.findViewById<TextView>(R.id.tv_baby_age_0to3).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_baby_age_4to6).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_baby_age_skip).setOnClickListener(this)
        this.animationStyle = R.style.menu
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // Both stay null when skip is tapped, so the callback then gets (null, null).
        var babyAge: String? = null
        var select: Int? = null

        when (id) {
            R.id.tv_baby_age_0to3 -> {
                babyAge = contentView.findViewById<TextView>(R.id.tv_baby_age_0to3).text.toString().trim()
                select = AGE_0_TO_3
            }
            R.id.tv_baby_age_4to6 -> {
                babyAge = contentView.findViewById<TextView>(R.id.tv_baby_age_4to6).text.toString().trim()
                select = AGE_4_TO_6
            }
            R.id.tv_baby_age_skip -> {
                //记录用户选择跳过的次数
                babyAgeSkipNum += 1
            }
        }
        // The flag must be set first, or the overridden dismiss() below would ignore this call.
        canDismiss = true
        dismiss()
        // Runs after the popup has closed, for all three options.
        mAgeCallback?.ageSelected(babyAge, select)
    }

    override fun dismiss() {
        if (canDismiss) {
            // Reset so that a later dismiss() needs a new click before it closes the popup again.
            canDismiss = false
            super.dismiss()
        }
    }

    override fun inflateLayout() = R.layout.popwindow_babysit_age

    interface BabysitAgeCallback {
        fun ageSelected(desc: String?, select: Int?)
    }
}
