/*
 * Scenes report the next scene to show through a single-method callback, passing one of the
 * integer scene codes below.
 */
package com.baidu.voice.assistant.ui.launchstory

interface IScene {

    fun interface NextSceneCallback {
        fun callNextScene(scene:Int)
    }

    var nextSceneCallback:NextSceneCallback

    companion object {
        const val PREPARE = 0
        const val SCENE_ONE = 1
        const val SCENE_TWO = 2
        const val SCENE_THREE = 3
        const val SCENE_FOUR = 4
        const val SCENE_FIVE = 5
    }
}
