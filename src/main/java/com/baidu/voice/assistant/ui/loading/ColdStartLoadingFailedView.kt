/*
 * Shows a full-screen failure panel during cold start. setFailedType picks the message and records
 * which retry applies, and the retry button sends that case to the callback. Set the type before
 * the panel can be tapped, because template starts at 0, the model-load failure case. A tap does
 * nothing without a network connection or a callback.
 */
package com.baidu.voice.assistant.ui.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.NetWorkUtils

class ColdStartLoadingFailedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * These are the values setFailedType understands, and any other value keeps the layout's
     * default text and makes retry a no-op.
     */
    companion object {
        const val MODEL_LOADING_FAIL = 0
        const val PULL_SETTINGS_FAIL = 1
        const val MODEL_LOADING_OVERTIME = 2
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.cold_start_loading_failed_view, this, true)

        findViewById<TextView>(R.id.tv_loading_failed_retry).setOnClickListener {
            // With no connection the tap is ignored and the panel stays up.
            if (!NetWorkUtils.isNetworkConnected(context)) return@setOnClickListener

            when (template) {
                MODEL_LOADING_FAIL -> {
                    // A failed load passes true and a timeout passes false, and that flag is the
                    // only difference between the two model retry calls.
                    mColdStartLoadingFailedCallback?.modelLoadRetry(true)
                }

                PULL_SETTINGS_FAIL -> {
                    mColdStartLoadingFailedCallback?.pullSettingsRetry()
                }

                MODEL_LOADING_OVERTIME -> {
                    mColdStartLoadingFailedCallback?.modelLoadRetry(false)
                }
            }
        }
    }

    // Consume all touches so they don't reach the views underneath.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    var template = 0
    /**
     * Stores any value in template, but the text changes only for the three known types.
     */
    fun setFailedType(type: Int) {
        template = type
        when (type) {
            MODEL_LOADING_FAIL -> {
                findViewById<TextView>(R.id.tv_fail_content).text = "抱歉，模型加载失败"
            }

            PULL_SETTINGS_FAIL -> {
                findViewById<TextView>(R.id.tv_fail_content).text = "抱歉，数据获取失败"
            }

            MODEL_LOADING_OVERTIME -> {
                findViewById<TextView>(R.id.tv_fail_content).text = "抱歉，模型加载超时"
            }
        }
    }

    var mColdStartLoadingFailedCallback: ColdStartLoadingFailedCallback? = null

    interface ColdStartLoadingFailedCallback {
        fun modelLoadRetry(isReload: Boolean)
        fun pullSettingsRetry()
    }
}
