/*
 * Page callbacks for the action bar, each with an empty or null default so implementers override
 * only what they use. initActionBar routes left-zone clicks to onActionBarBackPressed.
 */
package com.baidu.searchbox.appframework.ext

import android.view.View
import com.baidu.android.ext.widget.menu.BdMenuItem
import com.baidu.searchbox.ui.BdActionBar

interface IActionBarExt :IActionBarExtObject{
    fun onCreateContextActionBar(): View? {
        return null
    }

    fun onContextActionBarVisibleChanged(visible: Boolean) {}

    fun onActionBarDoubleClick() {}

    fun onActionBarBackPressed() {}

    fun onCreateOptionsMenuItems(actionBar: BdActionBar) {}

    fun onOptionsMenuItemSelected(item: BdMenuItem) {}

    fun onUpdateOptionsMenuItems(items: List<BdMenuItem>) {}

}
