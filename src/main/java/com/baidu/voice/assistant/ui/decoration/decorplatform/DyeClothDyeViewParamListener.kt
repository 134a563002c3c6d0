/*
 * Sizes the dye screen after decor_up_container is laid out: when the space left below it is under
 * 30.7% of the screen height, it shrinks the preview image and raises the light image, then gives
 * the view pager that height.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.DisplayUtil
import com.facebook.drawee.view.SimpleDraweeView

class DyeClothDyeViewParamListener(fragment: DyeClothFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    private val dyeClothFragment = fragment
    override fun onGlobalLayout() {
        // Removed before any size changes, because the requestLayout and new layout params below
        // would fire onGlobalLayout again and repeat the shrinking.
        dyeClothFragment.commonView.findViewById<FrameLayout>(R.id.decor_up_container)
            .viewTreeObserver.removeGlobalOnLayoutListener(this)
        val screenHeight = DisplayUtil.getScreenHeight(dyeClothFragment.context)
        // Space left for the pager is the screen height minus the header's measured height and a
        // fixed 97dp.
        val commonHeight =
            screenHeight - dyeClothFragment.commonView.findViewById<FrameLayout>(R.id.decor_up_container).measuredHeight - DisplayUtil.dip2px(
                dyeClothFragment.context,
                97f
            )
        val dyeHeight = (0.307 * screenHeight).toInt()
        // Not enough room below the header: shrink the preview image and lift the light effect
        if (commonHeight < dyeHeight) {
            val addHeight = dyeHeight - commonHeight
            val imageView =
                dyeClothFragment.requireView().findViewById<SimpleDraweeView>(R.id.dye_show_img)
            val layoutParams = imageView.layoutParams
            val ratioWidth = layoutParams.width
            val ratioHeight = layoutParams.height
            // Example: a 2000px screen gives dyeHeight 614; with commonHeight 500, addHeight is
            // 114 and scaleHeight 76, so a 400x300 image becomes about 299x224 and keeps its
            // aspect ratio.
            val scaleHeight = addHeight / 1.5
            layoutParams.width -= (ratioWidth * scaleHeight / ratioHeight).toInt()
            layoutParams.height = (ratioHeight - scaleHeight).toInt()
            dyeClothFragment.requireView().findViewById<SimpleDraweeView>(R.id.dye_show_img)
                .run { this.layoutParams = layoutParams }
            val coverImg =
                dyeClothFragment.requireView().findViewById<ImageView>(R.id.dye_show_light)
            val lightLayoutParams = coverImg.layoutParams as ViewGroup.MarginLayoutParams
            // The light image moves up by the full shortfall, while the preview loses only two
            // thirds of it in height.
            lightLayoutParams.topMargin = lightLayoutParams.topMargin - addHeight / 1
            dyeClothFragment.requireView().findViewById<ImageView>(R.id.dye_show_light)
                .run { layoutParams = lightLayoutParams }
            dyeClothFragment.commonView.requestLayout()
        }
        val params = dyeClothFragment.requireView().findViewById<ViewPager>(R.id.decor_view_pager)
            .layoutParams
        // This runs on every pass, whether or not the preview was shrunk.
        params.height = dyeHeight
        dyeClothFragment.requireView().findViewById<ViewPager>(R.id.decor_view_pager)
            .run { layoutParams = params }
    }
}
