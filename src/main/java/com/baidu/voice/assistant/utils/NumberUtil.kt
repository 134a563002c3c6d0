/*
 * Formats counts with Chinese units: below one million unchanged, in millions as one-decimal 万,
 * then whole 万, then one-decimal 亿, and one billion or more unchanged.
 */
package com.baidu.voice.assistant.utils

import java.math.RoundingMode
import java.text.DecimalFormat

// 将1234567 转换成123.4万

fun formatStarNum(num: Int): String {
    return if (num < 1000000) {
        num.toString()
    } else if (num < 10000000) {
        val decimalFormat = DecimalFormat("0.#")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        // FLOOR truncates instead of rounding: 1234567 / 10000 = 123.4567, which formats as "123.4
        // 万".
        decimalFormat.format(num / 10000f) + " 万"
    } else if (num < 100000000) {
        (num / 10000).toString() + "万"
    } else if (num < 1000000000) {
        val decimalFormat = DecimalFormat("0.#")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        decimalFormat.format(num / 100000000f) + " 亿"
    } else {
        num.toString()
    }
}
