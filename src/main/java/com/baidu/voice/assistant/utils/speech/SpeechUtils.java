/*
 * Static helpers that prepare HTTP header values and read text content. adornUserAgent and
 * adornReferer read the shared SpeechParameter fields and shorten overlong values at separator
 * boundaries through subString. They write the shortened value back into those fields and return
 * it escaped by filterHeaderCharacter. The other helpers add JSON keys without overwriting and
 * load asset or file text. Failures are reported through AppLogger or printed, and the caller gets
 * an empty or partial string instead of an exception.
 */
package com.baidu.voice.assistant.utils.speech;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.sdk.SpeechParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音工具类.
 */
public class SpeechUtils {

    /**
     * TAG.
     */
    public static final String TAG = "SpeechUtils";

    /**
     * 最大长度.
     */
    public static final int sKEY_USER_AGENT_MAX_LENGTH = 512;

    /**
     * Referer最大长度.
     */
    public static final int sKEY_REFERER_MAX_LENGTH = 1024;

    /**
     * 获取请求参数中的User-Agent.
     *
     * @return 返回User-Agent请求参数
     */
    public static String adornUserAgent() {

        // Null becomes empty and is stored back into the shared field, so the length check below
        // never sees null.
        SpeechParameter.USER_AGENT = !TextUtils.isEmpty(SpeechParameter.USER_AGENT) ? SpeechParameter.USER_AGENT : "";

        //最长取前512个字符，去掉最后一截
        if (SpeechParameter.USER_AGENT.length() > sKEY_USER_AGENT_MAX_LENGTH) {
            // The shortened value replaces the shared field, so later calls reuse it; e.g. 600
            // chars with the last space at 550 are cut to 550, then subString recurses to the
            // space before that until 512 or fewer remain.
            SpeechParameter.USER_AGENT =
                    SpeechUtils.subString(SpeechParameter.USER_AGENT, sKEY_USER_AGENT_MAX_LENGTH, " ");
        }

        return filterHeaderCharacter(SpeechParameter.USER_AGENT);
    }

    /**
     * 获取请求参数中的Referer.
     *
     * @return 返回Referer请求参数
     */
    public static String adornReferer() {

        if (TextUtils.isEmpty(SpeechParameter.REFERER)) {
            return "";
        }

        //最长取前1024个字符
        if (SpeechParameter.REFERER.length() > sKEY_REFERER_MAX_LENGTH) {
            // The cut falls at the last '&', dropping whole trailing query pairs; as with the user
            // agent, the shortened value replaces the shared field.
            SpeechParameter.REFERER =
                    SpeechUtils.subString(SpeechParameter.REFERER, sKEY_REFERER_MAX_LENGTH, "&");
        }

        return filterHeaderCharacter(SpeechParameter.REFERER);
    }


    /**
     * 过滤HTTP请求头中的非法字符.
     *
     * @param content content
     * @return 返回过滤内容
     */
    public static String filterHeaderCharacter(String content) {

        if (TextUtils.isEmpty(content)) {
            content = "";
        } else {
            StringBuffer buffer = new StringBuffer();

            for (int i = 0, len = content.length(); i < len; i++) {
                char ch = content.charAt(i);
                if (ch <= 31 || ch >= 127) {
                    buffer.append(String.format("\\u%04x", (int) ch));
                } else {
                    buffer.append(ch);
                }
            }

            content = buffer.toString();
        }

        AppLogger.v(TAG, "filterHeaderCharacter content = " + content);

        return content;
    }

    /**
     * 字符串截取.
     *
     * @param string    string
     * @param maxLength maxLength
     * @param split     split
     * @return 返回string
     */
    public static String subString(String string, int maxLength, String split) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String after = string;

        // Each call uses only the last separator; when it is absent or at index 0, the string is
        // returned unchanged even if it is still longer than maxLength.
        int ind = string.lastIndexOf(split);
        if (ind > 0 && ind < string.length()) {
            after = after.substring(0, ind);

            if (after.length() > maxLength) {
                // Still too long: recurse on the cut string, moving back one separator per call.
                return subString(after, maxLength, split);
            }
        }

        AppLogger.e(TAG, "SpeechUtils subString = " + string + " newText = " + after);

        return after;
    }

    /**
     * 添加Json key .
     *
     * @param jsonObject jsonObject
     * @param key        key
     * @param content    content
     */
    public static void addJsonKey(JSONObject jsonObject, String key, Object content) {
        // An existing key is left untouched, so the first value added wins; a JSONException from
        // put is printed and swallowed.
        if (jsonObject != null && !jsonObject.has(key)) {
            try {
                jsonObject.put(key, content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从assets 目录下读取文件.
     *
     * @param filename 文件名
     * @return content 内容
     */
    public static String getAssetsFileContent(Context context, String filename) {
        InputStreamReader inputReader = null;
        String content = "";
        if (context == null || TextUtils.isEmpty(filename)) {
            return content;
        }
        try {
            InputStream is = context.getAssets().open(filename);
            if (is == null) {
                return content;
            }
            content = "";
            inputReader = new InputStreamReader(is);

            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // Each line is rejoined with \n, so non-empty output ends with a newline and CRLF
            // endings become LF; an IOException partway through returns the lines read so far.
            while ((line = bufReader.readLine()) != null) {
                content += line + "\n";
            }
            inputReader.close();
        } catch (IOException e) {
            AppLogger.e("文件读取出错。filename=", filename);
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException exception) {
                    AppLogger.e("exception: ", exception);
                }
            }
        }
        return content;
    }

    /**
     * 从某个文件读取内容.
     *
     * @param filePath 文件路径
     * @return content 内容
     */
    public static String getContentFromFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        FileReader fileReader = null;
        char[] buffer = new char[1024];
        int len;
        StringBuffer charBuffer = new StringBuffer();
        try {
            fileReader = new FileReader(file);
            // Reads in 1024-char chunks with the reader's default charset; any failure, including
            // a missing path, yields an empty string rather than partial text.
            while ((len = fileReader.read(buffer)) > 0) {
                charBuffer.append((new String(buffer, 0, len)));
            }
            return charBuffer.toString();
        } catch (FileNotFoundException e) {
            AppLogger.e("exception: ", e);
            return "";
        } catch (IOException e) {
            AppLogger.e("exception: ", e);
            return "";
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
            return "";
        } finally {
            if (null != fileReader) {
                try {
                    fileReader.close();
                } catch (IOException exception) {
                    AppLogger.e("exception: ", exception);
                }
            }

        }
    }
}
