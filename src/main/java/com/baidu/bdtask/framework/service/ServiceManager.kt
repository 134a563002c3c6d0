package com.baidu.bdtask.framework.service

import android.content.Context
import com.baidu.bdtask.framework.service.http.HttpService
import com.baidu.bdtask.framework.service.image.ImageService
import com.baidu.bdtask.framework.service.router.SchemeService
import com.baidu.bdtask.framework.service.ui.UIPlugin

/** The host's environment. */
class EnvService(val appContext: Context)

/** The services the host gave the task SDK at init. */
class ServiceManager(
    val envService: EnvService,
    val uiService: UIPlugin,
    val schemeService: SchemeService?,
    val imageService: ImageService?,
    val httpService: HttpService?
)
