package com.baidu.bdtask.framework.service.router

/** The host's router: opens the scheme a task's dialog button (type 1) or buoy (type 3) names. */
interface SchemeService {
    fun onIntercept(scheme: String?, type: Int)
}
