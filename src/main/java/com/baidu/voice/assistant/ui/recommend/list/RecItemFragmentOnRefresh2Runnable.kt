package com.baidu.voice.assistant.ui.recommend.list

internal class RecItemFragmentOnRefresh2Runnable : Runnable {

    private val refresh: RecItemFragmentOnRefresh2

    internal constructor(refresh: RecItemFragmentOnRefresh2) {
        this.refresh = refresh
    }

    override fun run() {
        // Passes null because this failure path carries no error detail.
        refresh.fragment.postRefreshFailed(null)
    }
}
