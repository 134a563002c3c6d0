/*
 * Runs tasks on a background thread that has its own Looper, so slow work stays off the main
 * thread. The constructor names and starts the thread. run() prepares a Looper, creates the
 * handler and posts back to the main looper, which stores the handler and flushes any tasks cached
 * before it existed. Public calls made off the main thread re-post themselves to the main looper
 * through TaskDispatcher, so the private paths change the handler field and the cache on the main
 * thread. Each task travels as a Message whose what is the task's hash code, which is how
 * cancellation finds pending messages.
 */
package com.baidu.voice.assistant.utils.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.voice.assistant.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 对于需要耗时操作，将其放在这个线程中执行，以防止把UI线程阻塞了
 */
public class AsyncWorkThread extends Thread {
    public static final String TAG = "AsyncWorkThread";
    public static final int ASYNCWORKTHREAD_IS_READY_EVENT_KEY  = 291;
    /**
     * Stays null until run() posts the handler back; doTaskDelayedPrivate caches tasks while it is
     * null.
     */
    public Handler mAsyncWorkThreadHandler;
    /**
     * Holds tasks submitted before the handler exists; doCachedTask sends them once and then
     * empties the list.
     */
    public ArrayList<Task> mTaskQueue;

    /**
     * 设置线程名，并启动此线程开启其内的消息循环
     * @param name  线程名（为空时使用默认线程名）
     */
    public AsyncWorkThread(String name) {
        init(name);
    }

    /**
     * 初始化函数
     * @param name 线程名
     */
    private void init(String name) {
        // Timed only to log how long starting the thread costs the calling thread.
        long beginTime = System.currentTimeMillis();

        if(!TextUtils.isEmpty(name)) {
            setName(name);
        }else {
            setName(TAG);
        }

        // Created before start(), so the list exists before run() can post the flush.
        mTaskQueue = new ArrayList<Task>();

        start();

        AppLogger.d(TAG, "为了启动异步线程占用主线程时间：" + (System.currentTimeMillis()-beginTime));
    }

    /**
     * 设置内置的异步消息队列循环对象
     * @param handler 工作线程的消息处理对象
     */
    final void setAsyncWorkThreadHandler(Handler handler) {
        mAsyncWorkThreadHandler = handler;
    }

    /**
     * @description 取消任务，这个方法可以在非主线程中调用
     * @param task 需要取消的任务
     */
    public void cancelTask(final Task task) {
        if(Looper.myLooper() == Looper.getMainLooper()) {    //在主线程中操作
            cancelTaskPrivate(task);
        }else {                                               //在非主线程中操作
            TaskDispatcher.getSharedInstance().addToMainLooper(new NormalTask() {
                @Override
                public boolean doTask() {
                    cancelTaskPrivate(task);
                    return true;
                }
            });
        }
    }

    /**
     * @description 取消任务，只处理主线程的情况下
     * @param task 需要取消的任务
     */
    final void cancelTaskPrivate(Task task) {

        if(null != task) {
            // Marking the task canceled matters even after its message is removed, because
            // handleMessage checks the flag before running a task it has already dequeued.
            task.cancel();

            cancelCachedTask(task);                             //如果异步线程还没准备好时，那么移除异步线程未准备时缓存着的任务

            if(null != getAsyncWorkThreadHandler()) {
                // Removes every pending message whose what equals this hash code.
                getAsyncWorkThreadHandler().removeMessages(task.hashCode()); //删除消息队列中被cancel()了的任务
            }
        }
    }

    /**
     * @description 处理一个任务
     * @param task 需要处理的任务
     * @return 是需要正确地提交到任务队列
     */
    public final boolean doTask(final Task task) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            return doTaskDelayedPrivate(task, 0);
        }else {
            TaskDispatcher.getSharedInstance().addToMainLooper(new NormalTask() {
                @Override
                public boolean doTask() {
                    doTaskDelayedPrivate(task, 0);
                    return true;
                }
            });
            // Off the main thread the real send result is not known yet, so true is returned at
            // once.
            return true;
        }
    }

    /**
     * @description 在指定延迟时间后执行一个任务
     * @param task 需要处理的任务
     * @param delayMillis 延迟时间
     */
    public final boolean doTaskDelayed(final Task task, final long delayMillis) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            return doTaskDelayedPrivate(task, delayMillis);
        }else {
            TaskDispatcher.getSharedInstance().addToMainLooper(new NormalTask() {
                @Override
                public boolean doTask() {
                    doTaskDelayedPrivate(task, delayMillis);
                    return true;
                }
            });
            return true;
        }
    }

    /**
     * @description 在指定延迟时间后执行一个任务，只处理主线程中调用的情况
     * @param task 需要处理的任务
     * @param delayMillis 延迟时间
     */
    final boolean doTaskDelayedPrivate(final Task task, final long delayMillis) {
        // Stays false when the task is null or only cached; a cached task still runs later, once
        // the handler is ready.
        boolean result = false;

        if(null != task) {
            if(null != getAsyncWorkThreadHandler()) {
                Message msg = Message.obtain();
                msg.obj = task;
                // The hash code becomes the message id so that cancelTaskPrivate can remove the
                // message with removeMessages.
                msg.what = task.hashCode();

                // sendMessageDelayed returns false if the worker's Looper is already quitting.
                result = getAsyncWorkThreadHandler().sendMessageDelayed(msg, delayMillis);
            }else { //如果异步线程还没准备好时，那么缓存着这个任务
                addCachedTask(task);
            }
        }

        return result;
    }

    /**
     * @description 向缓存队列添加一个待执行的任务
     * @param task 待缓存的任务
     */
    private void addCachedTask(Task task) {
        if(null != mTaskQueue) {
            mTaskQueue.add(task);
        }
    }

    /**
     * @description 删除一个已缓存的任务
     * @param task 待删除的任务
     */
    private void cancelCachedTask(Task task) {
        if(null != mTaskQueue) {
            mTaskQueue.remove(task);
        }
    }

    /**
     * @description 执行所有缓存任务
     */
    final void doCachedTask() {
        if(null != mTaskQueue && mTaskQueue.size()>0) {
            for(Task task : mTaskQueue) {
                if(task != null && !task.isCanceled()) {
                    AppLogger.d(TAG, "执行了一个缓存任务");
                    // The flush runs only after the handler is set, so this sends a message and
                    // does not add to the list being iterated. Adding would make the for-each loop
                    // throw ConcurrentModificationException.
                    doTaskDelayedPrivate(task, 0);
                }
            }

            // Cleared after the loop, so a task canceled while cached is dropped and never sent.
            mTaskQueue.clear();
        }
    }

    /**
     * @description 取得用来处理异步任务的消息循环对象
     * @return 工作线程的消息处理对象，线程未准备好时为null
     */
    private Handler getAsyncWorkThreadHandler() {
        return mAsyncWorkThreadHandler;
    }

    /**
     * 停止一个异步线程（当这个线程还有未完成的消息时，将处理完这些消息之后再停止），
     * 与quit()的区别是它将在停止工作线程前把消息队列是所有任务处理完毕
     */
    public void quitSafely() {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            quitSafelyPrivate();
        }else {
            TaskDispatcher.getSharedInstance().addToMainLooper(new NormalTask() {
                @Override
                public boolean doTask() {
                    quitSafelyPrivate();
                    return true;
                }
            });
        }
    }

    /**
     * 安全关闭工作线程，仅限主线程中动用下
     */
    final void quitSafelyPrivate() {
        // The quit request is itself queued as a task, so Looper.myLooper() inside it is the
        // worker's Looper and earlier messages run first.
        doTask(new NormalTask() {
            @Override
            public boolean doTask() {
                // Looper.quitSafely exists only from API 18 (JELLY_BEAN_MR2); older devices fall
                // back to quit().
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Messages already due still run; delayed messages that are not yet due are
                    // dropped.
                    Looper.myLooper().quitSafely();
                }else {
                    Looper.myLooper().quit();
                }

                return true;
            }
        });
    }

    /**
     * 停止一个异步线程（当这个线程还有未完成的消息时，丢弃这些消息将直接停止）
     * 与quitSafely()的区别是它将在停止工作线程前放弃消息队列是所有任务处理不处理，直接停止
     */
    public void quit() {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            quitPrivate();
        }else {
            TaskDispatcher.getSharedInstance().addToMainLooper(new NormalTask() {
                @Override
                public boolean doTask() {
                    quitPrivate();
                    return true;
                }
            });
        }
    }

    /**
     * 只在主线程中动用，停止工作线程
     */
    final void quitPrivate() {
        doTask(new NormalTask() {
            @Override
            public boolean doTask() {
                // Tasks queued before this one still run, but everything still in the queue when
                // it runs is discarded.
                Looper.myLooper().quit();
                return true;
            }
        });
    }

    /**
     * 线程开启时运行函数
     */
    @Override
    public void run() {
        // prepare() must come before the handler is created, because the handler binds to this
        // thread's Looper.
        Looper.prepare();

        final MyHandler handler = new MyHandler(this);

        // The handler is handed to the main thread rather than set here, keeping the field and the
        // cache on the main thread's side.
        TaskDispatcher.getSharedInstance().addToMainLooper(new NormalTask() {
            @Override
            public boolean doTask() {
                setAsyncWorkThreadHandler(handler);

                doCachedTask();

                return true;
            }
        });

        // Blocks this thread until quit() or quitSafely() stops the Looper, after which run()
        // returns and the thread ends.
        Looper.loop();
    }

    /**
     * 在工作线程中执行任务的消息处理对象
     */
    static class MyHandler extends Handler {
        public WeakReference<AsyncWorkThread> mWeakAsyncWorkThread;

        public MyHandler(AsyncWorkThread thread) {
            mWeakAsyncWorkThread = new WeakReference<AsyncWorkThread>(thread);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only NormalTask instances run; any other Task subclass sent through doTask reaches
            // this handler and is ignored.
            if(msg.obj instanceof NormalTask) {
                NormalTask task = (NormalTask)(msg.obj);
                if(null == task) {
                    return;
                }

                // Covers tasks canceled after their message was already taken off the queue.
                if(task.isCanceled()) {     //如果任务已经被取消了，放弃执行
                    return;
                }

                task.doTask();
            }
        }
    }
}
