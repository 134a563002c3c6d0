/*
 * Router payload whose JSON field has_age is mapped to age by Gson; TYPE is RecSearch.
 */
package com.baidu.voice.assistant.structure.router.data

import com.google.gson.annotations.SerializedName

data class Babysit(
    var url: String? = null,
    @SerializedName("has_age")
    var age: Int? = null
) {
    companion object {
        const val TYPE = "RecSearch"
    }
}
