/*
 * Non-focusable bubble popup with a downward arrow for guide tips. showNextTip takes its text from
 * ModelSceneManager's guide_next_tip model data and pins the bubble to the parent's top.
 * showSearchTip shows caller text near the bottom, above the voice icon. Both dismiss a visible
 * popup first, so it is shown again with the new text.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.utils.DeviceUtils

class GuideDownArrowPopupWindow(context: Context) : BasePopupWindow(context) {

    var context = context

    //控件大小以dp为单位
    private var voiceIconHeight = 48
    /**
     * The icon height, the icon's bottom margin and the gap above the icon are summed to place the
     * search tip.
     */
    private var voiceIconBottomMargin = 16
    private var marginToVoiceIcon = 11

    override fun initView(context: Context) {
        isFocusable = false
        animationStyle = R.style.permission_tip
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_guide_down_arrow_bubble
    }

    fun showNextTip(parent: View) {
        if (isShowing) {
            dismiss()
        }
        val modelData = ModelSceneManager.getModelData("guide_next_tip")
        contentView.findViewById<TextView>(R.id.tv_guide_tip).text = ModelSceneManager.getModeTts(modelData)
        showAtLocation(parent, Gravity.TOP, 0, 0)
    }

    /**
     * 在语音图标上方展示搜索提示
     */
    fun showSearchTip(parent: View, tts:String?) {
        if (isShowing) {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_guide_tip).text = tts
        // The navigation bar height is added only when DeviceUtils reports the bar shown for the
        // context cast to an Activity, and 0 is used otherwise.
        val navigationBarHeight = if (DeviceUtils.isNavigationBarShown(context as? Activity)) DeviceUtils.getNavigationBarHeight(context) else 0
        // The bottom offset is the bar height plus 48+16+11 = 75 dp, converted to pixels, which
        // lifts the bubble clear of the voice icon.
        showAtLocation(parent, Gravity.BOTTOM, 0, navigationBarHeight + DeviceUtils.dip2px(context, voiceIconHeight + voiceIconBottomMargin + marginToVoiceIcon))
    }

}
