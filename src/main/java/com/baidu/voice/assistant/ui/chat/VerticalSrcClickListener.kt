package com.baidu.voice.assistant.ui.chat

import android.view.View
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.HomeFragment

/**
 * The source label of a tall picture: opens the picture's source page.
 */
class VerticalSrcClickListener(private val linkUrl: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        HomeFragment.homeFragment?.openLanding(linkUrl, WebLandingFragment.OpenMode.PIC_LANDING, null)
    }
}
