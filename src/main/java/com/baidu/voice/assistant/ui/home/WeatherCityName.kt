/*
 * Pairs a city name with the source that supplied it, so observers of the shared holder can tell
 * callers apart. Equality, hashing and printing use both fields and each defers first to the
 * static interceptor. The city name has a default, so callers may pass only the source.
 */
package com.baidu.voice.assistant.ui.home

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable

/**
 * 天气城市名称
 * @param source 调用源
 * @param cityName 城市名称
 *
 */
data class WeatherCityName(
    val source: String,
    val cityName: String = ""
) {
    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    override fun equals(other: Any?): Boolean {
        val interceptable = `$ic`
        // A non-null interceptor result decides equality through its booleanValue and skips the
        // comparison.
        val invokeL = interceptable?.invokeL(1048579, this, other)
        if (invokeL != null) {
            return invokeL.booleanValue
        }
        if (this === other) return true

        if (other !is WeatherCityName) return false

        // Both fields must match, so the same city from two different sources is unequal.
        if (source != other.source) return false
        if (cityName != other.cityName) return false

        return true
    }

    override fun hashCode(): Int {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048582, this)
        if (invokeV != null) {
            return invokeV.intValue
        }
        // For example, source hash S and city hash C give 31 * S + C, wrapping on Int overflow,
        // matching the two-field equals.
        var result = source.hashCode()
        result = 31 * result + cityName.hashCode()
        return result
    }

    override fun toString(): String {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048583, this)
        return if (invokeV != null) {
            invokeV.objValue as String
        } else "WeatherCityName(source=$source, cityName=$cityName)"
    }

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null
}
