/*
 * Wraps the mall HTTP service in suspend calls that turn server responses into mall models.
 * Listing and trading calls share one lazily built service, run each response through
 * withServerCatch with the caller's onError, and parse a named action from the resulting
 * BaseModel. Trades also push the returned coin balance to the home fragment before parsing, so
 * the displayed count changes even if parsing then yields null.
 */
package com.baidu.voice.assistant.ui.mall.data

import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.getUpateDataAction
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.mall.model.BusinessAction
import com.baidu.voice.assistant.ui.mall.model.MallAction
import com.baidu.voice.assistant.utils.DuHostImpl

object MallCloudManager {

    /**
     * Created on first use, so the service is not built until a mall call runs.
     */
    private val mallRequest by lazy {
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, MallService::class.java)
    }
    /**
     * Returns null when withServerCatch yields null; otherwise, whatever mallStatus is, every
     * branch parses the store_display action.
     */
    suspend fun getMainTabAndList(targetMainTab: String = "", mallStatus: String = "buy", onError: ((ResponseException) -> Unit)? = null): MallAction? {
        return mallRequest.getMainTabAndList(targetMainTab, mallStatus).withServerCatch(onError = onError)?.let { baseModel ->
            when (mallStatus) {
                "sale" -> baseModel.parseActionById("store_display", MallAction::class.java)
                "buy" -> baseModel.parseActionById("store_display", MallAction::class.java)
                else -> baseModel.parseActionById("store_display", MallAction::class.java)
            }
        }
    }

    /**
     * Same flow as getMainTabAndList but hits the list endpoint, again always parsing
     * store_display.
     */
    suspend fun getList(targetMainTab: String = "", mallStatus: String = "buy", onError: ((ResponseException) -> Unit)? = null): MallAction? {
        return mallRequest.getList(targetMainTab, mallStatus).withServerCatch(onError = onError)?.let { baseModel ->
            when (mallStatus) {
                "sale" -> baseModel.parseActionById("store_display", MallAction::class.java)
                "buy" -> baseModel.parseActionById("store_display", MallAction::class.java)
                else -> baseModel.parseActionById("store_display", MallAction::class.java)
            }
        }
    }

    /**
     * The coin update runs only when an update-data action is present and a home fragment instance
     * exists.
     */
    suspend fun buy(timestamp: String, sign: String, resId: Int, price: Int, num: Int, type: String, onError: ((ResponseException) -> Unit)? = null): BusinessAction? {
        return mallRequest.buy(timestamp, sign, resId, price, num, type).withServerCatch(onError = onError)?.let {
            // Refresh the coin count shown on the home screen
            it.getUpateDataAction()?.let { data ->
                HomeFragment.homeFragment?.starNumber = data.user_coin
            }
            // The purchase result is read from the store_buy action.
            it.parseActionById("store_buy",BusinessAction::class.java)
        }
    }

    suspend fun sale(timestamp: String, sign: String, resId: Int, price: Int, num: Int, type: String, onError: ((ResponseException) -> Unit)? = null): BusinessAction? {
        return mallRequest.sale(timestamp, sign, resId, price, num, type).withServerCatch(onError = onError)?.let {
            // Refresh the coin count shown on the home screen
            it.getUpateDataAction()?.let { data ->
                HomeFragment.homeFragment?.starNumber = data.user_coin
            }
            // The sale result comes from store_sell, unlike the store_buy id used by buy.
            it.parseActionById("store_sell",BusinessAction::class.java)
        }
    }
}
