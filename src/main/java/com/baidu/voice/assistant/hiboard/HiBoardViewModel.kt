/*
 * Works out whether the hot board card and the smart card should be shown and gives each answer to
 * observers as LiveData. Each isShow method launches a coroutine, reads settings on the IO
 * dispatcher and posts a boolean, so observers get it later on the main thread. Every public
 * method first asks the shared static ic; a non-null result ends the method early.
 */
package com.baidu.voice.assistant.hiboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.settings.smartcards.SmartCardSettingManager
import kotlin.jvm.Transient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HiBoardViewModel : ViewModel() {

    @Transient
    @JvmField
    var fh: FieldHolder? = null

    companion object {

        @JvmField
        var ic: Interceptable? = null
    }


    /**
     * Built from the application context when the ViewModel is created, so AppRuntime must already
     * be set up.
     */
    private var mSpManager: PreferenceManager = PreferenceManager(AppRuntime.getAppContext())

    /**
     * Holds no value until isShowHotBoardCard posts one.
     */
    private var mIsShowHotBoardCard: MutableLiveData<Boolean> = MutableLiveData()
    private var mIsShowSmartCard: MutableLiveData<Boolean> = MutableLiveData()

    fun getMIsShowHotBoardCard(): MutableLiveData<Boolean> {
        var iInterceptResult =
            ic?.invokeV(1048576, this)
        if (iInterceptResult != null) {
            // Unchecked cast: an intercepted result of another type throws ClassCastException.
            return iInterceptResult.objValue as MutableLiveData<Boolean>
        }
        return mIsShowHotBoardCard
    }

    fun getMIsShowSmartCard(): MutableLiveData<Boolean> {
        var iInterceptResult =
            ic?.invokeV(1048577, this)
        if (iInterceptResult != null) {
            return iInterceptResult.objValue as MutableLiveData<Boolean>
        }
        return mIsShowSmartCard
    }

    fun isShowHotBoardCard() {
        var iInterceptResult =
            ic?.invokeV(1048578, this)
        if (iInterceptResult != null) {
            return
        }
        // The launch is cancelled when the ViewModel is cleared, so a pending result may never be
        // posted.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val hotlist: Boolean = mSpManager.hotBoard
                val hotlistStatus = mSpManager.checkCurHotlistStatus()
                // Both must hold: hotBoard true with status false posts false.
                val result: Boolean = hotlist && hotlistStatus
                // postValue is needed here because this runs off the main thread.
                getMIsShowHotBoardCard().postValue(result)
            }
        }
    }

    fun isShowSmartCard() {
        var iInterceptResult =
            ic?.invokeV(1048579, this)
        if (iInterceptResult != null) {
            return
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val showSmartCard: Boolean = SmartCardSettingManager.getInstance().isShowSmartCard()
                getMIsShowSmartCard().postValue(showSmartCard)
            }
        }
    }


}
