/*
 * Lets a ManualMaterialItemView look up a material count by passing each id query to the
 * fragment's getMaterialNumById.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.ui.decoration.view.ManualMaterialItemView

class MaterialIdCallback(private val fragment: ManualCompositeFragment) : ManualMaterialItemView.MaterialCallback {
    override fun getMateNumById(id: Int): Int {
        return fragment.getMaterialNumById(id)
    }
}
