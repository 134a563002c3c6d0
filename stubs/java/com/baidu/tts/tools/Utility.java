/*
 * Stand-in for the synthesis SDK's helpers: Base64, the SDK version, the version of a model
 * resource, and unzipping a resource from assets.
 * A model resource is named "<version>-<name>" (as com.unity3d.player.MyPlugin's UNITY_DATA);
 * praseH5 gives that version, or "" when the name carries none.
 */
package com.baidu.tts.tools;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class Utility {
    private Utility() {
    }

    public static String encryptBASE64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String getSdkVersion() {
        return "0";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String praseH5(Context context, String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dash = name.indexOf('-');
        String version = dash > 0 ? name.substring(0, dash) : "";
        return version.matches("\\d+(\\.\\d+)*") ? version : "";
    }

    /** Unzips the asset zip at assetsPath into outDir. */
    public static void UnZipAssetsFolder(Context context, String assetsPath, String outDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetsPath))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
