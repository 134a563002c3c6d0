/*
 * Gson model for constellation card data. SerializedName, aliased as c, maps the snake_case JSON
 * keys to the fields. Each field defaults to null, so a missing key stays null, and scores are
 * kept as strings.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.model

import com.google.gson.annotations.SerializedName as c

data class ConstellationModel (
    @c("constellation_name")
    val constellationName: String? = null,
    @c("composite_score")
    val compositeScore: String? = null,
    @c("composite_score_total")
    val compositeScoreTotal: String? = null,
    @c("fortune_answer")
    val fortuneAnswer: String? = null,
    @c("title_img")
    val titleImg: String? = null,
    @c("composite_img")
    val compositeImg: String? = null,
    @c("url")
    val url:String? = null
)
