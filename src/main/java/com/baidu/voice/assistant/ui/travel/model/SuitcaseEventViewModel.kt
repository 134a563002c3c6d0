/*
 * Bundles four Int resource IDs (a name, a color and two backgrounds) into one immutable value.
 */
package com.baidu.voice.assistant.ui.travel.model

data class SuitcaseEventViewModel (
    val nameResId : Int,
    val colorResId : Int,
    val typeBgResId : Int,
    val valueBgResId : Int
){

}
