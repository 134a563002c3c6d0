/*
 * Fetches the smart-card data (weather, constellation, remind) through SmartCardViewModel and
 * renders it in a SmartCardView. A fetch starts when the auto-located or chosen city changes, when
 * the card refreshes, or when a non-empty string-array message arrives on the event bus. Each
 * request body is rebuilt from the cards selected in settings. A result is applied only while the
 * card status is LOADING, and a failed result shows a toast instead. The bus subscription made in
 * onCreate is removed in onDestroy.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.baidu.searchbox.bdeventbus.Action
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.hiboard.HiBoardViewModel
import com.baidu.voice.assistant.hiboard.cards.CardComponent
import com.baidu.voice.assistant.hiboard.cards.CardStatus
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.ConstellationModel
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.RemindModel
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.SmartCardViewModel
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.WeatherModel
import com.baidu.voice.assistant.hiboard.ubc.HiBroadUbcManager
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.home.SharedViewModel
import com.baidu.voice.assistant.ui.settings.smartcards.SmartCardSettingManager
import com.baidu.voice.assistant.ui.weather.WeatherManager
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class SmartCardComponent : CardComponent() {

    /**
     * ViewModelProvider(this) needs this component to be a ViewModelStoreOwner, so this view model
     * belongs to the card and not to the host fragment.
     */
    private val mSmartCardViewModel: SmartCardViewModel by lazy {
        ViewModelProvider(this)[SmartCardViewModel::class.java]
    }
    private val mHiBoardViewModel: HiBoardViewModel by lazy {
        ViewModelProvider(mHostFragment)[HiBoardViewModel::class.java]
    }
    private val mSharedViewModel: SharedViewModel by lazy {
        // Scoped to the host activity, so city changes posted by any fragment of that activity
        // reach this card.
        ViewModelProvider(mHostFragment.requireActivity())[SharedViewModel::class.java]
    }
    /**
     * Reassigned just before every fetch, so the !! on the next use cannot fail.
     */
    private var requestParam: JsonObject? = null

    override fun onCreate(context: Context) {
        super.onCreate(context)
        initWeatherObserver()

        setContentView(
            CardStatus.LOADING,
            createContentView(context)
        )

        // Results that arrive when the card status is not LOADING are ignored.
        mSmartCardViewModel.smartCardsData.observe(
            mHostFragment.viewLifecycleOwner
        ) { result ->
            if (mCardStatus == CardStatus.LOADING) {
                if (result.isSuccess) {
                    updateContentView(result.getOrNull())
                } else {
                    UniversalToast.showToast(
                        context,
                        context.resources.getString(R.string.hiboard_server_error)
                    )
                }
            }
        }
        // Adds a top padding of 12.8dp only, which is about 38px on a screen with a density of 3.
        mContainer.setPadding(0, DisplayUtil.dip2px(context, 12.8f), 0, 0)
    }

    private fun createContentView(context: Context, data: String? = null): View {
        val smartCardView = SmartCardView(context, this)
        // The subscription is keyed on this component, which lets onDestroy remove it.
        initBus()
        return smartCardView
    }

    private fun initBus() {
        BdEventBus.getDefault().register(this,
            Array<String>::class.java, object : Action<Array<String>> {
                override fun call(msg: Array<String>) {
                    // The array's contents are not read. Any non-empty message triggers a fetch
                    // for the current selection, and an empty one defers to
                    // HiBoardViewModel.isShowSmartCard.
                    if (msg.isNotEmpty()) {
                        requestParam = createParams()
                        mSmartCardViewModel.getSmartCardsData(requestParam!!)
                    } else {
                        mHiBoardViewModel.isShowSmartCard()
                    }
                }
            })
    }

    private fun initWeatherObserver() {
        // Both city observers fetch only while the weather card is enabled. This one receives a
        // plain name, and the one below reads the cityName field of its value.
        mSharedViewModel.observableAutoCityName.observe(
            mHostFragment.viewLifecycleOwner
        ) { cityName ->
            if (SmartCardSettingManager.getInstance().isShowWeatherCard()) {
                requestParam = createParams(cityName)
                mSmartCardViewModel.getSmartCardsData(requestParam!!)
            }
        }
        mSharedViewModel.observableCityName.observe(
            mHostFragment.viewLifecycleOwner
        ) { cityName ->
            if (SmartCardSettingManager.getInstance().isShowWeatherCard()) {
                requestParam = createParams(cityName.cityName)
                mSmartCardViewModel.getSmartCardsData(requestParam!!)
            }
        }

    }

    private fun updateContentView(dataList: BaseModel<BizDataDTO>?) {
        // A null result leaves the cards already shown unchanged.
        if (dataList == null) return
        val contentView = mContentView as SmartCardView
        // Clearing first keeps cards from an earlier response from stacking with the new ones.
        contentView.clearContentView()
        // Each id is parsed on its own. An id that yields null is skipped, so the order is always
        // weather, constellation, remind, limited to the cards present.
        dataList.parseActionById(
            "bulletin_weather", WeatherModel::class.java
        )?.let {
            contentView.addWeatherCard(it)
        }
        dataList.parseActionById(
            "bulletin_constellation", ConstellationModel::class.java
        )?.let {
            contentView.addConstellationCard(it)
        }
        dataList.parseActionById(
            "bulletin_remind", RemindModel::class.java
        )?.let {
            contentView.addRemindCard(it)
        }

        // Runs after all the adds, so the view updates once for the full set of cards.
        contentView.updateContentView()

        handleUbc(UbcManager.UBC_TYPE_SHOW)
    }

    override fun onRefresh() {
        super.onRefresh()
        // No city is passed here, so the weather location comes from the weather manager or falls
        // back to cityselect.
        if (SmartCardSettingManager.getInstance().isShowSmartCard()) {
            requestParam = createParams()
            mSmartCardViewModel.getSmartCardsData(requestParam!!)
        }
    }

    private fun createParams(locationWeather: String? = null): JsonObject {
        val params = JsonObject()
        val cardParams = JsonObject()
        val cards = JsonArray()
        // The cards keep their settings order, and only the weather card gets card_params. For
        // example, selecting weather and remind with no city known gives
        // {"cards":["bulletin_weather","bulletin_remind"],"card_params":{"bulletin_weather":{"act":"cityselect"}}}.
        SmartCardSettingManager.getInstance().getSelectedCards().forEach {
            cards.add(it)
            if (it == "bulletin_weather") {
                cardParams.add(
                    "bulletin_weather", getLocation(locationWeather)
                )
            }
        }
        params.add("cards", cards)
        params.add("card_params", cardParams)
        return params
    }

    // Prefers the weather manager's current city, then the given city, else asks for city selection.
    private fun getLocation(locationWeather: String?): JsonObject {
        val cardsLocation = JsonObject()
        val wvCityName = HomeFragment.getHomeFragment()?.weatherManager?.currentCity
        // Because of isNullOrEmpty, an empty name counts the same as null. An empty name from an
        // observer therefore still produces cityselect.
        if (wvCityName.isNullOrEmpty()) {
            if (locationWeather.isNullOrEmpty()) {
                cardsLocation.addProperty("act", "cityselect")
            } else {
                cardsLocation.addProperty("position", locationWeather)
                cardsLocation.addProperty("act", "weather")
            }
        } else {
            cardsLocation.addProperty("position", wvCityName)
            cardsLocation.addProperty("act", "weather")
        }
        return cardsLocation
    }

    override fun onDestroy() {
        // Removes the subscription made in initBus, so messages no longer start fetches for this
        // component.
        BdEventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun handleUbc(type: String) {
        // Records the event with the host fragment's source and the fixed label "card".
        HiBroadUbcManager.ubcHiBoardEvent(type, mHostFragment.mSource, "card")
    }
}
