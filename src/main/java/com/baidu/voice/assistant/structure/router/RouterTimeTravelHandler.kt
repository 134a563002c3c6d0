/*
 * Handles two time-travel routes. The first opens the time-travel page from home, tagged with a
 * launch source read from the scheme params by getSourceFromParams. The second restores the photo
 * screen through three TtsManager unity calls made in a fixed order.
 */
package com.baidu.voice.assistant.structure.router

import android.text.TextUtils
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.router.data.Source
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.travel.TravelConstant
import com.baidu.voice.assistant.ui.tts.Unitityview
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject

/**
 * 路由跳转,时光机页面
 */
class RouterTimeTravelHandler {

    companion object {

        /**
         * 首页唤出时光机
         */
        fun openTimeTravel(scheme: DuScheme) {
            // A null result here means either no params or an empty source, and in both cases the
            // push source is used.
            val source = getSourceFromParams(scheme.params)
            //如果没有传递启动源,默认为推送启动
            val sourceValue = if (source != null && !TextUtils.isEmpty(source.source)) source.source!! else UbcManager.UBC_SOURCE_PUSH

            // Does nothing when no home fragment exists, so the source value is then discarded.
            HomeFragment.getHomeFragment()?.gotoTimeTravelFragment(sourceValue)
        }

        /**
         * 直接还原时光机拍照界面
         */
        fun openTimeTravelPhoto(scheme: DuScheme) {
            // 立即退回unity
            TtsManager.getInstance().unityOpenTimeTravelPhoto()
            //恢复首页、时光机页状态
            TtsManager.getInstance().unityTimeTravelProgress(true, TravelConstant.FRAME_HOMEPAGE_TO_PHOTO)
            TtsManager.getInstance().unityTimeTravelOpen(Unitityview.AnimatorTypeEnum.AT_HOMEPAGE_TO_PHOTO, Unitityview.AnimatorStateEnum.AS_PLAY)
        }

        /**
         * Returns null both for null params and for a mapped object whose source is empty, so
         * callers need only a null check before reading source.
         */
        private fun getSourceFromParams(params: JSONObject?): Source? {
            if (params != null) {
                val source = GsonUtils.fromJson(params.toString(), Source::class.java)

                if (TextUtils.isEmpty(source.source)) return null

                return source
            }

            return null
        }
        
    }

}
