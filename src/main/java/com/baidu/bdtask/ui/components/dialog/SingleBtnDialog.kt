/*
 * Single-button task dialog built on the one-button layout. After base setup it binds the positive
 * button from the dialog data. A click forwards the scheme to the scheme service with code 1 and
 * then dismisses.
 */
package com.baidu.bdtask.ui.components.dialog

import android.widget.ImageView
import android.widget.TextView
import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.ui.R

/**
 * 单按钮弹窗
 */
class SingleBtnDialog : BaseTaskDialog() {
    override fun getLayoutId(): Int {
        return R.layout.sdk_activity_dialog_single_btn
    }

    override fun initView() {
        super.initView()
        // When no dialog data is present, the button is left unbound.
        getDialogData()?.run {
            findViewById<TextView>(R.id.dialog_positive_btn).let { tv ->
                findViewById<ImageView>(R.id.dialog_positive_btn_image).let { img ->
                    tv.bindButton(img, backBtnTxt, backBtnTxtColor, backBtnBgUrl) {
                        BDPTask.INSTANCE.serviceManager?.schemeService?.onIntercept(backBtnSchema, 1)
                        dismiss()
                    }
                }
            }
        }
    }
}
