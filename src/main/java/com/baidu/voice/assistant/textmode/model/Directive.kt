/*
 * Models a directive: a JSON jump payload, description, title and selections, each selection with
 * icon text, schema, query and type.
 */
package com.baidu.voice.assistant.textmode.model

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class Directive(

        var jumpData: JsonElement? = JsonObject(),

        var desc: String?,

        var selections: MutableList<Selection>?,

        var title: String?) {
    /**
     * Declared in the body, so data-class equals and copy ignore it; Transient also hides it from
     * Gson by default.
     */
    @JvmField
    @Transient
    var `$fh`: FieldHolder? = null

    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    data class Selection(

            var icon_text: String?,

            var schema: String?,

            var query: String?,

            var type: String?) {
        /**
         * Likewise ignored by Selection's equals and copy.
         */
        @JvmField
        @Transient
        var `$fh`: FieldHolder? = null

        companion object {
            @JvmField
            var `$ic`: Interceptable? = null
        }
    }
}
