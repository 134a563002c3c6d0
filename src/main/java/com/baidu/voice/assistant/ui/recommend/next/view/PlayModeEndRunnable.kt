/*
 * When posted and run, starts the rec container translate animation held by the given
 * PlayModeEndListener.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

class PlayModeEndRunnable(val owner: PlayModeEndListener) : Runnable {
  override fun run() {
    owner.recContainerTranslateYAnim.start()
  }
}
