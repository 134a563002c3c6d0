/*
 * Maps preference item view-type codes to row layout resources, falling back to the text layout
 * for unknown codes. The object's static init first runs the Titan class-init hook, which may
 * install the shared `$ic` interceptor. It runs the instance-init hook only when no post-init took
 * place, and only then is the layout map assigned. The map accessors and getLayout all defer to
 * `$ic` whenever it returns a non-null result.
 */
package com.baidu.voice.assistant.ui.settings

import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import com.baidu.voice.assistant.R

object PreferenceTemplate {
    const val ITEM_VIEW_TYPE_IMAGE_TEXT: Int = 0
    const val ITEM_VIEW_TYPE_CHECBOX: Int = 1
    const val ITEM_VIEW_TYPE_TEXT: Int = 2
    const val ITEM_VIEW_TYPE_CHOICE: Int = 4

    @JvmField
    var `$ic`: Interceptable? = null

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    init {
        // Titan hot-fix hook for the static initializer
        val clinitInterceptable = ClassClinitInterceptorStorage.`$ic`
        // Set once post-clinit has run, so both hooks are not applied during one class load.
        var clinitReplaced = false
        if (clinitInterceptable != null) {
            val result = clinitInterceptable.invokeClinit(517957977,
                    "Lcom/baidu/voice/assistant/ui/settings/PreferenceTemplate;")
            if (result != null) {
                val interceptor = result.interceptor
                if (interceptor != null) {
                    `$ic` = interceptor
                }
                if ((result.flags and 1) != 0) {
                    clinitInterceptable.invokePostClinit(517957977,
                            "Lcom/baidu/voice/assistant/ui/settings/PreferenceTemplate;")
                    clinitReplaced = true
                }
            }
        }
        // Titan hot-fix hook: a patch may replace the constructor body
        val interceptable = `$ic`
        if (!clinitReplaced && interceptable != null) {
            val context = TitanRuntime.newInitContext()
            interceptable.invokeUnInit(65537, context)
            if ((context.flag and 1) != 0) {
                context.thisArg = this
                interceptable.invokeInitBody(65537, context)
            }
        }
    }

    /**
     * This is initialized after the init block above, so the assignment replaces whatever the
     * hooks left in the backing field; no entry exists for code 3.
     */
    var itemViewTypeMap: Map<Int, Int> = mutableMapOf(
        ITEM_VIEW_TYPE_TEXT to R.layout.perfenence_item_text,
        ITEM_VIEW_TYPE_IMAGE_TEXT to R.layout.perfenence_item_image_text,
        ITEM_VIEW_TYPE_CHECBOX to R.layout.perfenence_item_checkbox,
        ITEM_VIEW_TYPE_CHOICE to R.layout.perfenence_item_choice
    )
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048576, this)
                if (result != null) {
                    // Only the Map type is checked at runtime; the key and value types are not.
                    @Suppress("UNCHECKED_CAST")
                    return result.objValue as Map<Int, Int>
                }
            }
            return field
        }
        set(itemViewTypeMap) {
            val interceptable = `$ic`
            if (interceptable == null || interceptable.invokeL(1048578, this, itemViewTypeMap) == null) {
                field = itemViewTypeMap
            }
        }

    fun getLayout(type: Int): Int {
        val interceptable = `$ic`
        if (interceptable != null) {
            val result = interceptable.invokeI(1048577, this, type)
            if (result != null) {
                return result.intValue
            }
        }
        // Example: getLayout(1) returns the checkbox layout, while getLayout(3) finds no entry and
        // returns perfenence_item_text.
        return itemViewTypeMap[type] ?: R.layout.perfenence_item_text
    }
}
