/*
 * Defines a toolbar extension contract: the implementer supplies the item list and handles item
 * clicks, and the display mode stays NORMAL unless overridden.
 */
package com.baidu.searchbox.appframework.ext

import android.view.View

import com.baidu.searchbox.toolbar.BaseToolBarItem
import com.baidu.searchbox.toolbar.CommonToolBar

/**
 * Of the members declared here, only the mode has a default body.
 */
interface IToolBarExt : IToolBarExtObject {

    /**
     * 配置ToolBar显示类型，默认为 NORMAL
     */
    fun getToolBarMode() : CommonToolBar.ToolbarMode = CommonToolBar.ToolbarMode.NORMAL

    /**
     * ToolBar 显示的 item 列表，由实现方通过回调提供
     */
    fun getToolBarItemList(): List<BaseToolBarItem?>

    /**
     * @param item       为null时，代表槽位不显示；其余为具体类
     * @return                 更新状态
     */
    fun onToolBarItemClick(view: View, item: BaseToolBarItem?) : Boolean

}
