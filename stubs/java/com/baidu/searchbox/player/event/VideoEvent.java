/*
 * Stand-in for the video player kernel's VideoEvent: an action name, the kind of event (system,
 * control, layer, player) that layers subscribe to, and int-keyed extras.
 */
package com.baidu.searchbox.player.event;

import android.util.SparseArray;

public class VideoEvent {
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_CONTROL = 2;
    public static final int TYPE_LAYER = 3;
    public static final int TYPE_PLAYER = 4;
    public static final int TYPE_INTERACTIVE = 5;

    private final String mAction;
    private final int mType;
    private final SparseArray<Object> mExtras = new SparseArray<>();

    public VideoEvent(String action, int type) {
        mAction = action;
        mType = type;
    }

    public static VideoEvent obtain(String action, int type) {
        return new VideoEvent(action, type);
    }

    public String getAction() {
        return mAction;
    }

    public int getType() {
        return mType;
    }

    public void putExtra(int key, Object value) {
        mExtras.put(key, value);
    }

    public Object getExtra(int key) {
        return mExtras.get(key);
    }

    public int getIntExtra(int key) {
        Object value = mExtras.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }
}
