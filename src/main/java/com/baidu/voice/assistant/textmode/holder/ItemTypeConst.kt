package com.baidu.voice.assistant.textmode.holder

//用户的对话
const val TYPE_USER = "user"

//指令类型
const val TYPE_DXX = "dxx"

//时间类型
const val TYPE_TIME = "time"

/**
 * Each value must stay unique, or two item types become indistinguishable.
 */
const val TYPE_DXX_IMG_TEXT ="img_text"//图文

const val TYPE_DXX_AUDIO_TEXT = "audio_text"//语音文案

const val TYPE_DXX_TEXT = "text"//文案

const val TYPE_DXX_GONE = "gone"//隐藏文案

const val TYPE_DXX_LOADING = "loading"//正在加载

const val TYPE_DXX_DIRECTIVE = "directive"//指令
