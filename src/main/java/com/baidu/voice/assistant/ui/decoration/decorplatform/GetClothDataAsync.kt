/*
 * Loads the dye list from the service and, for a "dress" action whose act_name is
 * "dyeing_content", fills the fragment with it. A failed request is only logged. dyeList is
 * assigned before statisticColor and the adapter run, and the title is then reset to index 0.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.widget.Button
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.handleAction
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.decoration.bean.DyeAllListBean
import com.baidu.voice.assistant.ui.decoration.interface_.DyeService

suspend fun DyeClothFragment.getClothDataAsync(apiService: DyeService){
    val result = apiService.getDyeDataAsync().withServerCatch {
        AppLogger.e("BaseFragment",it.msg);
    }
    result?.handleAction("dress",DyeAllListBean::class.java){
        if(it != null && it.act_name == "dyeing_content"){
            requireView().findViewById<Button>(R.id.decor_btn).isEnabled = true;
            dyeList = it.dyeing_info;
            statisticColor()
            viewPagerAdapter?.setDataListAsync(dyeList)
            changeBtnMaking(false);
            checkList();
            setCurrentTitle(0);
        }
    }
}
