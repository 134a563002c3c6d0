/*
 * Builds the guide page's quick-command popup: four fixed images, a list area that only triggers a
 * spoken hint when tapped, and a close button that passes control back through
 * GuideRecommendCallback. show sizes the popup to the parent's width and places it at the top
 * right, 150 dp down.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.view.SimpleDraweeView

class GuideRecommendPopWindow(context: Context) : BasePopupWindow(context) {

    var context: Context = context
    /**
     * Left null until the owner sets it; until then a tap on close does nothing.
     */
    var guideRecommendCallback: GuideRecommendCallback? = null

    /**
     * 引导页快捷命令界面展示
     */
    override fun inflateLayout(): Int {
        return R.layout.popwindow_guide_recommend
    }

    override fun initView(context: Context) {
        setFocusable(false)
        animationStyle = R.style.recommend

        val sdvGuideRecommend1 = contentView.findViewById<SimpleDraweeView>(R.id.sdv_guide_recommend_1)
        sdvGuideRecommend1.setActualImageResource(R.mipmap.guide_recommend_1)

        val sdvGuideRecommend2 = contentView.findViewById<SimpleDraweeView>(R.id.sdv_guide_recommend_2)
        sdvGuideRecommend2.setActualImageResource(R.mipmap.guide_recommend_2)

        val sdvGuideRecommend3 = contentView.findViewById<SimpleDraweeView>(R.id.sdv_guide_recommend_3)
        sdvGuideRecommend3.setActualImageResource(R.mipmap.guide_recommend_3)

        val sdvGuideRecommend4 = contentView.findViewById<SimpleDraweeView>(R.id.sdv_guide_recommend_4)
        sdvGuideRecommend4.setActualImageResource(R.mipmap.guide_recommend_4)

        val linearLayout = contentView.findViewById<LinearLayout>(R.id.ll_guide_recommend_list)
        // A tap on the list never runs a command; it only asks TtsManager to play the model data
        // tagged guide_recommend_unclickable_tip.
        linearLayout.setOnClickListener {
            //不可点击Tip正在播报时不再重复触发
            val isRunning = TtsManager.getInstance().isRunning
            // A second tap while this same hint is still playing returns early, so the hint is not
            // restarted; a tap during other speech still sets the hint.
            if (isRunning && ModelSceneManager.getCurSceneTag().equals("guide_recommend_unclickable_tip")) {
                return@setOnClickListener
            }
            //触发 不可点击Tip
            TtsManager.getInstance().setModelData("guide_recommend_unclickable_tip")
        }

        val ivGuideRecommendClose = contentView.findViewById<ImageView>(R.id.iv_guide_recommend_close)
        ivGuideRecommendClose.setOnClickListener {
            if (guideRecommendCallback != null) {
                guideRecommendCallback?.closeRecommend()
            }
        }
    }

    override fun show(parent: View) {
        // The width is set before showAtLocation so the popup opens at the parent's full width,
        // and the 150 y offset goes through DeviceUtils.dip2px like the other sizes.
        width = parent.width
        showAtLocation(parent, Gravity.TOP or Gravity.RIGHT, 0, DeviceUtils.dip2px(context, 150))
    }

    /**
     * 快捷面板关闭回调
     */
    interface GuideRecommendCallback {
        fun closeRecommend()
    }
}
