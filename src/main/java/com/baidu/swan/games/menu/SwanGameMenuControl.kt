/*
 * Records menu item ids that a game asks to hide, and removes them from the menu. Requests arrive
 * through swanMenuItemCtrl as a JS object holding action and menuItemName; only the action "hide"
 * is acted on. The name is mapped to an id, and the id is stored and removed at once from the top
 * game fragment's menu when that menu exists. doSwanGameMenuControl later replays every stored id
 * onto a menu.
 */
package com.baidu.swan.games.menu

import com.baidu.swan.apps.core.fragment.SwanGameFragment
import com.baidu.swan.apps.lifecycle.SwanAppController
import com.baidu.swan.games.binding.model.JSObjectMap
import com.baidu.swan.menu.SwanAppMenu

/**
 * 处理小游戏 menu 相关控制 API
 */
class SwanGameMenuControl {

    /**
     * 存储接收到要隐藏的 menu Id
     */
    private val hideMenuItemList = arrayListOf<Int>()

    /**
     * A null bindingModel is ignored, and the Boolean returned by the inner overload is dropped.
     */
    fun swanMenuItemCtrl(bindingModel: JSObjectMap?) {
        if (bindingModel != null) {
            val action = bindingModel.optString("action")
            val menuItemName = bindingModel.optString("menuItemName")
            swanMenuItemCtrl(action, menuItemName)
        }
    }

    /**
     * 处理menu hide
     */
    private fun swanMenuItemCtrl(action: String?, menuItemName: String?): Boolean {
        when (action) {
            "hide" -> {
                // 菜单已创建时标记需要刷新；隐藏项同时被记录，待菜单创建时使用
                val topFragment: SwanGameFragment? = SwanAppController
                    .getInstance()
                    .swanAppFragmentManager
                    ?.getTopFragment(SwanGameFragment::class.java)
                val swanAppMenu: SwanAppMenu? = topFragment?.swanGameMenu
                if (swanAppMenu != null) {
                    // The refresh flag is set only when a menu already exists; with no menu, the
                    // id is still stored below for later replay.
                    topFragment?.swanGameMenuNeedRefresh = true
                }
                return hideMenuByType(swanAppMenu, menuItemName)

            }
            else -> return false
        }
    }

    private fun hideMenuByType(swanAppMenu: SwanAppMenu?, type: String?): Boolean {
        // A type that maps to no id ends the request with false and stores nothing.
        val id = getSwanGameMenuIdByType(type) ?: return false

        // The contains check keeps each id once, so repeated hide requests do not grow the list.
        if (!hideMenuItemList.contains(id)) {
            hideMenuItemList.add(id)
        }
        swanAppMenu?.removeMenuItem(id)
        return true
    }

    /**
     * Removes every stored id from the given menu; a null menu makes each removal a no-op.
     */
    fun doSwanGameMenuControl(swanAppMenu: SwanAppMenu?) {
        if (hideMenuItemList.isEmpty()) {
            return
        }
        hideMenuItemList.forEach { id ->
            swanAppMenu?.removeMenuItem(id)
        }
    }
}
