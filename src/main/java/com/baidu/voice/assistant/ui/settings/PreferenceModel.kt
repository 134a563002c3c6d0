/*
 * Holds the display state of one settings preference row: titles, description, image, key, type
 * codes and the check, dot and bottom-line flags, plus string constants whose values match the
 * property names. Every getter and setter first consults the shared companion `$ic` interceptor.
 * The companion's static initializer fills that interceptor from ClassClinitInterceptorStorage
 * when the class loads. A non-null interceptor result overrides the stored value on reads and
 * suppresses the store on writes. The check property delegates both ways to isCheck, so the two
 * names always share one value, and construction runs the property defaults before the init hook.
 */
package com.baidu.voice.assistant.ui.settings

import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime

class PreferenceModel {
    /**
     * Marked transient, so Java serialization skips this holder.
     */
    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    companion object {
        /**
         * Each constant's value spells the name of a property of this class; for example, IS_CHECK
         * is "isCheck" and BOTTOM_LINE is "bottomLine".
         */
        const val SHAPE_RADIO_TYPE: String = "shapeRadioType"
        const val IS_CHECK: String = "isCheck"
        const val TYPE: String = "type"
        const val CHECKED_TITLE: String = "checkedTitle"
        const val TITLE: String = "title"
        const val SUB_TITLE: String = "subTitle"
        const val DESC: String = "desc"
        const val IMG: String = "img"
        const val KEY: String = "key"
        const val BOTTOM_LINE: String = "bottomLine"

        /**
         * Shared by all instances: once it is set, every accessor of every PreferenceModel routes
         * through it, and while it is null the accessors behave as plain fields.
         */
        @JvmField
        var `$ic`: Interceptable? = null

        init {
            // Titan hot-fix hook for the static initializer
            val clinitInterceptable = ClassClinitInterceptorStorage.`$ic`
            // Without a storage interceptor nothing runs here and `$ic` stays null.
            if (clinitInterceptable != null) {
                val result = clinitInterceptable.invokeClinit(494674650,
                        "Lcom/baidu/voice/assistant/ui/settings/PreferenceModel;")
                if (result != null) {
                    val interceptor = result.interceptor
                    if (interceptor != null) {
                        // This is installed before any instance exists, because the companion's
                        // init block runs as part of the class's static initialization.
                        `$ic` = interceptor
                    }
                    // Bit 0 of flags requests the post-initialization callback, which gets the
                    // same number and class descriptor that were passed to invokeClinit.
                    if ((result.flags and 1) != 0) {
                        clinitInterceptable.invokePostClinit(494674650,
                                "Lcom/baidu/voice/assistant/ui/settings/PreferenceModel;")
                    }
                }
            }
        }
    }

    var bottomLine: Boolean = false
        get() {
            // Every getter reads in this order: a non-null invokeV result wins, and a null result
            // or a missing interceptor falls back to the backing field.
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048576, this)
                if (result != null) {
                    return result.booleanValue
                }
            }
            return field
        }
        set(bottomLine) {
            val interceptable = `$ic`
            // invokeZ runs only when an interceptor exists, and any non-null return means the
            // interceptor took the write, so the field keeps its old value. For example, with an
            // interceptor that returns non-null, setting true leaves bottomLine false.
            if (interceptable == null || interceptable.invokeZ(1048587, this, bottomLine) == null) {
                field = bottomLine
            }
        }
    var desc: String = ""
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048578, this)
                if (result != null) {
                    // objValue is cast to a non-null String, so a result carrying null or another
                    // type throws here instead of returning.
                    return result.objValue as String
                }
            }
            return field
        }
        set(desc) {
            val interceptable = `$ic`
            // Same write rule as bottomLine, but using invokeL for reference values.
            if (interceptable == null || interceptable.invokeL(1048590, this, desc) == null) {
                field = desc
            }
        }
    var isCheck: Boolean = false
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048586, this)
                if (result != null) {
                    return result.booleanValue
                }
            }
            return field
        }
        set(isCheck) {
            val interceptable = `$ic`
            if (interceptable == null || interceptable.invokeZ(1048588, this, isCheck) == null) {
                field = isCheck
            }
        }
    /** The name the manager and click callback read and write isCheck under. */
    @set:JvmName("setCheckByName")
    var check: Boolean
        get() = isCheck
        set(value) { isCheck = value }
    /**
     * Each accessor passes its own constant, and no two of the twenty-two getters and setters in
     * this class share one.
     */
    var dot: Boolean = false
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048579, this)
                if (result != null) {
                    return result.booleanValue
                }
            }
            return field
        }
        set(dot) {
            val interceptable = `$ic`
            if (interceptable == null || interceptable.invokeZ(1048591, this, dot) == null) {
                field = dot
            }
        }
    var img: String = ""
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048580, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }
        set(img) {
            val interceptable = `$ic`
            if (interceptable == null || interceptable.invokeL(1048592, this, img) == null) {
                field = img
            }
        }
    var checkedTitle: String = ""
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048577, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }
        set(checkedTitle) {
            val interceptable = `$ic`
            if (interceptable == null || interceptable.invokeL(1048589, this, checkedTitle) == null) {
                field = checkedTitle
            }
        }
    var key: String = ""
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048581, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }
        set(key) {
            val interceptable = `$ic`
            if (interceptable == null || interceptable.invokeL(1048593, this, key) == null) {
                field = key
            }
        }
    var subTitle: String = ""
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048583, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }
        set(subTitle) {
            val interceptable = `$ic`
            if (interceptable == null || interceptable.invokeL(1048595, this, subTitle) == null) {
                field = subTitle
            }
        }
    var title: String = ""
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048584, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }
        set(title) {
            val interceptable = `$ic`
            if (interceptable == null || interceptable.invokeL(1048596, this, title) == null) {
                field = title
            }
        }
    var type: Int = 0
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048585, this)
                if (result != null) {
                    // Int properties read intValue and write through invokeI, and they stay 0
                    // until set.
                    return result.intValue
                }
            }
            return field
        }
        set(type) {
            val interceptable = `$ic`
            if (interceptable == null || interceptable.invokeI(1048597, this, type) == null) {
                field = type
            }
        }
    var shapeRadioType: Int = 0
        get() {
            val interceptable = `$ic`
            if (interceptable != null) {
                val result = interceptable.invokeV(1048582, this)
                if (result != null) {
                    return result.intValue
                }
            }
            return field
        }
        set(shapeRadioType) {
            val interceptable = `$ic`
            if (interceptable == null || interceptable.invokeI(1048594, this, shapeRadioType) == null) {
                field = shapeRadioType
            }
        }

    /**
     * This runs after every property initializer above, so the defaults false, "" and 0 are
     * already in the backing fields, written directly rather than through the setters.
     */
    init {
        // Titan hot-fix hook: a patch may replace the constructor body
        val interceptable = `$ic`
        if (interceptable != null) {
            val context = TitanRuntime.newInitContext()
            interceptable.invokeUnInit(65537, context)
            // The body hook runs only when bit 0 of the flag is set, and thisArg is filled first
            // so the hook receives the new instance.
            if ((context.flag and 1) != 0) {
                context.thisArg = this
                interceptable.invokeInitBody(65537, context)
            }
        }
    }
}
