/*
 * Routes a DuScheme to a handler picked by its first path segment and returns whether it was
 * handled. If the scheme's from-param is "baiduapp", the main activity first gets a back-flow
 * view, and this happens before any dispatch. Branches whose handlers return a Boolean pass that
 * result straight back to the caller. The shake, search, recommand, cmd, chat, recommend and
 * callServer branches run their handler and then fall through to false.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.task.ExternalTaskInfoScheme
import com.baidu.voice.assistant.ui.share.externalShare.ExternalShareScheme
import com.baidu.voice.assistant.ui.topicchat.parseActiveChatScheme
import com.baidu.voice.assistant.ui.topicchat.parseTopicChatScheme

/**
 * 处理Action的Scheme
 */
const val SCHEME_SKILL_SHAKE = "shake"
const val SCHEME_SKILL_CHAT = "chat"
const val SCHEME_SKILL_SEARCH = "search"
const val SCHEME_SKILL_CMD = "cmd"
const val SCHEME_SKILL_RECOMMEND = "recommend"
const val SCHEME_SKILL_RECOMMAND = "recommand"
const val SCHEME_TOPIC_CHAT = "topicChat"
const val SCHEME_ACTIVE_CHAT = "activeChat"
const val SCHEME_CALL_SERVER = "callServer"
const val SCHEME_TASK_INFO = "taskInfo"
const val SCHEME_EXTERNAL_SHARE = "externalShare"
const val SCHEME_MYSTERY_BOXES = "mysteryBoxes"

const val PARAM_LAUNCH_CH = "launchCh"
const val PARAM_LAUNCH_EXT = "ext"

fun actionSchemeParse(scheme: DuScheme?): Boolean {
    if (scheme == null) {
        return false
    }

    // A null paths list gives null and an empty one gives true, and neither equals false, so both
    // are rejected here. That is why the later paths!! is reached only with at least one element.
    if (scheme.paths?.isEmpty() != false) {
        return false
    }

    if (DuSchemeUtil.parseFromParams(scheme) == "baiduapp") {
        val backFlow = DuSchemeUtil.parseBackFlowParams(scheme)
        // When the back-flow param is null or empty, the view is given a do-nothing scheme
        // instead.
        val backFlowFinal = if (!backFlow.isNullOrEmpty()) {
            backFlow
        } else {
            "baiduboxapp://donothing"
        }
        ActivityStack.getMainActivity()?.initBackFlowView(backFlowFinal)
    }

    when (scheme.paths!![0]) {
        // The "recommand" spelling opens help, while "recommend" goes to doRecommend.
        SCHEME_SKILL_SHAKE,
        SCHEME_SKILL_SEARCH,
        SCHEME_SKILL_RECOMMAND -> {
            SchemeHelpHandler.openHelp(scheme.paths!![0], scheme.params)
        }
        SCHEME_SKILL_CMD -> {
            SchemeHelpHandler.doCmd(scheme.params)
        }
        SCHEME_SKILL_CHAT -> {
            SchemeHelpHandler.doChat(scheme.params)
        }
        SCHEME_SKILL_RECOMMEND -> {
            SchemeHelpHandler.doRecommend(scheme.params)
        }
        SCHEME_TOPIC_CHAT -> {
            return parseTopicChatScheme(scheme)
        }
        SCHEME_ACTIVE_CHAT -> {
            return parseActiveChatScheme(scheme)
        }
        SCHEME_CALL_SERVER -> {
            SchemeCallServerHandler.callServer(scheme.params)
        }
        SCHEME_TASK_INFO -> return ExternalTaskInfoScheme.parseTaskInfoScheme(scheme)
        SCHEME_EXTERNAL_SHARE -> return ExternalShareScheme.parseExternalShare(scheme)
        SCHEME_MYSTERY_BOXES -> return ExternalShareScheme.parseMysteryBoxes(scheme.params)
    }
    // Also returned for an unrecognised first path.
    return false
}
