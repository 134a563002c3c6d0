/*
 * Extension properties and functions that give any IToolBarExt a CommonToolBar, with all state
 * kept in one ToolBarExt that is created lazily in toolBarExtObject. initToolBar builds the bar
 * and sends clicks back to the host. addToolBar then stacks the content view above the bar in a
 * vertical LinearLayout. Intent extras control what is shown: one hides or shows the whole bar,
 * and another is a JSON list of icon keys, mapped through toolBarIconMap, that picks which items
 * are visible. The visibility helpers have no effect until toolBar is set, so initToolBar has to
 * run first.
 */
package com.baidu.searchbox.appframework.ext

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.baidu.searchbox.toolbar.BaseToolBarItem
import com.baidu.searchbox.toolbar.CommonToolBar
import com.baidu.searchbox.toolbar.OnCommonToolItemClickListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Read only when the tids array is missing, and its contents are first passed through
 * getNewToolIds.
 */
const val TOOLIDS_KEY = "toolids"

const val TIDS_KEY = "tids"

const val EXTRA_TOOL_BAR_ICONS_KEY = "toolbaricons"

const val EXTRA_SHOW_TOOL_BAR_KEY = "showtoolbar"

/**
 * Also used as the default when the show extra is absent.
 */
const val SHOW = "1"

const val MAP_KEY1 = "1"
const val MAP_KEY2 = "2"
const val MAP_KEY3 = "3"
const val MAP_KEY4 = "4"
const val MAP_KEY5 = "5"
const val MAP_KEY6 = "6"
const val MAP_KEY8 = "8"
const val MAP_KEY9 = "9"

// Maps the icon keys passed in the intent to toolbar item ids
@JvmField
val toolBarIconMap = hashMapOf(MAP_KEY1 to 7, MAP_KEY2 to 8,
        MAP_KEY3 to 9, MAP_KEY4 to 10,
        MAP_KEY5 to 13, MAP_KEY6 to 15,
        MAP_KEY8 to 18, MAP_KEY9 to 23)


/**
 * The getter gives null until a ToolBarExt exists, and the first write to any of these three
 * properties creates it, so all three share one instance.
 */
var IToolBarExt.toolBar : CommonToolBar?
    get() = (toolBarExtObject as? ToolBarExt)?.toolBar
    set(value) {
        if(toolBarExtObject == null) toolBarExtObject = ToolBarExt()
        (toolBarExtObject as? ToolBarExt)?.toolBar = value
    }

var IToolBarExt.toolBarBackListener : ViewTreeObserver.OnGlobalLayoutListener?
    get() = (toolBarExtObject as? ToolBarExt)?.toolBarBackListener
    set(value) {
        if(toolBarExtObject == null) toolBarExtObject = ToolBarExt()
        (toolBarExtObject as? ToolBarExt)?.toolBarBackListener = value
    }

/**
 * Reads false while no ToolBarExt has been created.
 */
var IToolBarExt.hasCloseBar : Boolean
    get() = (toolBarExtObject as? ToolBarExt)?.hasCloseBar ?: false
    set(value) {
        if(toolBarExtObject == null) toolBarExtObject = ToolBarExt()
        (toolBarExtObject as? ToolBarExt)?.hasCloseBar = value
    }

class ToolBarExt {
    /**
     *工具栏布局
     *
     */
    var toolBar : CommonToolBar? = null

    /**
     * 工具栏跟随键盘高度变化
     *
     */
    var toolBarBackListener : ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * 是否拥有关闭按钮
     *
     */
    var hasCloseBar = false
}

/**
 * 初始化工具栏
 *
 */
fun IToolBarExt.initToolBar() {
    // The item list and mode are read only here, so a later change to them needs initToolBar to
    // run again.
    toolBar = CommonToolBar(extContext, getToolBarItemList(), getToolBarMode())
    toolBar?.setItemClickListener(object: OnCommonToolItemClickListener {
        override fun onItemClick(view: View, item: BaseToolBarItem): Boolean {
            // The Boolean from onToolBarItemClick is handed back to CommonToolBar unchanged.
            return onToolBarItemClick(view, item)
        }
    })
}

/**
 * 添加工具栏到布局
 *
 */
fun IToolBarExt.addToolBar(contentView: View): View {
    val layout = LinearLayout(extContext)
    layout.orientation = LinearLayout.VERTICAL
    // A view with a parent cannot be added elsewhere, because addView throws
    // IllegalStateException, so the content and the bar are detached first.
    val parent = contentView.parent
    if (parent is ViewGroup) {
        parent.removeView(contentView)
    }
    var lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    // With weight 1 and no weight on the bar, the content shrinks by the bar's height, which keeps
    // the bar visible at the bottom.
    lp.weight = 1.toFloat()
    layout.addView(contentView, lp)
    // If toolBar is null, the wrapper holds only the content view.
    if (toolBar != null) {
        var pr = toolBar!!.parent
        if (pr is ViewGroup) {
            pr.removeView(toolBar)
        }
        lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.addView(toolBar, lp)
    }
    return layout
}

/**
*处理是否显示工具栏
*
*/
fun IToolBarExt.handleShowToolBarFromIntent(intent: Intent?) {
    if (intent == null) {
        return
    }
    // A missing extra means show, while a present extra that is null or anything other than "1"
    // hides the bar.
    val showtoolbar = if (intent.hasExtra(EXTRA_SHOW_TOOL_BAR_KEY))
        intent.getStringExtra(EXTRA_SHOW_TOOL_BAR_KEY) else SHOW
    if (SHOW == showtoolbar) {
        toolBar?.visibility = View.VISIBLE
    } else {
        toolBar?.visibility = View.GONE
    }
}

/**
 *隐藏工具栏
 *
 */
fun IToolBarExt.dismissToolBar() {
    toolBar?.visibility = View.GONE
}

/**
 * 显示工具栏
 *
 */
fun IToolBarExt.showToolBar() {
    toolBar?.visibility = View.VISIBLE
}

/**
 *
 * 获取最新的工具ids
 */
fun getNewToolIds(jsonArray: JSONArray?): JSONArray? {
    try {
        val array = JSONArray()
        if (jsonArray != null) {
            // Only arrays of length 2 or 3 whose first entry is "1" (ignoring case) change:
            // ["1","2"] becomes ["4","1","2"]. Null, other lengths and other first entries are
            // returned as they are.
            if (jsonArray.length() > 1 && jsonArray.length() < 4) {
                if (jsonArray.optString(0).equals("1", ignoreCase = true)) {
                    array.put(0, "4")
                    for (i in 0 until jsonArray.length()) {
                        array.put(jsonArray.opt(i))
                    }
                    return array
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Reached for every input that was not rebuilt, and also after an exception.
    return jsonArray
}

/**
 * 根据字符串返回toolId
 *
 */
fun getToolBarItemId(itemIdStr: String): Int{
    // Keys not in toolBarIconMap give -1.
    var itemId = -1
    val id = toolBarIconMap[itemIdStr]
    if (id != null) {
        itemId = id
    }
    return itemId
}

/**
 *
 * 从intent数据处理控制工具按钮的显示逻辑
 */
fun IToolBarExt.handleToolbarDataFromIntent(intent: Intent?) {
    if (intent == null) {
        return
    }
    if (intent.hasExtra(EXTRA_TOOL_BAR_ICONS_KEY)) {
        val toolBarIcons = intent.getStringExtra(EXTRA_TOOL_BAR_ICONS_KEY)
        if (!TextUtils.isEmpty(toolBarIcons)) {
            try {
                val toolBarObj = JSONObject(toolBarIcons)
                // tids is used as given, and only the toolids fallback is rewritten by
                // getNewToolIds.
                var jsonArray = toolBarObj.optJSONArray(TIDS_KEY)
                if (jsonArray == null) {
                    jsonArray = toolBarObj.optJSONArray(TOOLIDS_KEY)
                    jsonArray = getNewToolIds(jsonArray)
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    // More than four entries hides the six icons and shows nothing.
                    if (jsonArray.length() > 4) {
                        setToolBarIconsNotVisible()
                        return
                    }
                    val tmpList = ArrayList<String>()
                    for (i in 0 until jsonArray.length()) {
                        val key = jsonArray.getString(i)
                        val toolBarIcon = toolBarIconMap[key]
                        // One unknown key empties the list, so nothing is changed, not even
                        // hidden: ["1","7"] leaves the bar exactly as it was.
                        if (toolBarIcon == null) {
                            tmpList.clear()
                            break
                        }
                        tmpList.add(key)
                    }
                    if (tmpList.size > 0) {
                        if (toolBar != null) {
                            setToolBarIconsNotVisible()
                            for (i in tmpList.indices) {
                                val key = tmpList[i]
                                val itemId = toolBarIconMap[key]
                                // The close item (18) stays hidden in the bar for now, and
                                // hasCloseBar records it so showBottomBarCloseBtn can show it
                                // later.
                                if (itemId != null && itemId == 18) {
                                    toolBar!!.setVisible(itemId, false)
                                    hasCloseBar = true
                                } else {
                                    // The fallback 0 is never used here, since every key in
                                    // tmpList was found in the map above.
                                    toolBar!!.setVisible(itemId ?: 0, true)
                                }
                            }
                        }
                    }
                } else {
                    setToolBarIconsNotVisible()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                setToolBarIconsNotVisible()
            }

        } else {
            setToolBarIconsNotVisible()
        }
    } else {
        setToolBarIconsNotVisible()
    }
}

/**
 *
 * 当tids没有正确取值时，先不显示工具按钮
 */
fun IToolBarExt.setToolBarIconsNotVisible() {
    // Hides six of the mapped ids: 15 and 18 are left as they are.
    toolBar?.setVisible(8, false)
    toolBar?.setVisible(9, false)
    toolBar?.setVisible(7, false)
    toolBar?.setVisible(10, false)
    toolBar?.setVisible(13, false)
    toolBar?.setVisible(23, false)

}

/**
 * 如果有关闭按钮，只在底部按钮栏显示
 *
 */
fun IToolBarExt.showBottomBarCloseBtn() {
    if (hasCloseBar) {
        // Key "8" maps to the close item, id 18.
        val closeToolId = toolBarIconMap[MAP_KEY8]
        if (closeToolId != null) {
            toolBar?.setVisible(closeToolId, true)
        }
    }
}
