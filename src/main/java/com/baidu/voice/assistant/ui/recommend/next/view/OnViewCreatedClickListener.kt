/*
 * Click listener that ignores the clicked view and calls fragment.onBackPress().
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.view.View

class OnViewCreatedClickListener(
        private val fragment: NewRecommendFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.onBackPress()
    }
}
