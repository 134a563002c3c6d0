/*
 * Turns a template type string into a RecyclerView item view type, and that type into its item
 * layout. Both lookups fall back to the compose values, so an unknown string such as "foo" yields
 * view type 1 and the material item layout. Compose and decompose share that layout, and only
 * dress (type 3) uses the dress layout.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import com.baidu.voice.assistant.R

object ComposeTemplate {

    const val TEMPLATE_TYPE_COMPOSE: String = "compose"
    const val TEMPLATE_TYPE_DECOMPOSE: String = "decompose"
    const val TEMPLATE_TYPE_DRESS: String = "dress"

    const val ITEM_VIEW_TYPE_COMPOSE: Int = 1
    const val ITEM_VIEW_TYPE_DECOMPOSE: Int = 2
    const val ITEM_VIEW_TYPE_DRESS: Int = 3

    var templateTypeMap: Map<String, Int> = mapOf(
        TEMPLATE_TYPE_COMPOSE to ITEM_VIEW_TYPE_COMPOSE,
        TEMPLATE_TYPE_DECOMPOSE to ITEM_VIEW_TYPE_DECOMPOSE,
        TEMPLATE_TYPE_DRESS to ITEM_VIEW_TYPE_DRESS
    )

    fun getItemViewType(templateType: String): Int = templateTypeMap[templateType] ?: ITEM_VIEW_TYPE_COMPOSE

    var itemViewTypeMap: Map<Int, Int> = mapOf(
        ITEM_VIEW_TYPE_COMPOSE to R.layout.compose_popupwindow_material_item,
        ITEM_VIEW_TYPE_DECOMPOSE to R.layout.compose_popupwindow_material_item,
        ITEM_VIEW_TYPE_DRESS to R.layout.compose_popupwindow_dress_item
    )

    fun getLayout(itemViewType: Int): Int = itemViewTypeMap[itemViewType] ?: R.layout.compose_popupwindow_material_item
}
