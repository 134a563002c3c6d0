/*
 * Holds one travel operation entry read from JSON through Gson, with each field nullable and
 * defaulting to null, so a key absent from the JSON stays null.
 */
package com.baidu.voice.assistant.hiboard.model

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from their JSON keys: "url" fills router, and "edge_color" fills
 * strokeColors as one string, while "skin_color" is a list.
 */
data class TravelOperation(
	@SerializedName("type") var type: String? = null,
	@SerializedName("travel_status") var travelStatus: Int? = null,
	@SerializedName("description") var description: String? = null,
	@SerializedName("skin_color") var skinColors: List<String>? = null,
	@SerializedName("edge_color") var strokeColors: String? = null,
	@SerializedName("skin_img") var skinImage: String? = null,
	@SerializedName("title_img") var titleImage: String? = null,
	@SerializedName("url") var router: String? = null
)
