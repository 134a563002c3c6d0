package com.baidu.searchbox.appframework.ext

import android.view.View
import android.widget.FrameLayout
import com.baidu.searchbox.ui.BdActionBar

/**
 * Holds the action bar state of a page.
 */
class ActionBarExt {
    var bdActionBar: BdActionBar? = null

    var actionBarShadow: View? = null

    var actionBarContainer: FrameLayout? = null

    /**
     * Starts true, so the bar counts as visible until a caller sets it false.
     */
    var actionBarVisible: Boolean = true

    var actionBarTemplate: BdActionBar.ActionbarTemplate? = null

    var actionBarBGDrawableId: Int = -1

    var actionBarBGType: Int = 0

    var contextActionBar: View? = null
}
