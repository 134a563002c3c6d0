/*
 * Contract for a loading view: set up, report download total and progress, show errors with button
 * callbacks, animate out and release.
 */
package com.baidu.voice.assistant.ui.travel.loading

interface ILandingState {
    fun init(isAnim:Boolean)

    fun exitAnim()

    fun setTotalLength(downLoadTotal: Long, type:Int)
    fun updateLandingProgess(progess:Long, speed:Long, isResume:Boolean)
    fun showError(data:String)
    fun setClickCb(clickCb: TimeTravelErrorLayout.ClickButtonCb)
    fun onDestory()
}
