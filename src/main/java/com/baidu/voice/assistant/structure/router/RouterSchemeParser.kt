/*
 * Routes a parsed DuScheme to a feature handler chosen by its first path segment. The parse method
 * first attaches a back-flow view to the main activity when the scheme says it came from
 * "baiduapp". It then asks the configured interceptors, from last to first. If none consumes the
 * scheme, it posts a PushLaunchEvent, clears pages above the host fragment, requires the home
 * fragment to exist, and only then dispatches. Unknown first segments are dropped silently.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.structure.push.PushLaunchEvent
import com.baidu.voice.assistant.ui.HomeFragment

/**
 * du scheme解析,入口,拦截器
 */
class RouterSchemeParser {

    companion object {

        /**
         * Each route constant is compared exactly, case-sensitively, against paths[0] in parse, so
         * a scheme must use these literal strings to reach its handler.
         */
        const val ROUTER_HOME = "home"
        const val ROUTER_VIOCE_CHAT = "voiceChat" //语音对话
        const val ROUTER_VIDEO_CHAT = "videoChat" // 语音拍拍
        const val ROUTER_CALL_SERVER = "callServer"

        const val ROUTER_MESSAGE_LIST = "message-list"
        const val ROUTER_ENTER_DRESS = "dress"
        const val ROUTER_ENTER_HOUSE = "house"

        const val ROUTER_REC_SEARCH = "recSearch"
        const val ROUTER_SEARCH_RESULT = "searchResult"

        /**
         * 时光机 Scheme
         * 首页唤出时光机
         */
        const val ROUTER_TIME_TRAVEL = "time-travel"
        /**
         * 时光机 Scheme
         * 直接还原时光机拍照界面
         */
        const val ROUTER_TIME_TRAVEL_PHOTO = "time-travel-photo"

        //商城
        const val ROUTER_MALL = "mall"

        //日常任务
        const val ROUTER_DAILY_TASK = "dailytask"
        const val ROUTER_TASK = "showTask"

        //智能托管
        const val ROUTER_BABYSIT = "babysit"

        // 首页提醒列表
        const val ROUTER_REMIND_LIST = "remind_list"

        const val ROUTER_APP = "app"


        /**
         * 解析路由跳转请求
         */
        fun parse(duScheme: DuScheme) {
            // With no path segments there is nothing to dispatch, so the method returns before the
            // back-flow view, the interceptors or the event.
            if (duScheme.paths == null || duScheme.paths!!.isEmpty()) return
            //百度app后续跳转
            if (DuSchemeUtil.parseFromParams(duScheme) == "baiduapp") {
                val backFLowParams = DuSchemeUtil.parseBackFlowParams(duScheme)
                // Null or empty back-flow params fall back to the do-nothing scheme string, so
                // initBackFlowView always receives a non-null value and the !! cannot fail.
                val backFlowParam = if (backFLowParams.isNullOrEmpty()) {
                    "baiduboxapp://donothing"
                } else {
                    backFLowParams
                }
                ActivityStack.getMainActivity()?.initBackFlowView(backFlowParam!!)
            }

            // Interception comes before the event and the home reset, so an intercepted scheme
            // posts no PushLaunchEvent and leaves open pages untouched.
            if (interceptRouter(duScheme)) return
            // Posted for every scheme that is not intercepted, even when the home fragment is
            // missing or the path turns out to be unknown.
            BdEventBus.default.post(PushLaunchEvent())
            if (!forceGoHome()) return
            // Only the first segment selects the handler. For example, paths ["voiceChat", ...] go
            // to RouterVoiceChatHandler with the whole scheme, while some handlers receive only
            // params or nothing.
            when (duScheme.paths!![0]) {
                ROUTER_VIOCE_CHAT -> RouterVoiceChatHandler.openVoiceChat(duScheme)
                ROUTER_VIDEO_CHAT -> RouterVideoChatHandler.openVideoChat(duScheme)
                ROUTER_ENTER_DRESS -> RouterHouseDressHandler.openDress()
                ROUTER_ENTER_HOUSE -> RouterHouseDressHandler.openHouse()
                ROUTER_MESSAGE_LIST -> RouterMessageListHandler.openMessageList(duScheme)
                ROUTER_DAILY_TASK -> RouterDailyTaskHandler.openDailyTask(duScheme)
                ROUTER_TIME_TRAVEL -> RouterTimeTravelHandler.openTimeTravel(duScheme)
                ROUTER_TIME_TRAVEL_PHOTO -> RouterTimeTravelHandler.openTimeTravelPhoto(duScheme)
                ROUTER_REC_SEARCH -> RouterRecSearchHandler.openRecSearch(duScheme.params)
                ROUTER_SEARCH_RESULT -> RouterSearchResultHandler.openSearchResult(duScheme.params)
                ROUTER_HOME -> RouterHomeHandler.openHome(duScheme)
                ROUTER_TASK -> RouterReiminderHandler.openReminderDialog(duScheme.params)
                ROUTER_BABYSIT -> RouterBabysitHandler.openBabysit(duScheme)
                ROUTER_REMIND_LIST -> RouterReminderListHandler.openReminderList()
                ROUTER_APP -> RouterAppHandler.handleScheme(duScheme)
                ROUTER_MALL -> RouterMallHandler.openMall(duScheme)
                else -> return
            }
        }




        //路由拦截器,从后往前依次询问
        private fun interceptRouter(scheme: DuScheme): Boolean {
            // Walks from the last index down to 0, so interceptors added later are asked first and
            // the first true stops the loop. An empty list returns false.
            for (i in (RouterConfig.interceptors.size - 1) downTo  0 ) {
                if (RouterConfig.interceptors[i].intercept(scheme)) return true
            }
            return false
        }


        // 回到首页前需要先关闭其他页面
        private fun forceGoHome(): Boolean {
            (ActivityStack.getTopHostActivity() as? HostActivity)?.removeAllWithoutHostFragment()
            // The fragments have already been removed by this point, so a missing home fragment
            // still closes pages but stops routing.
            if (HomeFragment.getHomeFragment() == null) {
                return false
            }
            // Dismisses pop windows on the home page before the chosen handler runs.
            HomeFragment.getHomeFragment()?.handlePopWindowBack()
            return true
        }
    }
}
