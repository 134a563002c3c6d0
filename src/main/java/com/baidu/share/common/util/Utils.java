package com.baidu.share.common.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.baidu.share.BdShareContext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * Helpers for share Uris, file types and cache names.
 */
public final class Utils {

    private static final String ANY_TYPE = "*/*";

    private Utils() {
    }

    /**
     * Authority of the app's FileProvider, through which shared files are handed to other apps.
     */
    public static String getProviderAuthority() {
        return BdShareContext.getAppContext().getPackageName() + ".fileProvider";
    }

    /**
     * True for http and https Uris.
     */
    public static boolean isUrl(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Lower-case hex MD5 of the text; empty for null text.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The MIME type of the file's extension, or any type when the extension is unknown.
     */
    public static String getMimeTypeFromFilePath(String path) {
        String extension = path == null ? null : MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return TextUtils.isEmpty(mimeType) ? ANY_TYPE : mimeType;
    }

    /**
     * One type for several files: the type they share, else their common top-level type
     * ("image/*"), else any type.
     */
    public static String combineMimeTypes(List<String> mimeTypes) {
        if (mimeTypes == null || mimeTypes.isEmpty()) {
            return ANY_TYPE;
        }
        String first = mimeTypes.get(0);
        String topLevel = first.split("/")[0];
        boolean same = true;
        for (String type : mimeTypes) {
            if (!type.equals(first)) {
                same = false;
            }
            if (!type.split("/")[0].equals(topLevel)) {
                return ANY_TYPE;
            }
        }
        return same ? first : topLevel + "/*";
    }
}
