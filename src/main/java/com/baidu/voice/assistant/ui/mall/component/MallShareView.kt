/*
 * Shows and hides a share panel for mall goods, built on ImageShareView. show inflates the stub,
 * puts a 90%-scaled copy of the given bitmap into the generate view, picks a random slogan and a
 * background based on the goods count, then plays an in-animation that makes the view visible.
 * close plays an out-animation and, when it ends, recycles the generated share bitmap and hides
 * the view. isCose records which of the two ran last, and it changes as soon as the animation
 * starts.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.share.ImageShareView

class MallShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int=0): ImageShareView(context, attrs = attrs, defStyleAttr = defStyleAttr) {


  /**
   * Holds six backgrounds. Entry 0 is the fallback for any goods count outside the handled range.
   */
  private var contentBgArrays: ArrayList<Int> = arrayListOf(
      R.mipmap.mall_share_bg_1,
      R.mipmap.mall_share_bg_2,
      R.mipmap.mall_share_bg_3,
      R.mipmap.mall_share_bg_4,
      R.mipmap.mall_share_bg_5,
      R.mipmap.mall_share_bg_6)

  private val SCALE_FACTOR = 0.9

  var isCose = true

  override fun onInflate(stub: ViewStub, inflated: View) {
    super.onInflate(stub, inflated)
    // Tags this share page as "store" once the stub is inflated.
    ubcSharePage = "store"
  }

  fun show(mBitmap: Bitmap?, goodsSize: Int?) {
    inflateViewStub()
    mBitmap?.also {
      val imageView = ImageView(context)
      imageView.scaleType = ImageView.ScaleType.CENTER
      // Each side is multiplied by 0.9 and truncated, so a 1000x555 bitmap becomes 900x499.
      val scaledBitmap = Bitmap.createScaledBitmap(mBitmap, (mBitmap.width * SCALE_FACTOR).toInt(),
          (mBitmap.height * SCALE_FACTOR).toInt(), true)
      imageView.setImageBitmap(scaledBitmap)
      val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT)
      params.gravity = Gravity.CENTER
      imageShareGenerateView?.setContentView(imageView, params)
    }

    // The fixed height is applied whether or not a bitmap was given.
    imageShareGenerateView?.let { v-> v.setContentFixedHeight() }
    val context = context
    val mShareSlogans = context.resources.getStringArray(R.array.mall_share_generate_slogans)
    // Picks an index from 0 to size - 1; with 5 slogans the index is 0 to 4.
    val mShareSlogan = mShareSlogans[(Math.random() * mShareSlogans.size).toInt()]
    imageShareGenerateView?.setSlogn(mShareSlogan)
    // background index is one less than the number of goods
    val index = (goodsSize ?: 0) - 1
    // Counts 2 to 6 pick their own background, e.g. 3 goods gives index 2 and mall_share_bg_3.
    // Null, 0, 1 or more than 6 goods all fall back to the first background.
    if (index > 0 && index < contentBgArrays.size) {

      imageShareGenerateView?.also { v->
        val rScaleFacto = contentBgArrays[index]
        v.setContentViewBackground(rScaleFacto)
      }
    } else {
      imageShareGenerateView?.also { v->
        v.setContentViewBackground(contentBgArrays[0])
      }
    }

    val animation = AnimationUtils.loadAnimation(context, R.anim.chat_share_in)
    startAnimation(animation)
    // The listener is attached after startAnimation, and only its start callback does anything: it
    // makes the view visible.
    animation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation) {
      }

      override fun onAnimationStart(animation: Animation) {
        visibility = View.VISIBLE
      }

      override fun onAnimationRepeat(animation: Animation) {

      }
    })
    isCose = false
  }

  override fun close() {
    val animation = AnimationUtils.loadAnimation(context, R.anim.chat_share_out)
    startAnimation(animation)
    animation.setAnimationListener(object : Animation.AnimationListener {
      // Recycling and hiding happen only once the out-animation finishes. The scaled content
      // bitmap made in show is not recycled here.
      override fun onAnimationEnd(animation: Animation) {
        // 释放分享位图资源
        mGenerateBitmap?.recycle()
        visibility = View.GONE
      }

      override fun onAnimationStart(animation: Animation) {
        visibility = View.VISIBLE
      }
      override fun onAnimationRepeat(animation: Animation) {

      }
    })
    isCose = true
  }
}
