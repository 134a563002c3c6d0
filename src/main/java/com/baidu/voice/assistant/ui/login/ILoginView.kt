/*
 * Single-method contract for a view that can show its home screen.
 */
package com.baidu.voice.assistant.ui.login

interface ILoginView {
    fun showHomeView()
}
