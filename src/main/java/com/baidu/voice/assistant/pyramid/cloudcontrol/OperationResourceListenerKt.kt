/*
 * Action name, version preference key and default version "0" for OperationResourceListener.
 */
@file:JvmName("OperationResourceListenerKt")

package com.baidu.voice.assistant.pyramid.cloudcontrol

const val ACTION_APP_OPERATION_RESOURCE = "appoperationresource"

const val KEY_APP_OPERATION_RESOURCE_VERSION = "app_operation_resource_version"

const val DEFAULT_VERSION = "0"
