/*
 * Applies a successful manual-list response to the fragment. Only an act_name of make_content
 * updates its depot list, statistics, pager, button state and title.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.widget.Button

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.DepotDataBean

/**
 * 手册列表请求成功后的接口
 */
class ManualDataSuccessHandler(val fragment: ManualCompositeFragment) : (DepotDataBean?) -> Unit {
    override fun invoke(bean: DepotDataBean?) {
        bean?.run {
            // A null bean or any other act_name leaves the fragment untouched.
            if (act_name == "make_content") {
                // depotList is assigned first so the statistics, pager and list check below all
                // read the new data.
                fragment.depotList = depot_info
                fragment.statisticMaterial()
                fragment.viewPagerAdapter?.setDataListAsync(fragment.depotList)
                fragment.changeBtnMaking(false)
                val button = fragment.view?.findViewById<Button>(R.id.decor_btn)
                button?.isEnabled = true
                fragment.checkList()
                // The title is reset to the first page after the pager gets new data.
                fragment.setCurrentTitle(0)
            }
        }
    }
}
