/*
 * Stand-in for the hot-fix SDK's PatchMetaInfo: the description a patch file carries. Patches are not
 * rebuilt, so no patch file is read and there is never any meta info.
 */
package com.baidu.titan.sdk.pm;

import java.io.File;

public class PatchMetaInfo {
    public int loadPolicy;

    public static PatchMetaInfo createFromPatch(File patchFile) {
        return null;
    }

    public String toJsonString() {
        return "{\"loadPolicy\":" + loadPolicy + "}";
    }
}
