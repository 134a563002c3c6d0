/*
 * Shows the guess-picture quiz result card, pinned bottom-center in a RelativeLayout parent, with
 * a title image, a background image, and lines for the total and correct answer counts. show runs
 * the base show, then setViewRes for the base text color, then bindData for images and styled
 * counts, then logs a show event. bindData asserts contentView non-null with !!, which is why it
 * runs after super.show.
 */
package com.baidu.voice.assistant.ui.topicchat.component

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.topicchat.model.QuitSkillBean
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.TextFontUtil
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.text.TypefaceSpanCompat
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 猜图问答结果页
 */
class GuessPictutreResultComponent : BaseViewComponent() {
    override fun getLayoutId(): Int {
        return R.layout.component_voice_guess_picture_result
    }

    /**
     * The rules are applied only when the parent gives RelativeLayout params. Otherwise the as?
     * cast yields null and positioning is skipped.
     */
    override fun onAttached(contentView: View) {
        super.onAttached(contentView)
        (contentView.layoutParams as? RelativeLayout.LayoutParams)?.let {
            it.addRule(RelativeLayout.CENTER_HORIZONTAL)
            it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // 117 dp is converted to pixels for the device density, keeping the gap above the
            // bottom edge the same across screens.
            it.bottomMargin = DisplayUtil.dip2px(contentView.context,117.0f)
        }
        // Marking the card clickable makes it consume touches, so taps do not fall through to
        // views beneath it.
        contentView.isClickable = true
    }

    fun show(root: ViewGroup, quitSkillBean: QuitSkillBean) {
        super.show(root)
        //设置下区域的文本颜色
        setViewRes(quitSkillBean)
        bindData(quitSkillBean)
        //结果页展示
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_TOPIC_GUESS_PICTURE,
            UbcManager.UBC_TYPE_SHOW,
            UbcManager.UBC_PAGE_GRADE_BOARD, null, null, UbcManager.UBC_FROM_DUXIAOXIAO_APP)
    }

    /**
     * 设置下区域的文本颜色
     */
    private fun setViewRes(bean: QuitSkillBean){
        val textCommonColor = bean.text_common_color
        // An empty string keeps the layout's default color. A non-empty value that
        // Color.parseColor cannot parse throws IllegalArgumentException.
        if(textCommonColor.isNotEmpty()){
            contentView?.let {
                it.findViewById<TextView>(R.id.tv_total_num).setTextColor(Color.parseColor(textCommonColor))
                it.findViewById<TextView>(R.id.tv_right_num).setTextColor(Color.parseColor(textCommonColor))
            }
        }
    }

    /**
     * 设置图片，背景板以及做答结果
     */
    private fun bindData(bean: QuitSkillBean) {
        contentView!!.let {
            it.findViewById<SimpleDraweeView>(R.id.iv_image).setImageURI(bean.title_img)
            it.findViewById<SimpleDraweeView>(R.id.iv_bg).setImageURI(bean.bg_img)

            // When typeface is null, the number still gets its color and size spans but keeps the
            // TextView's font.
            val typeface = TextFontUtil.getTypeface(TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD,it.context)
            val result = it.context.getString(R.string.guess_picture_answer_total_num)
            val format = String.format(result, bean.total_num)
            // The number's range is found by searching the formatted text from index 0 for its
            // decimal string, so the first match is styled. For example, total_num 12 in "Total
            // 12" gives the range 6 to 8.
            var tans = SpannableString(format)
            tans.setSpan(
                ForegroundColorSpan(Color.parseColor(bean.text_special_color)),
                tans.indexOf(bean.total_num.toString(), 0, false),
                tans.indexOf(bean.total_num.toString(), 0, false) + bean.total_num.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The true flag makes 20 a dp size rather than pixels.
            tans.setSpan(
                AbsoluteSizeSpan(20,true),
                tans.indexOf(bean.total_num.toString(), 0, false),
                tans.indexOf(bean.total_num.toString(), 0, false) + bean.total_num.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            if(typeface != null){
                tans.setSpan(TypefaceSpanCompat(typeface),
                    tans.indexOf(bean.total_num.toString(), 0, false),
                    tans.indexOf(bean.total_num.toString(), 0, false) + bean.total_num.toString().length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            it.findViewById<TextView>(R.id.tv_total_num).text = tans

            // right_num gets the same three spans, and tans is reused for the second string.
            val result1 = it.context.getString(R.string.guess_picture_answer_right_num)
            val format1 = String.format(result1, bean.right_num)
            tans = SpannableString(format1)

            tans.setSpan(
                ForegroundColorSpan(Color.parseColor(bean.text_special_color)),
                tans.indexOf(bean.right_num.toString(), 0, false),
                tans.indexOf(bean.right_num.toString(), 0, false) + bean.right_num.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tans.setSpan(
                AbsoluteSizeSpan(20,true),
                tans.indexOf(bean.right_num.toString(), 0, false),
                tans.indexOf(bean.right_num.toString(), 0, false) + bean.right_num.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            if(typeface != null){
                tans.setSpan(TypefaceSpanCompat(typeface),
                    tans.indexOf(bean.right_num.toString(), 0, false),
                    tans.indexOf(bean.right_num.toString(), 0, false) + bean.right_num.toString().length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            it.findViewById<TextView>(R.id.tv_right_num).text = tans
        }
    }
}
