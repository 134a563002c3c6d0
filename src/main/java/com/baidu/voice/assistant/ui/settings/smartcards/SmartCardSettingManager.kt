/*
 * Keeps the user's smart card choices as JSON string arrays in two preferences and sends changes
 * to the server. updateCardsData copies both lists from a server JSON object. uploadCardsData
 * stores local edits first and then posts the selected list, so the request reads the just-written
 * preference. Readers parse the stored JSON on every call and return an empty array when parsing
 * yields null. Network calls run in the view model's coroutine scope of one shared instance.
 */
package com.baidu.voice.assistant.ui.settings.smartcards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.voice.assistant.hiboard.cards.smartcard.api.SmartCardsTaskApi
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.ui.travel.api.TravelUrlConstant
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.GsonUtils
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The private constructor leaves getInstance as the only way in, so every caller shares the Inner
 * instance and its viewModelScope.
 */
class SmartCardSettingManager private constructor() : ViewModel() {
    companion object {
        fun getInstance(): SmartCardSettingManager {
            return Inner.instance
        }
    }

    /**
     * Selected card ids as a JSON array string stored under KEY_SELECTED_CARDS, empty until first
     * written.
     */
    private var selectedData by DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        KEY_SELECTED_CARDS,
        ""
    )

    private var allData by DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        KEY_ALL_CARDS,
        ""
    )

    fun getSelectedCards(): Array<String> {
        var selectedCards: Array<String>? = GsonUtils.fromJson(selectedData, Array<String>::class.java)
        return selectedCards ?: arrayOf()
    }

    fun getAllCards(): Array<String> {
        var cards: Array<String>? = GsonUtils.fromJson(allData, Array<String>::class.java)
        return cards ?: arrayOf()
    }

    /**
     * A null object changes nothing, while a missing key stores optString's empty string and
     * replaces the previous list.
     */
    fun updateCardsData(cardData: JSONObject?) {
        try {
            if (cardData == null) return
            selectedData = cardData.optString(KEY_SELECTED_CARDS)
            allData = cardData.optString(KEY_ALL_CARDS)
        } catch (e: Exception) {
            AppLogger.e(e.message)
        }
    }

    fun isShowSmartCard(): Boolean {
        return getSelectedCards().isNotEmpty()
    }

    fun isShowWeatherCard(): Boolean {
        val selectedCards = getSelectedCards()
        for (card in selectedCards) {
            // The weather card shows only if the exact id bulletin_weather is among the selected
            // cards.
            if (card == "bulletin_weather") {
                return true
            }
        }
        return false
    }

    fun uploadCardsData(selectedCards: String, allCards: String) {
        selectedData = selectedCards
        allData = allCards
        viewModelScope.launch {
            val bodyParams: MutableMap<String, Any> = mutableMapOf()
            // Sends the parsed array rather than the raw string, read back from the preference
            // written just above.
            bodyParams["aicard"] = getSelectedCards()
            var queryParams: MutableMap<String, String> = TravelUrlConstant.getQueryParams().toMutableMap()
            queryParams["act"] = "set_aicard"
            mSmartCardTaskApi.uploadSmartCardSettingAsync(
                TravelUrlConstant.getJsonHeaders(),
                bodyParams = bodyParams,
                queryParams = queryParams
            )
        }
    }

    fun uploadBirthday(birthday: String) {
        viewModelScope.launch {
            val bodyParams: MutableMap<String, String> = mutableMapOf()
            bodyParams["user_birthday"] = birthday
            var queryParams: MutableMap<String, String> = TravelUrlConstant.getQueryParams().toMutableMap()
            queryParams["act"] = "set_aicard"
            mSmartCardTaskApi.uploadBirthdayAsync(
                TravelUrlConstant.getJsonHeaders(),
                bodyParams = bodyParams,
                queryParams = queryParams
            )
        }
    }

    // Holder for the lazily created singleton instance
    private object Inner {
        val instance = SmartCardSettingManager()
    }

    /**
     * Built on first upload rather than when the singleton is created.
     */
    private val mSmartCardTaskApi by lazy {
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, SmartCardsTaskApi::class.java)
    }
}
