/*
 * Builds the function guide: on construction it gets the guide data, picks a video view or a
 * container view by the data's guide type, adds that view to rootView filling it, then gives it
 * the progress listener and the data. The host forwards onResume, onPause and onDestroy, which
 * pass straight to that view. The companion keeps isFirst and GUIDE_ENABLE, shared by every
 * instance, and they decide enableShowGuide.
 */
package com.baidu.voice.assistant.ui.guide

import android.content.Context
import android.view.ViewGroup
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.guide.bean.GuideFunctionEntity
import com.baidu.voice.assistant.ui.guide.view.BaseGuideFunctionView
import com.baidu.voice.assistant.ui.guide.view.GuideFunctionContainer
import com.baidu.voice.assistant.ui.guide.view.GuideFunctionVideoView

class FunctionGuideManager(val context: Context,
                                  val rootView: ViewGroup,
                                  guideProgressListener: IGuiderProgressListener) {

    companion object {
        /**
         * Built lazily once, then reused by every getGuideData call; it holds three image and
         * title pairs.
         */
        private val guide_list by lazy {
            arrayListOf(
                    GuideFunctionEntity.StaticResEntity(R.drawable.guide_function_1, R.drawable.guide_function_title_1),
                    GuideFunctionEntity.StaticResEntity(R.drawable.guide_function_2, R.drawable.guide_function_title_2),
                    GuideFunctionEntity.StaticResEntity(R.drawable.guide_function_3, R.drawable.guide_function_title_3)
            )
        }

        /**
         * 是否可见
         */
        fun enableShowGuide(context: Context): Boolean
        {
            // True only while GUIDE_ENABLE is true and setNoFirst has not run; with GUIDE_ENABLE
            // declared false, it returns false. The context is not read.
            if (GUIDE_ENABLE && isFirst) {
                return true
            }
            return false
        }

        fun setNoFirst() {
            isFirst = false
        }

        private var isFirst = true

        const val VIDEO_RADIO = 0.46

        const val GUIDE_ENABLE = false

        fun getGuideData(): GuideFunctionEntity {
            // Asks for the static type with the shared image list, and passes the video file name
            // as well.
            return GuideFunctionEntity.createGuideEntity(
                    GuideFunctionEntity.GuideTypeEnum.GUIDE_TYPE_STATIC,
                    guide_list,
                    "guide_function_video.mp4"
            )
        }
    }

    var vGuideView: BaseGuideFunctionView? = null

    init {
        val guideData = getGuideData()

        val layoutParamsMatchParent = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Any type other than GUIDE_TYPE_VIDEO falls back to the container view.
        vGuideView = if (guideData.guideType == GuideFunctionEntity.GuideTypeEnum.GUIDE_TYPE_VIDEO) {
            GuideFunctionVideoView(context)
        } else {
            GuideFunctionContainer(context)
        }
        rootView.addView(vGuideView, layoutParamsMatchParent)

        vGuideView?.setGuideProgressListener(guideProgressListener)
        vGuideView?.setData(guideData)
    }

    fun onResume() {
        vGuideView?.onResume()
    }

    fun onPause() {
        vGuideView?.onPause()
    }

    fun onDestroy() {
        vGuideView?.onDestroy()
    }

}
