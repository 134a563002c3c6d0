/*
 * An activity base that wraps whatever content it is given with a toolbar and routes toolbar
 * clicks to back handling. onCreate requests a title-less window, then may finish early before
 * initToolBar runs. Both setContentView overloads end in addToolBar, so layouts set by id or by
 * view get the same wrapping. Its default item list holds only item id 1, which onToolBarItemClick
 * maps to onToolBarBackPressed.
 */
package com.baidu.searchbox.appframework

import android.os.Bundle
import android.view.View
import com.baidu.searchbox.appframework.ext.IToolBarExt
import com.baidu.searchbox.appframework.ext.addToolBar
import com.baidu.searchbox.appframework.ext.getToolBar
import com.baidu.searchbox.appframework.ext.initToolBar
import com.baidu.searchbox.common.security.SecurityUtils
import com.baidu.searchbox.toolbar.BaseToolBarItem
import com.baidu.searchbox.toolbar.CommonToolBar

open class ToolBarActivity : BaseActivity(), IToolBarExt {
    override var toolBarExtObject: Any? = null


    override fun getToolBarMode(): CommonToolBar.ToolbarMode {
        return super.getToolBarMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window feature has to be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        // When the check refuses the page, return at once so initToolBar is skipped.
        if (SecurityUtils.checkActivityRefuseServiceAndFinish(this)){
            return
        }
        initToolBar()
    }

    override fun onNightModeChanged(isNightMode: Boolean) {
        super.onNightModeChanged(isNightMode)
        getToolBar()?.updateUI()
    }

    override fun setContentView(layoutResID: Int) {
        // With a null parent the root's layout attributes are not applied, and the view then goes
        // through the View overload to be wrapped.
        val view = layoutInflater.inflate(layoutResID, null)
        setContentView(view)
    }

    override fun setContentView(view: View) {
        super.setContentView(addToolBar(view))
    }

    override fun getToolBarItemList(): List<BaseToolBarItem> {
        // Id 1 is the same id the back case in onToolBarItemClick handles.
        return listOf(BaseToolBarItem(1))
    }

    override fun onToolBarItemClick(view: View, toolBarItem: BaseToolBarItem?): Boolean {
        // A null item gives a null id, which falls to else and returns false.
        var handled = true
        when (toolBarItem?.getItemId()) {
            // item id 1 is the back button
            1 -> {
                onToolBarBackPressed()
            }

            else -> {
                handled = false
            }
        }
        return handled
    }

    /**
     * Subclasses override this to change back behaviour; the default closes the activity.
     */
    open fun onToolBarBackPressed() {
        finish()
    }

}
