/*
 * Pairs a request's business context with server data that names its business and actions.
 */
package com.baidu.voice.assistant.textmode.action

import com.baidu.voice.assistant.cloud.model.BizDataDTO

class ActionGroup(val bizContext: BizContext, val data: BizDataDTO?)
