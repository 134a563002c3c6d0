package com.baidu.voice.assistant.utils

/***
 * 防止view短时间内反复点击，要早立判定
 * 在方法体的第一行使用，一般用于短时间内反复点击，导致启动多个界面或多次请求的情况检测
 * 由于是时间的判定，所以只能确保多次点击的功能不能同一时间内反复执行。
 * Todo:如果需要运行时替换，可以声明一个新实例并替换老实例（推荐使用 var），不需要手工频繁调用 resetTimeInterval （线程不安全）。
 */

class TouchEventFrequencyCheckUtil(timeInterval:Long) {

    var lastClickTime:Long = 0

    var timeInterval:Long = 0

    init {
        resetTimeInterval(timeInterval)
    }

    /**
     * 重置时间间隔
     * 注意：线程不安全
     * @param timeInterval 时间间隔
     */
    fun resetTimeInterval(timeInterval:Long){
        // A negative interval is clamped to 0. Then only a call at the same or an earlier
        // timestamp counts as a repeat.
        this.timeInterval = if (timeInterval < 0) 0 else timeInterval
    }

    /**
     * 判断是否短时间内重复点击
     * @param currentTime 判断点
     * @return true : 短时间内重复点击 , false : 非短时间内重复点击
     */
    fun isContinuousClick(currentTime:Long) : Boolean{
        // 如果当前时间减去上次点击时间小于等于给定时间间隔
        if (currentTime - lastClickTime <= timeInterval) {
            // The time updates even when a click is rejected. With interval 500, taps at 1000,
            // 1400 and 1800 make both later taps repeats.
            lastClickTime = currentTime
            return true
        } else {
            lastClickTime = currentTime
        }
        return false
    }

}
