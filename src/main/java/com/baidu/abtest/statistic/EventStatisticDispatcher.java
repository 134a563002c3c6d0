/*
 * Buffers experiment events in memory and hands them in batches to a FileCacheWriter, using a
 * Handler on the main looper so that receiving, caching and saving happen one message at a time.
 * dispatchEvent posts each event as a message. Handling it stores the event in the cache and then
 * schedules a save message: at once when upload is forced or the memory limit is reached,
 * otherwise after the configured interval if no save is already queued. A save copies the cached
 * values, clears the cache and passes the copy and the upload flag to the writer.
 */
package com.baidu.abtest.statistic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.abtest.ExperimentStatisticPoster;
import com.baidu.abtest.StatisticOptions;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.statistic.event.CombEventMemCache;
import com.baidu.abtest.statistic.event.Event;
import com.baidu.abtest.statistic.event.EventStatic;
import com.baidu.abtest.statistic.event.IEventMemCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

public class EventStatisticDispatcher {


    /**
     * Values carried in arg1 of MSG_SAVE_EVENT; only FORCE_UPLOAD is tested, so any other value
     * means a plain save.
     */
    public static final int JUST_SAVE = 0;
    public static final int FORCE_UPLOAD = 1;

    public static final int SECOND_MILLS = 1000;
    public static final int MSG_EVENT_RECEIVED = 5001;
    public static final int MSG_FORCE_UPLOAD = 5002;
    public static final int MSG_SAVE_EVENT = 5003;

    public IEventMemCache mEventMemCache;
    public FileCacheWriter mFileCacheWriter;
    public EventDispatchHandler mEventDispatchHandler;

    public StatisticOptions mStatOptions;
    public static final String TAG = "EventStatisticDispatcher";


    public EventStatisticDispatcher(Context context, ExperimentStatisticPoster statisticPoster, StatisticOptions statatisticOptions) {
        mStatOptions = statatisticOptions;
        mEventMemCache = new CombEventMemCache();

        mFileCacheWriter = new FileCacheWriter(context, statisticPoster);
        // Binding to the main looper runs every handler method on the main thread, so the cache is
        // read and changed there in message order.
        mEventDispatchHandler = new EventDispatchHandler(this, Looper.getMainLooper());
    }


    /**
     * The experiment id and component ride in arg1 and arg2 and the event in obj; the force flag
     * is encoded as the message code and decoded again in handleMessage.
     */
    public void dispatchEvent(int expId, int component, Event event, boolean needForceUpload) {
        int msgCode = needForceUpload ? MSG_FORCE_UPLOAD : MSG_EVENT_RECEIVED;
        Message message =
                mEventDispatchHandler.obtainMessage(msgCode, expId, component, event);
        mEventDispatchHandler.sendMessage(message);
    }

    public void generateUploadFile() {
        Message message = mEventDispatchHandler.obtainMessage(MSG_SAVE_EVENT);
        message.arg1 = FORCE_UPLOAD;
        // Dropping queued saves, including a delayed JUST_SAVE, leaves this forced save as the
        // only one pending.
        mEventDispatchHandler.removeMessages(MSG_SAVE_EVENT);
        mEventDispatchHandler.sendMessage(message);
    }

    private void handleSaveEvent(boolean needForceUpload) {
        LogUtils.d(TAG, " handleSaveEvent forceUpload: " + needForceUpload);
        if (mEventMemCache.getMemEventSize() > 0) {
            // The values are copied into a new list before recycle() runs, so the writer keeps its
            // own list whatever recycle does to the cache.
            Collection<EventStatic> eventStaticList = new ArrayList<>(mEventMemCache.getMemEventValues());
            mEventMemCache.recycle();

            LogUtils.d(TAG, "save memory data, after clean size = " + eventStaticList.size());
            mFileCacheWriter.saveStatisticData(eventStaticList, needForceUpload);
        } else if (needForceUpload) {
            // nothing cached in memory, still let the writer upload the existing file
            mFileCacheWriter.saveStatisticData(null, true);
        }

    }

    private void handleEventReceived(Message message, boolean needForceUpload) {
        int expId = message.arg1;
        int component = message.arg2;
        Event event = (Event) message.obj;

        mEventMemCache.saveEvent(expId, component, event);
        saveToFileIfNeed(needForceUpload);
    }


    /**
     * With a limit of 50 and 49 events cached, the 50th event gives 50 >= 50 and triggers an
     * immediate save. Below the limit, only the first event of a quiet period queues a delayed
     * save; later events wait on that same message.
     */
    private void saveToFileIfNeed(boolean needForceUpload) {
        int memoryCacheNum = mEventMemCache.getMemEventSize();
        //check if force upload or reach memory Limit
        if (needForceUpload || memoryCacheNum >= mStatOptions.getMemoryCacheLimit()) {
            // The queued delayed save is replaced so that one save, not two, follows this event.
            mEventDispatchHandler.removeMessages(MSG_SAVE_EVENT);
            Message message = mEventDispatchHandler.obtainMessage(MSG_SAVE_EVENT);
            message.arg1 = needForceUpload ? FORCE_UPLOAD : JUST_SAVE;
            mEventDispatchHandler.sendMessage(message);
        } else if (!mEventDispatchHandler.hasMessages(MSG_SAVE_EVENT)) {
            Message message = mEventDispatchHandler.obtainMessage(MSG_SAVE_EVENT);
            message.arg1 = JUST_SAVE;
            mEventDispatchHandler.sendMessageDelayed(message, mStatOptions.getGritInterval());
        }
    }


    /**
     * Static, and holding the dispatcher weakly, so queued messages do not keep the dispatcher
     * alive; once it is collected, its messages are ignored.
     */
    private static class EventDispatchHandler extends Handler {

        public WeakReference<EventStatisticDispatcher> mDispatcherRef;


        private EventDispatchHandler(EventStatisticDispatcher dispatcher, Looper looper) {
            super(looper);
            mDispatcherRef = new WeakReference<>(dispatcher);

        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, "event dispatch, message = " + msg.what);
            EventStatisticDispatcher dispatcher = mDispatcherRef.get();
            if (dispatcher != null) {
                switch (msg.what) {
                    case MSG_FORCE_UPLOAD: {
                        dispatcher.handleEventReceived(msg, true);
                        break;
                    }
                    case MSG_SAVE_EVENT: {
                        boolean needForceUpload = (msg.arg1 == FORCE_UPLOAD);
                        dispatcher.handleSaveEvent(needForceUpload);
                        break;
                    }
                    case MSG_EVENT_RECEIVED: {
                        dispatcher.handleEventReceived(msg, false);
                        break;
                    }
                    default: {
                        super.handleMessage(msg);
                    }
                }
            }

        }
    }


}
