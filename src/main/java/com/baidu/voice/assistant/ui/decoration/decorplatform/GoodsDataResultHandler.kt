/*
 * Applies a goods data response only when it is non-null and its act_name is "rand_make_content";
 * otherwise nothing changes.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.ui.decoration.bean.DepotDataBean

class GoodsDataResultHandler(private val owner: GetGoodsDataAsyncCoroutine) : Function1<DepotDataBean?, Unit> {
    override fun invoke(data: DepotDataBean?) {
        if (data != null && data.act_name == "rand_make_content") {
            owner.fragment.depotList = data.depot_info
            owner.fragment.setCloverNum(data.clover_info)
            // depotList is assigned first so the adapter receives the new list; title index 0 is
            // selected afterwards.
            owner.fragment.viewPagerAdapter?.setDataListAsync(owner.fragment.depotList)
            owner.fragment.setCurrentTitle(0)
        }
    }
}
