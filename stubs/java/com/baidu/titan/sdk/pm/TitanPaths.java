/*
 * Stand-in for the hot-fix SDK's TitanPaths: where the head file and patch directories live, under the
 * app's files directory.
 */
package com.baidu.titan.sdk.pm;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.initer.TitanIniter;

import java.io.File;

public final class TitanPaths {
    private TitanPaths() {
    }

    private static File getBaseDir() {
        android.content.Context context = TitanIniter.getAppContext() != null
                ? TitanIniter.getAppContext() : AppRuntime.getAppContext();
        return new File(context.getFilesDir(), "titan");
    }

    public static File getHeadFile() {
        return new File(getBaseDir(), "head");
    }

    public static File getPatchDir(String patchHash) {
        return new File(new File(getBaseDir(), "patches"), String.valueOf(patchHash));
    }
}
