/*
 * Stand-in for the common library's TaskManager: runs a chain of tasks in order, each on the thread it
 * asks for, passing each one's TaskOperation to the next.
 */
package com.baidu.android.util.concurrent.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {
    private final String mName;
    private final List<Task> mTasks = new ArrayList<>();

    public TaskManager(String name) {
        mName = name;
    }

    public TaskManager next(Task task) {
        mTasks.add(task);
        return this;
    }

    public void execute() {
        runFrom(0, new TaskOperation());
    }

    private void runFrom(final int index, final TaskOperation operation) {
        if (index >= mTasks.size() || operation == null) {
            return;
        }
        final Task task = mTasks.get(index);
        Runnable step = new Runnable() {
            @Override
            public void run() {
                runFrom(index + 1, task.onExecute(operation));
            }
        };
        if (task.getRunningStatus() == Task.RunningStatus.UI_THREAD) {
            new Handler(Looper.getMainLooper()).post(step);
        } else {
            new Thread(step, mName).start();
        }
    }
}
