/*
 * Carries a product's original, discounted and sell prices plus a discount flag and type; a
 * no-argument instance has no discount.
 */
package com.baidu.voice.assistant.ui.mall.model

data class PriceInfo(
        val hasDiscount: Boolean = false,           //商品是否有折扣
        val originalPurchasePrice: Int = 0,         //商品原价
        val discountPurchasePrice: Int = 0,         //折扣价
        val originalSellPrice: Int = 0,             //商品原售价
        val discountType: String = ""               //优惠类型
)
