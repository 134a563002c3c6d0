/*
 * Passes each message on this Handler to a delegate that it holds only through a weak reference,
 * so a queued message does not keep the delegate reachable. The two create factories bind the
 * handler either to the calling thread's looper or to a given one. handleMessage drops the message
 * once the delegate has been collected.
 */
package com.baidu.voice.assistant.structure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafetyHandler extends Handler {

    public WeakReference<Delegate> mWeakReference;

    public interface Delegate {
        void onReceivedHandlerMessage(Message msg);
    }

    public static SafetyHandler create(Delegate delegate) {
        return new SafetyHandler(delegate);
    }

    public static SafetyHandler create(Looper looper, Delegate delegate) {
        return new SafetyHandler(looper, delegate);
    }

    private SafetyHandler() {
        this(null);
    }

    private SafetyHandler(Delegate delegate) {
        // The no-argument Handler constructor uses the calling thread's Looper, so this path needs
        // a thread that already has one.
        super();
        mWeakReference = new WeakReference<>(delegate);
    }

    private SafetyHandler(Looper looper, Delegate delegate) {
        super(looper);
        mWeakReference = new WeakReference<>(delegate);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (mWeakReference == null) {
            return;
        }
        Delegate delegate = mWeakReference.get();
        if (delegate == null) {
            return;
        }
        delegate.onReceivedHandlerMessage(msg);
    }
}
