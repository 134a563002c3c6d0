/*
 * Wraps a single non-null good type string as an immutable value.
 */
package com.baidu.voice.assistant.ui.travel.model

data class SuitcaseGoodsAddModel(
    val goodType : String,
    
    
)
