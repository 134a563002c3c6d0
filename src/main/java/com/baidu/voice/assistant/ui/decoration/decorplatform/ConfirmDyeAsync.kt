/*
 * Submits the chosen resource and colour for dyeing, then applies the result to the fragment. The
 * request carries a query time and its SHA-256 signature, and the reply is parsed as a "dress"
 * action into DyeAllResultBean. On a server error it logs, then on the top activity's UI thread
 * calls dealError and shows a tip popup. After the call, it waits out the rest of the minimum
 * animation counted from confirmTime. Only an act_name of "dyeing_result" updates the pager,
 * button and counts.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.decoration.bean.DyeAllResultBean
import com.baidu.voice.assistant.ui.decoration.bean.DyeResInfo
import com.baidu.voice.assistant.ui.decoration.interface_.DyeService
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.UrlUtils
import kotlinx.coroutines.delay

suspend fun DyeClothFragment.confirmDyeAsync(apiService: DyeService) {
    // The function returns without a request when either id is null or empty.
    if (resId == null || resId.isNullOrEmpty()) {
        return;
    }
    if (colorId == null || colorId.isNullOrEmpty()) {
        return;
    }
    val t = UrlUtils.getQueryTime()
    val bean = apiService.getDyeResultAsync(
        resId = resId!!,
        colorId = colorId!!,
        t = t,
        sign = AssistantEncryptUtils.encryptSHA256(t)
    ).withServerCatch {
        AppLogger.e("ManualService error is ", it.msg);
        ActivityStack.getTopHostActivity().runOnUiThread {
            dealError()
            AnimTipPopupWindow(
                (context ?: sContext),
                4
            ).show(commonView);
        }
    }?.parseActionById("dress", DyeAllResultBean::class.java);
    //等过了最短动画时间且收到响应后，进行后续操作
    val animTime = System.currentTimeMillis() - confirmTime;
    // If 300 ms have passed since confirmTime, the delay is ANIM_TIME minus 300 ms; past ANIM_TIME
    // there is no wait.
    if (animTime < ANIM_TIME) {
        delay(ANIM_TIME - animTime);
    }
    bean?.apply {
        if (bean.act_name == "dyeing_result") {
            // Fields missing from the response fall back to 0, an empty string or an empty list.
            val newResId = bean.new_res?.newResId ?: 0;
            val typeId = resInfo?.typeId ?: 0;
            val newResImg = bean.new_res?.newResImg ?: "";
            val resColor = resInfo?.resColor ?: ""
            val dyeingRule = bean.new_res?.dyeingRule ?: listOf()
            val info = DyeResInfo(newResId, typeId, newResImg, resColor, 1, dyeingRule);
            viewPagerAdapter?.setNewCloth(info, requireView().findViewById<ViewPager>(R.id.decor_view_pager).currentItem)
            changeBtnMaking(false);
            // The nullable view is checked first, so requireView is reached only when the button
            // exists.
            if (view?.findViewById<Button>(R.id.decor_btn) != null) {
                requireView().findViewById<Button>(R.id.decor_btn).isEnabled = true
            }
            reduceDyeColor();
            reduceCloth();
            // The count uses the dyeingRule of the current resInfo, not the new resource's rule.
            addColorNum(resInfo?.dyeingRule ?: listOf())
            showResult(bean.new_res)
        }
    }

}
