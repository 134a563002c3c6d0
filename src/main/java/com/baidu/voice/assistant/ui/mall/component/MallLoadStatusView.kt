/*
 * Covers mall content with one of four states: no network, no goods, loading or load error, each a
 * different mix of the error panel, the loading animation and the empty-goods layout.
 * updateLoadStatus records the status and switches visibility; the retry button hands the recorded
 * status to LoadStatusCallback so the host can choose what to reload.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import kotlinx.android.synthetic.main.mall_load_view.view.*

class MallLoadStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var loadStatusCallback: LoadStatusCallback? = null
    // Assigning this directly changes what retry reports but not which views show.
    var currentLoadStatus: String = "LOAD_ERROR"

    init {
        LayoutInflater.from(context).inflate(R.layout.mall_load_view, this, true)
        setBackgroundResource(R.color.white)
        // Must run after inflation because it touches the child views; the view therefore starts
        // on the error panel.
        this.updateLoadStatus("LOAD_ERROR")
        tv_retry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadStatusCallback?.retry(currentLoadStatus)
            }
        })
    }

    /**
     * 切换加载状态
     *
     * @param mallLoadStatus "NOT_WIFI"：无网络，"NOT_MATERIAL"：无商品， "LOADING"：正在加载，"LOAD_ERROR"：加载错误
     */
    fun updateLoadStatus(mallLoadStatus: String) {
        // Stored before the when, so an unrecognised string is kept and passed to retry while the
        // views stay as they were.
        this.currentLoadStatus = mallLoadStatus
        when (mallLoadStatus) {
            "NOT_WIFI" -> {
                rl_error.visibility = View.VISIBLE
                lav_loading.visibility = View.GONE
                ll_material.visibility = View.GONE
                tv_error_content.text = context.resources.getString(R.string.mall_load_not_wifi)
            }
            "NOT_MATERIAL" -> {
                rl_error.visibility = View.GONE
                lav_loading.visibility = View.GONE
                ll_material.visibility = View.VISIBLE
            }
            "LOADING" -> {
                rl_error.visibility = View.GONE
                lav_loading.visibility = View.VISIBLE
                ll_material.visibility = View.GONE
            }
            "LOAD_ERROR" -> {
                // Same panel as NOT_WIFI; only the message text differs.
                rl_error.visibility = View.VISIBLE
                lav_loading.visibility = View.GONE
                ll_material.visibility = View.GONE
                tv_error_content.text = context.resources.getString(R.string.mall_load_error)
            }
        }
    }

    interface LoadStatusCallback {
        fun retry(mallLoadStatus: String)
    }
}
