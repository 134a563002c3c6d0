/*
 * Helpers that find actions in a reply by id and parse each action's data string into a typed
 * object through GsonUtils. The get and parse functions return only the first match, or null when
 * the reply has no data or no action matches. The handle functions call a handler for every match
 * and return the same model, so calls can be chained.
 */
@file:JvmName("CommonDTOKt")

package com.baidu.voice.assistant.cloud.model

import android.text.TextUtils
import com.baidu.voice.assistant.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

const val ACTION_ID_NA = "na"

const val ACTION_ID_GUIDES = "guides"
const val ACTION_ID_ASSISTANT = "assistant"
const val ACTION_ID_ASSISTANT_TXT = "assistant_txt"
const val ACTION_ID_DIRECTIVE = "directive"
const val ACTION_ID_UPDATE_DATA = "update_data"

const val ACTION_ID_SURPRISE = "surprise"
const val ACTION_ID_TXT_CHAT = "txt_chat"
const val ACTION_ID_WEB_VIEW = "webview"
const val ACTION_ID_TOAST = "toast"
const val ACTION_ID_ACTIVITY = "activity"
const val ACTION_ID_SEARCH = "search"
const val ACTION_ID_AWARD = "award"

/**
 * Finds the first action whose id is ACTION_ID_ASSISTANT and parses its data as TtsActionData.
 */
fun BaseModel<BizDataDTO>.getTtsAction(): TtsActionData? {
    return this.data?.let {
        it.actions.find {
            TextUtils.equals(it.id, ACTION_ID_ASSISTANT)
        }?.let {
            GsonUtils.fromJson(it.data, TtsActionData::class.java)
        }
    }
}

fun List<Action>.getTtsAction(): TtsActionData? {
    return this.parseActionById(ACTION_ID_ASSISTANT, TtsActionData::class.java)
}

/**
 * Same lookup as getTtsAction, but keyed on ACTION_ID_ASSISTANT_TXT.
 */
fun List<Action>.getMuteTtsAction(): TtsActionData? {
    return this.parseActionById(ACTION_ID_ASSISTANT_TXT, TtsActionData::class.java)
}

fun <T> List<Action>.parseActionById(id: String, clz: Class<T>): T? {
    return this.find {
        TextUtils.equals(it.id, id)
    }?.let {
        GsonUtils.fromJson(it.data, clz)
    }
}

/**
 * Looks the action up by map key instead of scanning action ids. A missing key passes null data on
 * to GsonUtils.fromJson.
 */
fun <T> Map<String, Action>.parseActionDataBy(id: String, clz: Class<T>): T? {
    return GsonUtils.fromJson(this[id]?.data, clz)
}

fun <T> Map<String, Action>.parseActionDataBy(id: String, type: Type): T? {
    return GsonUtils.fromJson(this[id]?.data, type)
}

fun BaseModel<BizDataDTO>.getUpateDataAction(): UpdateDataActionData? {
    return this.data?.let {
        it.actions.find {
            TextUtils.equals(it.id, ACTION_ID_UPDATE_DATA)
        }?.let {
            GsonUtils.fromJson(it.data, UpdateDataActionData::class.java)
        }
    }
}

/**
 * The return inside forEach leaves this whole function, so the first matching action wins and
 * later duplicates are ignored.
 */
fun <T> BaseModel<BizDataDTO>.parseActionById(id: String, clz: Class<T>): T? {
    return this.data?.let {
        it.actions.forEach {
            if (it.id == id) {
                return GsonUtils.fromJson(it.data, clz)
            }
        }
        return null
    }
}

/**
 * The reified T and the anonymous TypeToken keep generic arguments. A call such as
 * parseActionById<List<String>>(id) therefore parses into a list of strings instead of losing the
 * element type.
 */
inline fun <reified T> BaseModel<BizDataDTO>.parseActionById(id: String): T? {
    return this.data?.let {
        it.actions.forEach {
            if (it.id == id) {
                return GsonUtils.fromJson(it.data, object : TypeToken<T>() {}.type)
            }
        }
        return null
    }
}

/**
 * Unlike the lookups, every action with id ACTION_ID_ASSISTANT reaches the handler, in list order.
 * Returning this lets several handle calls be chained on one reply.
 */
fun BaseModel<BizDataDTO>.handleTtsAction(handler: (ttsData: TtsActionData) -> Unit): BaseModel<BizDataDTO> {
    this.data?.let {
        it.actions?.forEach {
            if (it.id == ACTION_ID_ASSISTANT) {
                handler(GsonUtils.fromJson(it.data, TtsActionData::class.java))
            }
        }
    }
    return this
}

fun <T> BaseModel<BizDataDTO>.handleAction(
    id: String,
    clz: Class<T>,
    handler: (actionData: T) -> Unit
): BaseModel<BizDataDTO> {
    this.data?.let {
        it.actions?.forEach {
            if (it.id == id) {
                handler(GsonUtils.fromJson(it.data, clz))
            }
        }
    }
    return this
}

/**
 * Reified form of handleAction. The handler takes T? and runs once for each matching action.
 */
inline fun <reified T> BaseModel<BizDataDTO>.handleAction(
    id: String, handler: (actionData: T?) -> Unit
): BaseModel<BizDataDTO> {

    this.data?.let {
        it.actions?.forEach {
            if (it.id == id) {
                handler(GsonUtils.fromJson(it.data, object : TypeToken<T>() {}.type))
            }
        }
    }
    return this
}
