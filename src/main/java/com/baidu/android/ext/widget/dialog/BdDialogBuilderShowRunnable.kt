/*
 * Starts the dialog activity for a builder: it fills in a default context and dialog class, tags
 * the intent with a key built from its hash code, and stores the builder under that key before
 * launching, so the activity can fetch it.
 */
package com.baidu.android.ext.widget.dialog

import android.content.Intent
import android.text.TextUtils
import com.baidu.android.util.android.ActivityUtils
import com.baidu.searchbox.common.runtime.AppRuntime

class BdDialogBuilderShowRunnable(
    private val builder: BdDialog.Builder
) : Runnable 
{
    override fun run() {
        if (builder.mContext == null) {
            builder.mContext = AppRuntime.getAppContext()
        }
        if (builder.mDialogClass == null) {
            builder.mDialogClass = BdDialog::class.java
        }

        val intent = Intent(builder.mContext, builder.mDialogClass)
        val mHash = intent.hashCode().toString()
        intent.putExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER", mHash)
        if (!TextUtils.isEmpty(builder.from)) {
            intent.putExtra("BOX_ACTIVITY_DIALOG_FROM", builder.from)
        }
        if (builder.extras != null) {
            intent.putExtras(builder.extras!!)
        }
        BdDialog.Builder.setBuilder(mHash, builder)
        // Required when the context is the application context, which cannot start an activity
        // outside a task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ActivityUtils.startActivitySafely(builder.mContext, intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
