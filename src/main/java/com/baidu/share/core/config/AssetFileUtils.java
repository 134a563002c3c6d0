/*
 * Reads a text file from the app's assets folder and returns its whole content as one string,
 * decoding the bytes as UTF-8.
 */
package com.baidu.share.core.config;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <p/>
 * ClassName: AssetFileUtils<br/>
 * Function: asset文件夹中的文件读取工具类
 */

public final class AssetFileUtils {

    public AssetFileUtils() {

    }

    public static String getFileContent(Context context, String fileName) {

        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(
                    inputStream, "utf-8"));
            String s;
            // readLine drops line terminators and nothing is added back between lines, so an asset
            // containing "a\nb" comes back as "ab".
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
        } catch (IOException e) {
            // On an IOException, such as a missing asset, the trace is printed and the method
            // still returns whatever was read so far, which may be an empty string.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }
}
