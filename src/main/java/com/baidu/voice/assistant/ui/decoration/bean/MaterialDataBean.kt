/*
 * Holds one material's required count alongside its in-depot count, which is the only field that
 * can change after construction.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class MaterialDataBean(val resId: Int = 0, val resName: String = "", val needNum: Int = 0, var inDepotNum: Int =0, val typeId: Int = 0, val resSmallImg: String = "")
