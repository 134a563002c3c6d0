/*
 * Runnable that moves a DuringTravelView's guide on: run asks the view to start the step after the
 * stored one. Both the constructor and run first check the companion's static interceptor, and
 * each skips its own body when the interceptor takes over.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime

class DuringTravelViewStartGuideWithStep2 : Runnable {
    lateinit var travelView: DuringTravelView

    @JvmField
    var step: Int = 0

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    override fun run() {
        // The hotfix runtime may take over the call
        val interceptable = `$ic`
        if (interceptable != null &&
            interceptable.invokeV(1048576, this) != null
        ) {
            return
        }
        // Advances by one, so a task built with step 1 starts guide step 2.
        travelView.startGuideWithStep(step + 1)
    }

    constructor(travelView: DuringTravelView, step: Int) {
        val interceptable = `$ic`
        if (interceptable != null) {
            val initContext = TitanRuntime.newInitContext()
            initContext.initArgs = arrayOf<Any?>(travelView, step)
            interceptable.invokeUnInit(65536, initContext)
            val flag = initContext.flag
            // When bit 1 of the flag is set, the interceptor runs the init body, so the fields are
            // not assigned here.
            if (flag and 1 != 0) {
                val secondFlag: Int = (flag and 2)
                initContext.thisArg = this
                interceptable.invokeInitBody(65536, initContext)
                return
            }
        }
        this.travelView = travelView
        this.step = step
    }

    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }
}
