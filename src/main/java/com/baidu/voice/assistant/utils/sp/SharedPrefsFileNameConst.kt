package com.baidu.voice.assistant.utils.sp

/**
 * SharedPrefs文件名常量
 *
 */
object SharedPrefsFileNameConst {


    /**
     * DefaultSharedPrefsWrapper, 不指定名字
     */
    const val SP_DEFAULT = "default"

    /**
     * time_travel
     */
    const val SP_TIME_TRAVEL = "time_travel"

}
