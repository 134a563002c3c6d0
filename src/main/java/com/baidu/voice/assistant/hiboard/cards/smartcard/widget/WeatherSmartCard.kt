/*
 * Builds a weather card view from a WeatherModel. The init block sets the temperature font and
 * then calls setContent, which fills the images and text and picks a WeatherEnum color scheme.
 * initDrawable turns that chosen scheme into the card's gradient background. Taps on the card call
 * the optional callback.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.cards.smartcard.cardenum.WeatherEnum
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.WeatherModel
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.TextFontUtil
import com.facebook.drawee.view.SimpleDraweeView

class WeatherSmartCard(context: Context, val data: WeatherModel, val onClickListener: (() -> Unit)? = null) : BaseSmartCard(context) {
    override fun getCardType(): String = "bulletin_weather"
    private var currentColor: WeatherEnum = WeatherEnum.DEFAULT
    private var url: String? = null

    init {
        val temperatureTv = findViewById<TextView>(R.id.tv_temperature)
        TextFontUtil.setTextViewFontType(temperatureTv, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        setContent(data)
    }

    override fun cloneCard(): BaseSmartCard {
        // The copy is rebuilt from the same model, so its own init recomputes the color and
        // content.
        return WeatherSmartCard(context, data)
    }

    override fun initDrawable(): GradientDrawable {
        // Both gradient ends come from the chosen enum's color strings. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        val colors = intArrayOf(Color.parseColor(currentColor.startColor), Color.parseColor(currentColor.endColor))
        val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        gd.shape = GradientDrawable.RECTANGLE
        // The corner radius is sized in sp while the stroke width is sized in dp, so the radius
        // follows the user's font scale.
        gd.cornerRadius = DisplayUtil.sp2px(context, 20.9f).toFloat()
        gd.setStroke(DisplayUtil.dip2px(context, 2.3f), Color.parseColor(currentColor.borderColor))
        return gd
    }

    override fun onClickCard() {
        onClickListener?.invoke()
    }

    private fun setContent(data: WeatherModel) {
        // The color is chosen first so the scheme is ready whenever the background is built.
        currentColor = selectCurrentColor(data)
        findViewById<SimpleDraweeView>(R.id.sdv_what_weather)?.setImageURI(data.info?.weatherImgMain)
        findViewById<SimpleDraweeView>(R.id.sdv_weather_icon)?.setImageURI(data.info?.weatherImgSub)

        // Without a weather URL the card shows the default city and weather text
        if (data.weatherUrl.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_location)?.text = resources.getString(R.string.weather_default_city_name)
            findViewById<TextView>(R.id.tv_weather)?.text = resources.getString(R.string.weather_default_weather_type)
            // The temperature text is never set here, so tv_temperature keeps whatever the layout
            // defines.
            findViewById<TextView>(R.id.tv_diver)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_temperature_dot)?.visibility = View.GONE
        } else {
            // The temperature and wind fields are filled only in this branch.
            findViewById<TextView>(R.id.tv_temperature)?.text = data.info?.temperature
            findViewById<TextView>(R.id.tv_location)?.text = data.info?.position
            findViewById<TextView>(R.id.tv_weather)?.text = data.info?.weather
            findViewById<TextView>(R.id.tv_wind)?.text = data.info?.wind
        }
    }


    private fun selectCurrentColor(data: WeatherModel): WeatherEnum {
        // Entries are checked in declaration order and the first match wins. A null weatherType
        // matches only an entry whose weather is null.
        WeatherEnum.values().forEach {
            if (it.weather == data.info?.weatherType) {
                return it
            }
        }
        return WeatherEnum.DEFAULT
    }

    override fun obtainLayout(): Int {
        return R.layout.view_weather_smart_card
    }
}
