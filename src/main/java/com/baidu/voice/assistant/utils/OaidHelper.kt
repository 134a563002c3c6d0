/*
 * Starts the MdidSdk when constructed, passing itself as the listener. The SDK's OnSupport
 * callback then writes the supplier's OAID into DeviceUtils.oaid.
 */
package com.baidu.voice.assistant.utils

import android.content.Context
import android.util.Log
import com.bun.miitmdid.core.IIdentifierListener
import com.bun.miitmdid.core.MdidSdk
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.supplier.IdSupplier
import javax.annotation.Nullable

/**
 * 通过 MdidSdk 获取 OAID 并保存到 DeviceUtils
 *
 * @param cxt
 */
class OaidHelper(cxt: Context) : IIdentifierListener {

    init {
        initDeviceIds(cxt)
    }

    private fun initDeviceIds(cxt: Context) {
        CallFromReflect(cxt)
    }

    /**
     * Returns the SDK's init code, or 1008612 if the call throws; initDeviceIds ignores the
     * result.
     */
    private fun CallFromReflect(cxt: Context): Int {
        try {
            return MdidSdkHelper.InitSdk(cxt, true, this)
        } catch (e: Exception) {
            Log.e("TAG", "CallFromReflect: ")
            return 1008612
        }
    }

    private fun DirectCall(cxt: Context): Int {
        return MdidSdk().InitSdk(cxt, this)
    }

    @Nullable
    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        // A null supplier stores null, clearing any earlier value.
        DeviceUtils.oaid = supplier?.oaid
    }
}
