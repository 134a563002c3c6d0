package com.baidu.voice.assistant.ui.recommend.landing.model

import com.google.gson.a.c

/**
 * actions defaults to null rather than an empty list; check before iterating.
 */
data class BusinessModel<T>(
    @c("business")
    var business: String? = null,
    @c("actions")
    var actions: List<T>? = null
)
