/*
 * Runs tasks either on the Android main thread or on one shared background worker, usually through
 * the single instance created at class load. Main-thread tasks travel as Messages that carry the
 * task in obj and its hash code in what. That lets cancelTask remove them with removeMessages.
 * Background tasks are handed to AsyncWorkThread. Cancelling a task first tells the task itself,
 * then clears it from the main queue and from the worker.
 */
package com.baidu.voice.assistant.utils.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 任务调度器
 */
public class TaskDispatcher {
    /**
     * Built eagerly when the class loads, so the handler and the worker object already exist on
     * first use.
     */
    public static final TaskDispatcher S_DISPATCH_TASK = new TaskDispatcher();

    public Handler mMainThreadHandler;

    public AsyncWorkThread mAsyncWorkThread;

    public TaskDispatcher() {
        mMainThreadHandler = new MainLooperHandler(Looper.getMainLooper());
        mAsyncWorkThread = new AsyncWorkThread("全局异步工作线程");
    }

    public static TaskDispatcher getSharedInstance() {
        return S_DISPATCH_TASK;
    }


    private static class MainLooperHandler extends Handler {
        public MainLooperHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Tasks run only when the message is being handled on the main looper; otherwise the
            // message is dropped.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return;
            }
            // Only NormalTask objects are run here; any other object in msg.obj is ignored.
            if (msg.obj instanceof NormalTask) {
                final NormalTask task = (NormalTask) msg.obj;
                if (task == null) {
                    return;
                }
                task.doTask();
            }
        }


    }

    /**
     * 添加到主线程
     */
    public boolean addToMainLooper(Task task) {
        return addToMainLooper(task, 0);
    }

    /**
     * 添加到主线程
     */
    public boolean addToMainLooper(Task task, long delay) {
        // Returns false without queuing when there is no task; otherwise it returns
        // sendMessageDelayed's own result.
        if (mMainThreadHandler == null || task == null) {
            return false;
        }
        Message message = Message.obtain();
        message.obj = task;
        // The hash code serves as the message id so cancelTask can remove this task's pending
        // posts; any other pending message with the same code is removed along with them.
        message.what = task.hashCode();
        return mMainThreadHandler.sendMessageDelayed(message, delay);
    }

    /**
     * 添加到子线程
     */
    public boolean addToAsyncWorkingLoop(Task task) {
        return addToAsyncWorkingLoop(task, 0);
    }


    /**
     * 添加异步线程
     */
    public boolean addToAsyncWorkingLoop(Task task, long delay) {
        if (mAsyncWorkThread != null) {
            return mAsyncWorkThread.doTaskDelayed(task, delay);
        }
        return false;
    }

    /**
     * 取消任务
     */
    public void cancelTask(Task task) {
        if (task != null) {
            // The dispatcher does not record which queue a task went to, so cancellation clears
            // both.
            task.cancel();
            if (mMainThreadHandler != null) {
                mMainThreadHandler.removeMessages(task.hashCode());
            }
            if (mAsyncWorkThread != null) {
                mAsyncWorkThread.cancelTask(task);
            }
        }
    }

    /**
     * 等待队列中的任务执行完毕再退出
     */
    public void quitSafelyWorkThread() {
        if (mAsyncWorkThread != null) {
            mAsyncWorkThread.quitSafely();
        }
    }

    /**
     * 立即退出线程
     */
    public void quitWorkThread() {
        if (mAsyncWorkThread != null) {
            mAsyncWorkThread.quit();
        }
    }

}
