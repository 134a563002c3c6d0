/*
 * Builds one carousel page per sign-in award for a GalleryViewPager. getView inflates the item
 * layout and fills a day-number tag whose first line is bold and whose next two characters are set
 * to 9dp. It then shows either that tag or a collected mark, depending on hasSignIn. Finally it
 * loads the award image through Fresco with rounded corners and a white border.
 */
package com.baidu.voice.assistant.ui.signin.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.signin.bean.SignInAwardsBean
import com.baidu.voice.assistant.ui.widget.viewpager.GalleryViewPager
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

class CarouselPageAdapter : GalleryViewPager.BaseGalleryPagerAdapter<SignInAwardsBean>() {
    override fun getView(context: Context, awardInfo: SignInAwardsBean, position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.sign_in_carousel_item, null)
        var s = context.getString(R.string.sign_in_date_num_tag)
        s = String.format(s, awardInfo.dayNum)
        val mSpannableString = SpannableString(s)
        // 设置粗体
        val newLine = "\n"
        // The formatted text must hold a newline followed by at least two characters, because the
        // bold span ends at the newline and the size span covers the two characters after it.
        val start = s.indexOf(newLine) + 1
        AppLogger.d("start : $start")
        mSpannableString.setSpan(TypefaceSpan("default-bold"), 0, s.indexOf(newLine), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // 设置字号
        mSpannableString.setSpan(AbsoluteSizeSpan(9, true), start, start + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val tagTV = view.findViewById<TextView>(R.id.tv_carousel_flag)
        tagTV.text = mSpannableString

        // A signed day hides the day tag and shows the collected mark, and an unsigned day does
        // the opposite, so exactly one of the two is visible.
        if (awardInfo.hasSignIn) {
            view.findViewById<TextView>(R.id.tv_carousel_flag).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_carousel_get_flag).visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.iv_carousel_get_flag).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_carousel_flag).visibility = View.VISIBLE
        }
        // The 17dp corner radius and the 5dp border width are converted to pixels for the current
        // device before Fresco uses them.
        val stRoundingParams = RoundingParams
                .fromCornersRadius(DeviceUtils.dip2px(context, 17).toFloat()) // 设置整体圆角
        stRoundingParams.setBorder(Color.WHITE, DeviceUtils.dip2px(context, 5).toFloat()) // 设置圆形边框
        val betterDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
        betterDraweeControllerBuilder.setUri(awardInfo.imgUrl ?: "")
        view.findViewById<SimpleDraweeView>(R.id.sign_in_carousel_icon)
                .controller = betterDraweeControllerBuilder.build()
        // Rounding is set on the drawee's hierarchy, apart from the controller that loads the
        // image, so it applies to whatever image the controller shows.
        view.findViewById<SimpleDraweeView>(R.id.sign_in_carousel_icon).hierarchy.roundingParams = stRoundingParams
        return view
    }
}
