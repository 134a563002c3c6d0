/*
 * Two-button task dialog. After base setup it reads the dialog data and binds the positive and
 * negative text views, each paired with an image view, to their text, color and background URL.
 * The positive button forwards its scheme with code 1, then dismisses. The negative button
 * forwards its scheme only when that scheme is non-empty, then dismisses.
 */
package com.baidu.bdtask.ui.components.dialog

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.ui.R

/**
 * 双按钮弹窗
 */
class DoubleBtnDialog : BaseTaskDialog() {
    override fun getLayoutId(): Int {
        return R.layout.sdk_activity_dialog_two_btn
    }

    override fun initView() {
        super.initView()
        // If getDialogData returns null, neither button gets bound.
        getDialogData()?.run {
            findViewById<TextView>(R.id.dialog_positive_btn).let { tv ->
                findViewById<ImageView>(R.id.dialog_positive_btn_image).let { img ->
                    tv.bindButton(img, backBtnTxt, backBtnTxtColor, backBtnBgUrl) {
                        BDPTask.INSTANCE.serviceManager?.schemeService?.onIntercept(backBtnSchema, 1)
                        dismiss()
                    }
                }
            }
            findViewById<TextView>(R.id.dialog_negative_btn).let { tv ->
                findViewById<ImageView>(R.id.dialog_negative_btn_image).let { img ->
                    tv.bindButton(img, cancelBtnTxt, cancelBtnTxtColor, cancelBtnBgUrl) {
                        // A null or empty cancel scheme makes this button a plain close.
                        if (!TextUtils.isEmpty(cancelBtnSchema)) {
                            BDPTask.INSTANCE.serviceManager?.schemeService?.onIntercept(cancelBtnSchema, 1)
                        }
                        dismiss()
                    }
                }
            }
        }
    }
}
