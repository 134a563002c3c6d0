package com.baidu.voice.assistant.ui.dailytask

/**
 * The daily-task load started by DailyTaskFragment.requestData; its error handler reaches the
 * fragment through it to show the retry views.
 */
class RequestDataCallback(val fragment: DailyTaskFragment)
