/*
 * Exposes the ApiCmd network service as a no-argument function, usable wherever a () -> ApiCmd is
 * expected.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.textmode.server.ApiCmd
import com.baidu.voice.assistant.utils.DuHostImpl

internal object ApiCmdProvider : () -> ApiCmd {
  override fun invoke(): ApiCmd {
    // Each call asks DuHttpManager to build the service for the DuXiaoXiao host.
    return DuHttpManager.createAPIService(
      DuHostImpl.DuXiaoXiao,
      ApiCmd::class.java
    )
  }
}
