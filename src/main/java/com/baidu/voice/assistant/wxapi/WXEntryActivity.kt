/*
 * Handles callbacks from the WeChat open SDK: on creation and on every new intent it passes the
 * intent to an IWXAPI built with the WeChat app ID from the SapiAccountManager configuration, and
 * the SDK then calls onReq or onResp on this activity. A show-message request starts an activity
 * built from the message extension; a SendAuth response goes to PassportSDK for login, and any
 * other response goes to the share handler. Each callback path ends with finish().
 */
package com.baidu.voice.assistant.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.baidu.sapi2.PassportSDK
import com.baidu.sapi2.SapiAccountManager
import com.baidu.share.core.handler.WeixinShareRespHandler
import com.baidu.voice.assistant.structure.utils.IntentUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    var mWxAPI : IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWxAPI = WXAPIFactory.createWXAPI(this, SapiAccountManager.getInstance().sapiConfiguration.wxAppID, false)?.apply {
            handleIntent(intent, this@WXEntryActivity)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent)
        mWxAPI?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        if (baseReq.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq is ShowMessageFromWX.Req) {
            val target = IntentUtils.buildWxShareIntent(baseReq.message.messageExt)
            startActivity(target)
        }
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        if (ConstantsAPI.COMMAND_SENDAUTH == baseResp.type) {
            PassportSDK.getInstance().handleWXLoginResp(this, (baseResp as SendAuth.Resp).state,
                baseResp.code, baseResp.errCode)
            finish()
        } else {
            WeixinShareRespHandler.handleWXShareResp(baseResp)
            finish()
        }
    }
}
