/*
 * Stand-in for the hot-fix SDK's LoaderManager: loading a patch. Hot fixes are not rebuilt, so no patch
 * is loaded and the state says so.
 */
package com.baidu.titan.sdk.loader;

public class LoaderManager {
    /** No patch is installed. */
    public static final int LOAD_STATE_NO_PATCH = -1;

    private static final LoaderManager INSTANCE = new LoaderManager();

    private int mLoadState = LOAD_STATE_NO_PATCH;

    public static LoaderManager getInstance() {
        return INSTANCE;
    }

    public int load() {
        mLoadState = LOAD_STATE_NO_PATCH;
        return mLoadState;
    }

    public int loadInTime() {
        return load();
    }

    public int getLoadState() {
        return mLoadState;
    }
}
