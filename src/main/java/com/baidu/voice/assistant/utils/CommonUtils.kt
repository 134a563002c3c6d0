package com.baidu.voice.assistant.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import com.baidu.voice.assistant.log.AppLogger
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.net.URLDecoder
import java.util.regex.Pattern

object CommonUtils {
    /**
     * Removes every match, not just a leading one; for example "abc123" with regex "\\d" gives
     * "abc". The regex is compiled again on each call.
     */
    fun getWithoutPrefixStr(data: String, regex: String): String {
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(data)
        return matcher.replaceAll("")
    }

    fun vibrator(context: Context, milliseconds: Long) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(milliseconds)
    }

    fun cancelVibrator(context: Context) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).cancel()
    }

    /**
     * BigDecimal(d) keeps the exact binary value, and HALF_UP rounds ties away from zero, so 2.5
     * gives "3" and -2.5 gives "-3".
     */
    fun doubleToString(d: Double): String {
        val bigDecimal = BigDecimal(d)
        val df = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP)
        return df.toString()
    }


    //设置背景色
    fun setBackgroundColorToView(backgroundColors: IntArray, view: View) {
        // An empty array matches neither branch and leaves the current background in place.
        when {
            backgroundColors.size == 1 -> {
                view.background = ColorDrawable(backgroundColors[0])
            }
            backgroundColors.size > 1 -> {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, backgroundColors
                )
                view.background = drawable
            }
        }
    }

    fun handleSearchUrl(url: String): String {
        var question = ""
        val title = if (url.startsWith("search://")) {
            val questionEnd = url.indexOf("?").let { if (it < 0) url.length else it }
            question = url.substring("search://".length, questionEnd)
            if (questionEnd < url.length) url.substring(questionEnd + 1) else ""
        } else {
            ""
        }
        if (!TextUtils.isEmpty(question)) {
            question = question.replace("+", " ")
            // If decoding fails, the error is logged and the raw question, with plus signs already
            // turned into spaces, is still trimmed and used.
            try {
                question = URLDecoder.decode(question, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                AppLogger.e("exception: ", e)
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
            question = question.trim()
        }

        // A null result from UrlUtils becomes an empty string.
        return UrlUtils.generateVoiceSearchUrl(question, title) ?: ""
    }
}
