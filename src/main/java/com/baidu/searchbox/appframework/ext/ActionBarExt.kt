/*
 * Keeps a page's action bar state in an ActionBarExt object stored in the page's
 * actionBarExtObject. That object is created on first access. The extension functions build the
 * bar, stack it above the content, and switch its visibility. initActionBar has to run before
 * addActionBar, or the container stays empty. The visibility setters store the flag as well as
 * applying it, so a container built later still honours the flag.
 */
package com.baidu.searchbox.appframework.ext

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.baidu.searchbox.skin.NightModeHelper
import com.baidu.searchbox.ui.BdActionBar

/**
 * Holds the action bar state of a page.
 */
class ActionBarExt {
    var bdActionBar: BdActionBar? = null

    var actionBarShadow: View? = null

    var actionBarContainer: FrameLayout? = null

    /**
     * addActionBar reads this to set the container's initial visibility.
     */
    var actionBarVisible: Boolean = true

    var actionBarTemplate: BdActionBar.ActionbarTemplate? = null

    var actionBarBGDrawableId: Int = -1

    var actionBarBGType: Int = 0

    var contextActionBar: View? = null
}

const val EXTRA_SHOW_ACTION_BAR_KEY = "showactionbar"

/**
 * Any other type of value in the holder is replaced by a fresh ActionBarExt.
 */
private val IActionBarExt.actionBarExt: ActionBarExt
    get() {
        // Created on first use and kept in the page's own holder.
        if (actionBarExtObject !is ActionBarExt) {
            actionBarExtObject = ActionBarExt()
        }
        return actionBarExtObject as ActionBarExt
    }

/**
 * 获取页面的 ActionBar，未初始化时为 null
 */
fun IActionBarExt.getBdActionBar(): BdActionBar? = (actionBarExtObject as? ActionBarExt)?.bdActionBar

/**
 * 初始化 ActionBar：左侧区域点击即返回
 */
fun IActionBarExt.initActionBar() {
    // Each call builds a new bar and replaces the stored one.
    val actionBar = BdActionBar(extContext)
    actionBar.setLeftZoneOnClickListener { onActionBarBackPressed() }
    // The template is applied only if one was already stored.
    actionBarExt.actionBarTemplate?.let { actionBar.setTemplate(it) }
    actionBarExt.bdActionBar = actionBar
}

/**
 * 把 ActionBar 放在内容之上，返回包含两者的布局
 */
fun IActionBarExt.addActionBar(contentView: View): View {
    val ext = actionBarExt
    val layout = LinearLayout(extContext)
    layout.orientation = LinearLayout.VERTICAL
    val container = FrameLayout(extContext)
    ext.bdActionBar?.let {
        (it.parent as? ViewGroup)?.removeView(it)
        container.addView(it)
    }
    container.visibility = if (ext.actionBarVisible) View.VISIBLE else View.GONE
    ext.actionBarContainer = container
    layout.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
    (contentView.parent as? ViewGroup)?.removeView(contentView)
    // A height of 0 with weight 1 makes the content fill the space left below the bar container.
    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
    lp.weight = 1f
    layout.addView(contentView, lp)
    return layout
}

/**
 * 显示 ActionBar，但不显示左侧返回区域
 */
fun IActionBarExt.showActionBarWithoutLeft() {
    actionBarExt.actionBarVisible = true
    actionBarExt.actionBarContainer?.visibility = View.VISIBLE
    // Before initActionBar this finds no bar, so only the container is shown.
    getBdActionBar()?.setLeftZonesVisibility(View.GONE)
}

/**
 * 根据 intent 决定是否显示 ActionBar：缺省显示，"showactionbar" 不为 "1" 时隐藏
 */
fun IActionBarExt.handleActionBarDataFromIntent(intent: Intent?) {
    // A missing intent or extra leaves the current visibility unchanged, which starts as visible.
    if (intent == null || !intent.hasExtra(EXTRA_SHOW_ACTION_BAR_KEY)) {
        return
    }
    // Any other value, or a null string, hides the bar.
    val visible = SHOW == intent.getStringExtra(EXTRA_SHOW_ACTION_BAR_KEY)
    actionBarExt.actionBarVisible = visible
    // If addActionBar has not run yet, the container is null and only the flag is kept.
    actionBarExt.actionBarContainer?.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 按当前模板和日夜间模式刷新 ActionBar 的颜色
 */
fun IActionBarExt.updateActionBarUI() {
    // A stored template takes priority. Without one, night mode picks BALCK_TITLE_TEMPLATE and day
    // mode picks WHITE_TITLE_TEMPLATE.
    val template = actionBarExt.actionBarTemplate ?: if (NightModeHelper.getNightModeSwitcherState())
        BdActionBar.ActionbarTemplate.BALCK_TITLE_TEMPLATE else BdActionBar.ActionbarTemplate.WHITE_TITLE_TEMPLATE
    getBdActionBar()?.setTemplate(template)
}
