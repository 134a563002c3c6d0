/*
 * Provides the base task: a cancel flag and a parameter map shared with whoever runs the task.
 * Subclasses supply the work in doTask.
 */
package com.baidu.voice.assistant.utils.task;

import java.util.HashMap;

/**
 * 普通任务：TaskDispatcher / AsyncWorkThread 执行的基本单元，子类重写 doTask 完成工作。
 */
public class NormalTask implements Task {
    /**
     * The flag is volatile, so a cancel from one thread is seen by a task running on another.
     */
    private volatile boolean mCanceled = false;
    private final HashMap<String, Object> mParameters = new HashMap<>();

    public NormalTask() {
    }

    @Override
    public boolean doTask() {
        // The default does no work and returns true.
        return true;
    }

    @Override
    public void cancel() {
        mCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public HashMap<String, Object> getParameters() {
        // The live map is returned, so callers write parameters straight into the task.
        return mParameters;
    }
}
