/*
 * Supplies, per recommendation template, its layout, view type and holder class.
 */
package com.baidu.voice.assistant.ui.recommend

interface RecommendTemplateBaseHolderConfig {
    val layout: Int
    val itemViewType: Int
    val holderClass : Class<RecommendTemplateBaseHolder>
}
