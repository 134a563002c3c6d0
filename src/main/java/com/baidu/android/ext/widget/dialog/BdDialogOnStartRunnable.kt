/*
 * Resizes the dialog window to the root layout's height and centers it.
 */
package com.baidu.android.ext.widget.dialog

import android.view.Gravity

class BdDialogOnStartRunnable(
    private val dialog: BdDialog
) : Runnable 
{
    override fun run() {
        val height = dialog.mDialogRootLayout?.height ?: return
        val windowWidth = dialog.getWindowWidth()
        // Custom view with no buttons uses the full width, otherwise 80%: a 1080 px window gives
        // 864.
        val width = if (dialog.isCustomViewNoButton()) windowWidth else  (windowWidth * 0.8f).toInt()
        dialog.window.setLayout(width, height)
        dialog.window.setGravity(Gravity.CENTER)
    }
}
