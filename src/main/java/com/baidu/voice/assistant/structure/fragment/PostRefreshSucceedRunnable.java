/*
 * Runnable that calls onPostRefreshSucceed on the held fragment, so that step can run as a
 * scheduled task.
 */
package com.baidu.voice.assistant.structure.fragment;

final class PostRefreshSucceedRunnable implements Runnable {
    private final BasePagingFragment fragment;
    
    PostRefreshSucceedRunnable(BasePagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.onPostRefreshSucceed();
    }
}
