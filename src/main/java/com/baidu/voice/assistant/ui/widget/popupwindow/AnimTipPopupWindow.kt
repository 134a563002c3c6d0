/*
 * Shows a centered popup tip whose title, optional second text line, static image and optional
 * alpha-video animation are chosen by an integer template code. The constructor inflates the
 * layout, reveals the second line for the templates that use it, then fills the views through
 * updateTemplate. For most templates, updateTemplate calls createAfxOrShowImage to pick between a
 * playable animation and the static image. show places the popup at the parent's center, plays any
 * animation that was set up, auto-closes some templates after three seconds and logs a statistic
 * for the no-network tip. dismiss stops the animation first.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.lotties.Lotties
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.UbcManager

/**
 * 带有动画的PopupWindow提示组件
 */
class AnimTipPopupWindow(var context: Context, var template: Int) : PopupWindow(context) {
    /**
     * Template codes passed to the constructor. A code not matched in updateTemplate leaves the
     * layout's defaults untouched, and showToastContent reveals the second text line only for
     * codes 2, 4, 6, 8 and 33.
     */
    companion object {
        /**
         * 摇一摇
         */
        const val TEMPLATE_SHAKE = 1
        /**
         * 与本领的亲密程度 提示
         */
        const val TEMPLATE_INTIMACY = 2
        /**
         * 无网提示
         */
        const val TEMPLATE_NO_WIFI = 4
        /**
         * 调整用户音量
         */
        const val TEMPLATE_VOLUMN = 5
        /**
         * 带娃模式 提示
         */
        const val TEMPLATE_BABY_SIT = 6
        /**
         * 帮助引导：摇晃手机
         */
        const val TEMPLATE_HELP_GUIDE = 7
        /**
         * 掉金币
         */
        const val TEMPLATE_DROP_COINS = 8
        /**
         * 抽象业务：可以被执行搜索本领
         */
        const val TEMPLATE_HANDLE_SEARCH_SKILL = 31;
        /**
         * 抽象业务：可以被执行推荐本领
         */
        const val TEMPLATE_HANDLE_RECOMMEND_SKILL = 32;
        /**
         * 抽象业务：可以被执行装修、换装本领
         */
        const val TEMPLATE_HOUSE_DECOR = 33;
        /**
         * 抽象业务：可以被执行空间切换
         */
        const val TEMPLATE_SPACE_CHANGE = 34;
    }

    val TAG: String = "AnimTipPopupWindow"

    /**
     * Set only by createAfxOrShowImage when Lotties finds a file for the template and stays null
     * otherwise; show reads null as the signal to rebuild the template before displaying.
     */
    private var afxManager: AlphaVideoManager? = null

    /**
     * Order matters here: contentView must be inflated before showToastContent and updateTemplate
     * look up views in it. The FrameLayout only supplies layout params; with attachToRoot false,
     * the inflated view is not added to it.
     */
    init {
        val flContent = FrameLayout(context)
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_anim_tip_multi_line, flContent, false)
        // A transparent background drawable keeps the popup from drawing a frame of its own around
        // the inflated layout.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setAnimationStyle(R.style.anim_tip)
        showToastContent()
        updateTemplate(context)
    }

    /**
     * Only makes the second text line visible and never hides it, so the templates left out here
     * keep whatever visibility the layout declares for that line.
     */
    fun showToastContent() {
        when(template) {
            TEMPLATE_INTIMACY, TEMPLATE_NO_WIFI, TEMPLATE_BABY_SIT, TEMPLATE_DROP_COINS, TEMPLATE_HOUSE_DECOR -> {
                val tvContent = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_content)
                tvContent.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills title, second line and static image for the current template, then, for every matched
     * template except TEMPLATE_DROP_COINS, lets createAfxOrShowImage choose animation or image. It
     * runs from init and again from show whenever afxManager is null, and each run rewrites the
     * same texts. The parameter shadows the context property and is used only for string
     * resources.
     */
    fun updateTemplate(context: Context) {
        when(template) {
            TEMPLATE_SHAKE -> {
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
                tvTitle.text = "摇一摇手机"
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_shake)
                createAfxOrShowImage("shake.mp4")
            }
            TEMPLATE_INTIMACY -> {
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
                tvTitle.text = context.resources.getString(R.string.popupwindow_guide_inimacy_center)
                val tvContent = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_content)
                tvContent.text = context.resources.getString(R.string.popupwindow_guide_inimacy_bottom)
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_intamacy)
                createAfxOrShowImage("intimacy.mp4")
            }
            TEMPLATE_NO_WIFI -> {
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
                tvTitle.text = "网络无连接"
                val tvContent = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_content)
                tvContent.text = "度晓晓听不见你说话了"
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_no_wifi)
                createAfxOrShowImage("no_wifi.mp4")
            }
            TEMPLATE_VOLUMN -> {
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
                tvTitle.text = "调高音量才能听到我哦"
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_volumn)
                createAfxOrShowImage("volumn.mp4")
            }
            TEMPLATE_BABY_SIT -> {
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
                tvTitle.text = "带娃模式已开启"
                val tvContent = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_content)
                tvContent.text = "只有家长才能退出哦"
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_babysit_guide)
                createAfxOrShowImage("babysit_guide.mp4")
            }
            TEMPLATE_HELP_GUIDE -> {
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
                tvTitle.text = "摇晃手机试试吧"
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_shake)
                createAfxOrShowImage("shake.mp4")
            }
            // Sets no title and never looks for an animation; the static image is looked up twice
            // and forced visible directly.
            TEMPLATE_DROP_COINS -> {
                val tvContent = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_content)
                tvContent.text = "互动越多获得越多"
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_dropcoin)
                val ivToastStatic = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToastStatic.visibility = View.VISIBLE
            }
            // The four skill templates share one image and one animation file name and differ only
            // in their text.
            TEMPLATE_HANDLE_SEARCH_SKILL -> {
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
                tvTitle.text = "已掌握搜索本领"
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_handle_skill)
                createAfxOrShowImage("handle_skill.mp4")
            }
            TEMPLATE_HANDLE_RECOMMEND_SKILL -> {
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
                tvTitle.text = "已掌握推荐本领"
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_handle_skill)
                createAfxOrShowImage("handle_skill.mp4")
            }
            TEMPLATE_HOUSE_DECOR -> {
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
                tvTitle.text = "已掌握"
                val tvContent = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_content)
                tvContent.text = "装修和换装本领"
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_handle_skill)
                createAfxOrShowImage("handle_skill.mp4")
            }
            TEMPLATE_SPACE_CHANGE -> {
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
                tvTitle.text = "已掌握空间切换本领"
                val ivToast = contentView.findViewById<ImageView>(R.id.iv_toast_static)
                ivToast.setImageResource(R.mipmap.anim_popwindow_handle_skill)
                createAfxOrShowImage("handle_skill.mp4")
            }
        }
    }

    /**
     * Shows the static image when Lotties.getAFXFile returns null for the name. Otherwise it hides
     * the image, wraps the AlphaVideo view in a new AlphaVideoManager that replaces any earlier
     * one, and passes it the file name with the flag false. Playback itself starts later, in show.
     */
    private fun createAfxOrShowImage(afxFileName: String) {
        if ((Lotties.getAFXFile(afxFileName)) == null) {
            val ivToastStatic = contentView.findViewById<ImageView>(R.id.iv_toast_static)
            ivToastStatic.visibility = View.VISIBLE
        } else {
            val ivToastStatic = contentView.findViewById<ImageView>(R.id.iv_toast_static)
            ivToastStatic.visibility = View.GONE
            afxManager = AlphaVideoManager(contentView.findViewById<AlphaVideo>(R.id.av_toast_anim))
            afxManager?.createAlphaVideoFromDownload(afxFileName, false)
        }
    }

    /**
     * 展示PopupWindow
     */
    fun show(parent: View) {
        // Calling show while already visible does nothing, so the timer and statistic event are
        // not repeated.
        if (isShowing) return
        // A null manager means no animation was set up, for example because no file was found at
        // construction. Rerunning updateTemplate repeats the lookup, so a file found since then
        // can still be used.
        if (afxManager == null) {
            updateTemplate(context)
        }
        // Centered in the window holding parent, with zero x and y offsets.
        showAtLocation(parent, Gravity.CENTER, 0, 0)
        // Does nothing when only the static image is in use.
        afxManager?.play()
        // Only these three templates close themselves, 3000 ms after showing; all the others stay
        // open until dismiss is called elsewhere.
        if (template == TEMPLATE_NO_WIFI || template == TEMPLATE_VOLUMN || template == TEMPLATE_BABY_SIT) {
            TimerManager().schedule(3000L) {
                dismiss()
            }
        }
        // The no-network tip also reports a show event under the voice error id, carrying the
        // network error value.
        if (template == TEMPLATE_NO_WIFI) {
            UbcManager.ubcEvent(UbcManager.UBC_ID_VOICE_ERROR, UbcManager.UBC_TYPE_SHOW, null, UbcManager.UBC_VALUE_NETWORK_ERROR)
        }
    }

    /**
     * 设置提示内容
     */
    fun setTitleText(text: String?) {
        // Text set here can be overwritten: if afxManager is still null, show reruns
        // updateTemplate, which resets the title for every matched template except
        // TEMPLATE_DROP_COINS.
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_multi_line_toast_title)
        tvTitle.text = text
    }

    /**
     * Stops the animation before the window is removed; the stop call is skipped when no manager
     * was created.
     */
    override fun dismiss() {
        afxManager?.stop()
        super.dismiss()
    }
}
