package com.baidu.voice.assistant.hiboard.cards.smartcard.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.cards.smartcard.cardenum.ConstellationEnum
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.ConstellationModel
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.utils.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * 星座智能卡片
 */
class ConstellationSmartCard(
    context: Context,
    val data: ConstellationModel,
    val onClickListener: (() -> Unit)? = null
) :
    BaseSmartCard(context) {

    /**
     * Set by setContent during init, before any attach, so the !! reads in the color overrides
     * find it filled.
     */
    private var currentColor: ConstellationEnum? = null

    init {
        setContent(data)
    }

    private fun setContent(data: ConstellationModel) {
        currentColor = selectCurrentColor(data)

        findViewById<SimpleDraweeView>(R.id.sdv_constellation_name)?.setImageURI(data.titleImg)
        findViewById<SimpleDraweeView>(R.id.sdv_constellation_icon)?.setImageURI(data.compositeImg)
        findViewById<TextView>(R.id.tv_answer)?.text = data.fortuneAnswer

        //设置星星数
        setScore(data.compositeScoreTotal)
    }

    /**
     * 设置星星数
     * @param num 星星分数
     */
    private fun setScore(num: String?) {
        // A null or empty score leaves the stars as the layout set them; a non-numeric value such
        // as "4.5" fails toInt and is only logged.
        if (num.isNullOrEmpty()) {
            return
        }
        try {
            findViewById<StarScoreView>(R.id.ssv_score).setLightStar(num.toInt())
        } catch (e: Exception) {
            AppLogger.e(e.message)
        }
    }

    private var cardType: String = "bulletin_constellation"

    override fun getCardType(): String {
        return cardType
    }

    override fun obtainBorderColor(): Int {
        return Color.parseColor(currentColor!!.borderColor)

    }

    override fun obtainBackgroundColor(): Int {
        return Color.parseColor(currentColor!!.backColor)
    }


    override fun cloneCard(): BaseSmartCard {
        return ConstellationSmartCard(context, data)

    }

    /**
     * Returns the first enum entry whose constellation equals the model's name, falling back to
     * DEFAULT when none matches.
     */
    private fun selectCurrentColor(data: ConstellationModel): ConstellationEnum {
        for (item in ConstellationEnum.values()) {
            if (item.constellation == data.constellationName) {
                return item
            }
        }
        return ConstellationEnum.DEFAULT
    }

    private fun processSearchAndDirect(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        var query = ""
        var source = ""
        if (url.startsWith("search://")) {
            val end: Int = url.indexOf("?")
            query = if (end < 0) url.substring(9) else url.substring(9, end)
            source = if (end < 0) "" else url.substring(end + 1)
        }
        if (!TextUtils.isEmpty(query)) {
            // Plus signs become spaces before decoding, so "a+b%2B" ends up as "a b+"; a decode
            // failure keeps the undecoded text.
            query = query.replace("+", " ")
            try {
                query = URLDecoder.decode(query, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                AppLogger.e("exception: ", e)
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
            query = query.trim()
        }
        val finalUrl = UrlUtils.generateVoiceSearchUrl(query, source)
        // Opening waits 200 ms on this view's handler and does nothing if no HomeFragment is found
        // by then.
        this.postDelayed(object : Runnable {
            override fun run() {
                val newsFragment: HomeFragment? = HomeFragment.getHomeFragment()
                newsFragment?.openHalfWebView(query, finalUrl, true, null, true)
            }
        }, 200)
    }

    override fun onClickCard() {
        onClickListener?.invoke()
        processSearchAndDirect(data.url)
    }

    override fun obtainLayout(): Int {
        return R.layout.view_constellation_smart_card
    }

}
