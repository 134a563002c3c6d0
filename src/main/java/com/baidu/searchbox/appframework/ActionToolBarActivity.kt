/*
 * Base activity that wraps its content in an action bar and tool bar built by IActionToolBarExt
 * extension functions, and sends lifecycle, night-mode, menu-key and tool-bar events to them.
 * onCreate sets up the bars before reading intent data and the title. Every setContentView call
 * passes through the View overload, which wraps the content.
 */
package com.baidu.searchbox.appframework

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import com.baidu.searchbox.appframework.ext.IActionToolBarExt
import com.baidu.searchbox.appframework.ext.addActionToolBar
import com.baidu.searchbox.appframework.ext.getBdActionBar
import com.baidu.searchbox.appframework.ext.getToolBar
import com.baidu.searchbox.appframework.ext.handleActionBarDataFromIntent
import com.baidu.searchbox.appframework.ext.initActionToolBar
import com.baidu.searchbox.appframework.ext.removeToolBarBackListener
import com.baidu.searchbox.appframework.ext.updateActionBarUI
import com.baidu.searchbox.common.security.SecurityUtils
import com.baidu.searchbox.toolbar.BaseToolBarItem

/**
 * ActionToolBarActivity
 */
open class ActionToolBarActivity : BaseActivity(), IActionToolBarExt {
    override var actionBarExtObject: Any? = null

    override var toolBarExtObject: Any? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any content is set, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // When this check returns true, all bar setup below is skipped.
        if (SecurityUtils.checkActivityRefuseServiceAndFinish(this)) {
            return
        }
        initActionToolBar()
        handleActionBarDataFromIntent(intent)
        // Copies a non-null activity title onto the action bar.
        title?.let {
            getBdActionBar()?.setTitle(it.toString())
        }
    }

    override fun onPause() {
        super.onPause()
        getBdActionBar()?.dismissMenu()
    }

    override fun onDestroy() {
        // Removes the back listener before the base teardown runs.
        removeToolBarBackListener()
        super.onDestroy()
    }

    override fun onNightModeChanged(isNightMode: Boolean) {
        super.onNightModeChanged(isNightMode)
        updateActionBarUI()
        getToolBar()?.updateUI()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val bdActionBar = getBdActionBar()
            // The key is consumed only when toggleMenu reports true; otherwise the default
            // handling runs.
            if (bdActionBar?.toggleMenu() == true) {
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun setContentView(layoutResId: Int) {
        // Inflating with no parent drops the root's layout params, then the View overload wraps
        // the result.
        val view = layoutInflater.inflate(layoutResId, null)
        setContentView(view)
    }

    override fun setContentView(view: View) {
        super.setContentView(addActionToolBar(view))
    }

    override fun onActionBarBackPressed() {
        finish()
    }

    override fun getToolBarItemList(): List<BaseToolBarItem> {
        // Item id 1 is the tool bar's back item
        return listOf(
                BaseToolBarItem(1)
        )
    }

    override fun onToolBarItemClick(view: View, toolBarItem: BaseToolBarItem?): Boolean {
        // A null item or any id other than 1 returns false, leaving the click unhandled.
        return when (toolBarItem?.itemId) {
            1 -> {
                onToolBarBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * Open so subclasses can replace the default finish().
     */
    open fun onToolBarBackPressed() {
        finish()
    }

}
