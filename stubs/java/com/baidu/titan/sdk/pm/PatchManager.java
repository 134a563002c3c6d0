/*
 * Stand-in for the hot-fix SDK's PatchManager: installing and cleaning patches. Hot fixes are not
 * rebuilt, so an install always reports failure and there is nothing to clean but the patch directories.
 */
package com.baidu.titan.sdk.pm;

import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class PatchManager {
    /** Install status: the patch could not be installed. */
    public static final int INSTALL_STATE_FAILED = -1;

    private static final PatchManager INSTANCE = new PatchManager();

    public interface PatchInstallObserver {
        void onPatchInstalled(int statusCode, Bundle extras);
    }

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public void installPatch(Uri patchUri, Bundle extras, PatchInstallObserver observer) {
        if (observer != null) {
            observer.onPatchInstalled(INSTALL_STATE_FAILED, null);
        }
    }

    public void requestCleanPatchs() {
        deleteAll(TitanPaths.getPatchDir("").getParentFile());
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
