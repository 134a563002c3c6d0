/*
 * Keeps one shared stack of weak references to web video players, so the most recently added
 * player that is still alive can handle back-key presses. It also holds a mute flag. put pushes a
 * player only if that same instance is not already stored, and remove drops the first matching
 * entry. getPlayer reads the top entry without popping it.
 */
package com.baidu.voice.assistant.basic.video.cache;

import android.app.Activity;

import com.baidu.voice.assistant.basic.video.proxy.H5ProxyPlayer;
import com.baidu.webkit.sdk.VideoPlayer;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Video Player Cache
 */

public class H5PlayerCache {
    /**
     * A player that has been garbage collected leaves a cleared reference in the stack. If the top
     * entry is cleared, getPlayer returns null even when live players sit below it.
     */
    public Stack<WeakReference<VideoPlayer>> mCacheList;

    public boolean isMute = false;

    private H5PlayerCache() {
        mCacheList = new Stack<>();
    }

    public static H5PlayerCache getInstance() {
        return Holder.sInstance;
    }

    /**
     * containPlayer compares by identity (==), so the same instance is never pushed twice while
     * its reference is still live.
     */
    public void put(VideoPlayer data) {
        synchronized (this) {
            if (!containPlayer(data)) {
                mCacheList.add(new WeakReference<>(data));
            }
        }
    }


    public void remove(VideoPlayer data) {
        synchronized (this) {
            for (WeakReference<VideoPlayer> item : mCacheList) {
                if (item.get() != null && item.get() == data) {
                    // The break leaves the for-each loop right after the removal, before its
                    // iterator advances again.
                    mCacheList.remove(item);
                    break;
                }
            }
        }
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public boolean isMute() {
        return isMute;
    }

    public H5ProxyPlayer getPlayer() {
        // An empty stack, a null entry or a cleared reference on top each yield null.
        if (mCacheList.size() == 0 || mCacheList.peek() == null || mCacheList.peek().get() == null) {
            return null;
        }
        return (H5ProxyPlayer) mCacheList.peek().get();
    }

    private boolean containPlayer(VideoPlayer data) {
        for (WeakReference<VideoPlayer> item : mCacheList) {
            if (item.get() != null && item.get() == data) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the activity is non-null, a live top player exists, and that player's
     * own onKeyBack returns true.
     */
    public boolean onKeyBack(Activity activity) {
        if (activity == null) {
            return false;
        }
        H5ProxyPlayer h5ProxyPlayer = getPlayer();
        if (h5ProxyPlayer != null) {
            return h5ProxyPlayer.onKeyBack(activity);
        } else {
            return false;
        }
    }

    /**
     * Class initialization runs once, on the first getInstance call, so only one instance is ever
     * created, even with concurrent first calls.
     */
    private static final class Holder {

        public static final H5PlayerCache sInstance = new H5PlayerCache();

    }
}
