/*
 * Stand-in for the common library's Task: one step of a TaskManager chain, run on a worker thread or on
 * the main thread.
 */
package com.baidu.android.util.concurrent.task;

public abstract class Task {
    public enum RunningStatus {
        UI_THREAD, WORK_THREAD
    }

    private final RunningStatus mStatus;

    public Task(RunningStatus status) {
        mStatus = status;
    }

    public RunningStatus getRunningStatus() {
        return mStatus;
    }

    /** Runs the step; the operation returned goes to the next step (null ends the chain). */
    public abstract TaskOperation onExecute(TaskOperation operation);
}
