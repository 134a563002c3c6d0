/*
 * Integer codes for MallResponse.type. SOURCE retention means the annotation only guides tooling
 * and is absent at run time.
 */
package com.baidu.voice.assistant.ui.mall.message

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class ResponseType {
    companion object {
        const val BUY_SUCCESS = 0
        const val SALE_SUCCESS = 1

    }
}
