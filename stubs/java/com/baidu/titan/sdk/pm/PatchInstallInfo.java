/*
 * Stand-in for the hot-fix SDK's PatchInstallInfo: the files of one installed patch directory.
 */
package com.baidu.titan.sdk.pm;

import java.io.File;

public class PatchInstallInfo {
    private final File mPatchDir;

    public PatchInstallInfo(File patchDir) {
        mPatchDir = patchDir;
    }

    public File getPatchFile() {
        return new File(mPatchDir, "patch.apk");
    }
}
