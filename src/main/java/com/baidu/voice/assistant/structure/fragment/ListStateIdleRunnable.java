/*
 * Runnable that calls listStateIdle on the held BasePagingFragment, so that call can be scheduled
 * as a task.
 */
package com.baidu.voice.assistant.structure.fragment;

final class ListStateIdleRunnable implements Runnable {
    private final BasePagingFragment fragment;

    ListStateIdleRunnable(BasePagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.listStateIdle();
    }
}
