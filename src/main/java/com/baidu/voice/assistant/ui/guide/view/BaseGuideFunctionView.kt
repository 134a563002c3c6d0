/*
 * Abstract RelativeLayout base for guide function views: subclasses must implement setData to bind
 * a GuideFunctionEntity and may override the empty pause, resume and destroy hooks. A progress
 * listener is kept in a public field, settable directly or through setGuideProgressListener.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.baidu.voice.assistant.ui.guide.IGuiderProgressListener
import com.baidu.voice.assistant.ui.guide.bean.GuideFunctionEntity

abstract class BaseGuideFunctionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var mGuideProgressListener: IGuiderProgressListener? = null

    abstract fun setData(guideFunctionEntity: GuideFunctionEntity)

    /**
     * These lifecycle hooks do nothing by default, so the host must forward its own lifecycle
     * calls for them to run.
     */
    open fun onPause() {

    }

    open fun onResume() {

    }

    open fun onDestroy() {

    }

    fun setGuideProgressListener(guideProgressListener: IGuiderProgressListener) {
        mGuideProgressListener = guideProgressListener
    }

}
