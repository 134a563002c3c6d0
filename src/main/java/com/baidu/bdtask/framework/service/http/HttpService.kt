package com.baidu.bdtask.framework.service.http

/** The host's additions to the task SDK's requests. */
interface HttpService {
    /** Parameters sent with every request to the task server. */
    fun getExtraRequestParams(): Map<String, Any>
}
