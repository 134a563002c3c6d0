/*
 * A guide view pinned to the bottom center and shifted 34dp right and 13dp down from there. It
 * destroys itself six seconds after it is attached. On detach it writes false under
 * KEY_VOICE_BOTTOM_GUIDE in QuickPersistConfig.
 */
package com.baidu.voice.assistant.ui.topicchat.guide

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.baidu.searchbox.config.QuickPersistConfig
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.topicchat.component.BaseViewComponent
import com.baidu.voice.assistant.utils.DisplayUtil

class VoiceBottomGuideComponent : BaseViewComponent() {

  /**
   * Posted by onAttached and cancelled in destory.
   */
  private val delayTask: Runnable = Runnable {
    destory()
  }

  override fun getLayoutId(): Int {
    return R.layout.component_guide_voice_bottom
  }

  override fun onCreate(contentView: View) {
    super.onCreate(contentView)
    val layoutParmas = contentView.layoutParams
    // Null or other kinds of layout params fail this check and keep their own gravity.
    if (layoutParmas is FrameLayout.LayoutParams) {
      layoutParmas.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
    }
    contentView.translationX = DisplayUtil.dip2px(contentView.context, 34f).toFloat()
    contentView.translationY = DisplayUtil.dip2px(contentView.context, 13f).toFloat()
  }

  override fun onAttached(contentView: View) {
    super.onAttached(contentView)
    contentView.postDelayed(delayTask, 6 * 1000L)
  }

  override fun show(root: ViewGroup) {
    super.show(root)
  }

  override fun destory() {
    super.destory()
    // Drops a still-pending timer so that an earlier destroy isn't followed by a second one.
    contentView?.removeCallbacks(delayTask)
  }

  override fun onDetached() {
    super.onDetached()

    val sp: QuickPersistConfig = QuickPersistConfig.getInstance()
    sp.putBoolean(KEY_VOICE_BOTTOM_GUIDE, false)
  }

  companion object {
    const val KEY_VOICE_BOTTOM_GUIDE = "voice_bottom_guide"
  }
}
