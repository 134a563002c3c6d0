/*
 * Shows a popup with two guide choices built from a JSON object, and passes the chosen URL to a
 * GuideCallback after a short delay. show() records the content type and logs a show event. It
 * then picks the next colour set in rotation and binds the title, the two skills and an idle timer
 * before it displays the popup. Tapping a skill, or letting the idle timer fire, sends a URL
 * through requestServer and closes the popup. Calls to the overridden dismiss() do nothing until
 * canDismiss is set.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import org.json.JSONObject

class BabysitGuidesPopWindow(context: Context) : BasePopupWindow(context), ClickEffectCallback {

    companion object {
        val TYPE_CHAT_GUIDE = "chat_guide"
        val TYPE_SKILL_GUIDE = "skill_guide"

        /**
         * Lives in the companion object, so every instance shares it and successive popups keep
         * rotating colours; -1 means none shown yet, so the first increment gives 0.
         */
        var currentResIndex: Int = -1
    }

    private var TAG = "BabysitGuidesPopWindow"

    /**
     * bgs, bgBtns and textColors are parallel arrays indexed by currentResIndex; setRandomViewRes
     * skips all styling if their sizes differ.
     */
    private var bgs: Array<Int> = arrayOf(
            R.mipmap.bg_babysit_guide_red,
            R.mipmap.bg_babysit_guide_purple,
            R.mipmap.bg_babysit_guide_green,
            R.mipmap.bg_babysit_guide_orange)
    private var bgBtns: Array<Int> = arrayOf(
            R.mipmap.bg_btn_babysit_guide_red,
            R.mipmap.bg_btn_babysit_guide_purple,
            R.mipmap.bg_btn_babysit_guide_green,
            R.mipmap.bg_btn_babysit_guide_orange)
    private var textColors: Array<Int> = arrayOf(
            R.color.color_E04343,
            R.color.color_6150E5,
            R.color.color_6EAF07,
            R.color.color_D87F05
    )

    private var guideCallback: GuideCallback? = null

    private var DEFAULT_MAX_IDLE_TIME = 5000//如果没有给出指定时间 默认5s

    private var delayRunnable: Runnable? = null

    /**
     * Guards the overridden dismiss(): show() sets it to false, and only a skill tap sets it to
     * true.
     */
    private var canDismiss = false

    private var currentContentType: String? = null

    override fun initView(context: Context) {
        isOutsideTouchable = false
        animationStyle = R.style.menu
        contentView.findViewById<FrameLayout>(R.id.fl_skill1).addClickScaleEffect(this)
        contentView.findViewById<FrameLayout>(R.id.fl_skill2).addClickScaleEffect(this)
    }

    /**
     * Each tap branch reads the URL that bindData stored in the TextView tag and reports the click
     * with its own slot value. It then cancels the idle runnable so default_url is not requested
     * as well.
     */
    override fun onViewClickEffectEnd(view: View) {
        when (view.id) {
            R.id.fl_skill1 -> {
                val url = contentView.findViewById<TextView>(R.id.tv_skill1_content).tag as? String
                if (url != null) requestServer(url)

                UbcManager.ubcChildPopEvent(currentContentType, UbcManager.UBC_TYPE_CLICK,
                        UbcManager.UBC_VALUE_CHILD_POP1)
            }
            R.id.fl_skill2 -> {
                val url = contentView.findViewById<TextView>(R.id.tv_skill2_content).tag as? String
                if (url != null) requestServer(url)

                UbcManager.ubcChildPopEvent(currentContentType, UbcManager.UBC_TYPE_CLICK,
                        UbcManager.UBC_VALUE_CHILD_POP2)
            }
        }

        canDismiss = true
        // Without this, the pending idle runnable would still fire later and request default_url
        // after the user's choice.
        contentView.removeCallbacks(delayRunnable)
        dismiss()
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_babysit_guides
    }

    fun show(parent: View, guides: JSONObject) {
        currentContentType = guides.optString("content_type")

        UbcManager.ubcChildPopEvent(currentContentType, UbcManager.UBC_TYPE_SHOW)

        // Reset for each showing so that no dismiss() call closes the popup before a tap or the
        // idle timeout.
        canDismiss = false

        setRandomViewRes(guides)

        bindData(guides)

        super.show(parent)
    }

    /**
     * 设置背景资源图
     * 依次轮换取一组背景图资源
     */
    private fun setRandomViewRes(guides: JSONObject) {
        if (bgs.size != bgBtns.size || bgs.size != textColors.size || bgBtns.size != textColors.size) {
            AppLogger.d(TAG, "背景图片与按钮背景图片与文字颜色未对应")
            return
        }
        // With four sets the index runs 0, 1, 2, 3 and then wraps back to 0 once it reaches
        // bgs.size.
        currentResIndex++
        currentResIndex = if (currentResIndex >= bgs.size) 0 else currentResIndex
        //聊天引导不使用最后一组背景，文字为白色
        val url = guides.optString("default_url")
        // Chat guides skip the last set and use white text instead of textColors; for example, a
        // previous index of 2 becomes 3 and is then reset to 0.
        if (url.contains("babysit_guide_chat")) {
            if (currentResIndex == bgs.size - 1) {
                currentResIndex = 0
            }
            contentView.findViewById<TextView>(R.id.tv_skill1_content).setTextColor(
                    contentView.context.resources.getColor(R.color.white))
            contentView.findViewById<TextView>(R.id.tv_skill2_content).setTextColor(
                    contentView.context.resources.getColor(R.color.white))
        } else {
            val textColor = textColors[currentResIndex]
            contentView.findViewById<TextView>(R.id.tv_skill1_content).setTextColor(
                    contentView.context.resources.getColor(textColor))
            contentView.findViewById<TextView>(R.id.tv_skill2_content).setTextColor(
                    contentView.context.resources.getColor(textColor))
        }

        AppLogger.d(TAG, " currentResIndex : $currentResIndex")

        val bgRes = bgs[currentResIndex]
        val bgBtnRes = bgBtns[currentResIndex]

        //设置根布局的背景
        contentView.findViewById<ConstraintLayout>(R.id.cl_root)
                .setBackgroundResource(bgRes)

        //设置两个按钮的背景
        contentView.findViewById<FrameLayout>(R.id.fl_skill1)
                .setBackgroundResource(bgBtnRes)
        contentView.findViewById<FrameLayout>(R.id.fl_skill2)
                .setBackgroundResource(bgBtnRes)
    }

    /**
     * 绑定数据
     */
    fun bindData(guides: JSONObject) {
        val title = guides.optString("title")
        contentView.findViewById<TextView>(R.id.tv_title).text = title

        // The JSON gives seconds; for example, 3 becomes 3000 ms, while a missing, zero or
        // negative value falls back to the 5000 ms default.
        var maxIdleTime = guides.optInt("max_idle_time")
        maxIdleTime *= 1000 //转为毫秒
        maxIdleTime = if (maxIdleTime <= 0) DEFAULT_MAX_IDLE_TIME else maxIdleTime
        AppLogger.d(TAG, " maxIdleTime : $maxIdleTime")

        // getJSONArray throws if "data" is absent. With fewer than two entries the method returns
        // before the skill views are filled and before the idle runnable is posted, so nothing
        // closes the popup on a timer.
        val dataArray = guides.getJSONArray("data")
        if (dataArray.length() < 2) {
            //条目至少有两条数据
            return
        }
        val skill1 = dataArray.getJSONObject(0)
        contentView.findViewById<TextView>(R.id.tv_skill1_content).text = skill1.optString("word")

        val containerBuilder = Fresco.newDraweeControllerBuilder()
        val controller = containerBuilder
                .setUri(skill1.optString("icon_url"))
                .setAutoPlayAnimations(true)
                .build()
        contentView.findViewById<SimpleDraweeView>(R.id.sdv_skill1_icon).hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        contentView.findViewById<SimpleDraweeView>(R.id.sdv_skill1_icon).controller = controller

        // The tag carries this skill's URL to onViewClickEffectEnd, which reads it back with a
        // safe cast.
        contentView.findViewById<TextView>(R.id.tv_skill1_content).tag = skill1.optString("url")

        val skill2 = dataArray.getJSONObject(1)
        contentView.findViewById<TextView>(R.id.tv_skill2_content).text = skill2.optString("word")

        val containerBuilder1 = Fresco.newDraweeControllerBuilder()
        val controller1 = containerBuilder1
                .setUri(skill2.optString("icon_url"))
                .setAutoPlayAnimations(true)
                .build()
        contentView.findViewById<SimpleDraweeView>(R.id.sdv_skill2_icon).hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        contentView.findViewById<SimpleDraweeView>(R.id.sdv_skill2_icon).controller = controller1

        contentView.findViewById<TextView>(R.id.tv_skill2_content).tag = skill2.optString("url")

        //调用服务
        val url = guides.optString("default_url")
        // If no skill is tapped within maxIdleTime, this requests default_url, logs it as the
        // third click value and calls super.dismiss() directly, bypassing the canDismiss guard.
        delayRunnable = Runnable {
            requestServer(url)
            UbcManager.ubcChildPopEvent(currentContentType, UbcManager.UBC_TYPE_CLICK,
                    UbcManager.UBC_VALUE_CHILD_POP3)

            super.dismiss()
        }
        contentView.postDelayed(delayRunnable, maxIdleTime.toLong())
    }

    /**
     * 请求服务
     */
    fun requestServer(url: String) {
        AppLogger.d(TAG, " url: $url")
        // The callback runs 300 ms later on the content view's handler, after dismissal has begun;
        // if no GuideCallback was set, nothing is sent.
        contentView.postDelayed(object : Runnable {

            override fun run() {
                guideCallback?.callServer(url)
            }

        }, 300)
    }

    fun setGuideCallback(guideCallback: GuideCallback) {
        this.guideCallback = guideCallback
    }

    /**
     * While canDismiss is false, any caller of dismiss() is ignored, and the popup stays open
     * until a tap or the idle runnable closes it.
     */
    override fun dismiss() {
        if (!canDismiss) {
            return
        }

        super.dismiss()
    }

    /**
     * Receives the URL from a skill tap or from default_url when the idle timer fires.
     */
    interface GuideCallback {
        fun callServer(url: String)

    }

}
