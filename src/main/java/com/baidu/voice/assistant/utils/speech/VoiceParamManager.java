/*
 * Keeps voice session state in one lazily created shared instance: the sn value, cancel type,
 * Bluetooth microphone flag and current mode. Setters or the public fields can change any of
 * these. setSn stores only the sn value taken out of a query-like string. The static helpers parse
 * URLs of any scheme into ordered, decoded parameter maps, with stringToURL making the scheme
 * parseable before getUrlParams reads the query.
 */
package com.baidu.voice.assistant.utils.speech;

import android.text.TextUtils;

import com.baidu.voice.assistant.log.AppLogger;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class VoiceParamManager {

    public static VoiceParamManager mVoiceParamManager;

    public String mSnStr;

    public String cancelType;

    public boolean isUseBluetoothMic;

    public int currentMode;

    public static VoiceParamManager getInstance() {
        // Creation and return both happen under the class lock, so concurrent first calls share
        // one instance.
        synchronized (VoiceParamManager.class) {
            if (mVoiceParamManager == null) {
                mVoiceParamManager = new VoiceParamManager();
            }
            return mVoiceParamManager;
        }
    }

    private VoiceParamManager() {
        mSnStr = "";
        cancelType = "";
        isUseBluetoothMic = false;
        currentMode = 0;
    }


    public boolean isUseBluetoothMic() {
        return isUseBluetoothMic;
    }

    public void setUseBluetoothMic(boolean useBluetoothMic) {
        isUseBluetoothMic = useBluetoothMic;
    }


    public String getVoiceSource() {
        String fromStr = "baiduboxapp";
        return TextUtils.isEmpty(fromStr) ? "" : fromStr;
    }

    public void setSn(String sn) {
        mSnStr = filterSn(sn);
    }

    public String getSn() {
        return mSnStr;
    }

    public String getCancelType() {
        return cancelType;
    }

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    private String filterSn(String oldSn) {
        if (TextUtils.isEmpty(oldSn)) {
            return "";
        }
        String newSn;
        try {
            newSn = oldSn;
            // E.g. "a=1&sn=abc&b=2" gives "abc"; a string without "&sn=" is kept whole, and a
            // value with no following '&' runs to the end.
            if (!TextUtils.isEmpty(newSn) && newSn.contains("&sn=")) {
                int ind1 = newSn.indexOf("&sn=") + 4;
                String fromSn = newSn;
                if (ind1 >= 0 && ind1 < newSn.length()) {
                    fromSn = newSn.substring(ind1);
                }

                int ind2 = fromSn.indexOf("&");
                String sn = fromSn;
                if (ind2 > 0 && ind2 < newSn.length()) {
                    sn = fromSn.substring(0, ind2);
                }
                return sn;
            }
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
            return "";
        }
        return newSn;
    }

    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        URL urlObj = stringToURL(url);
        if (urlObj == null) {
            return paramsMap;
        }
        try {
            // 获取query字符串
            String query = urlObj.getQuery();
            if (query == null) {
                return paramsMap;
            }
            int ind = ("&" + query).indexOf("&url=");
            if (ind >= 0) {
                paramsMap.put("url", URLDecoder.decode(query.substring(ind + "url=".length()), "UTF-8"));
                query = query.substring(0, ind);
            }
            if (query.length() > 0) {
                for (String param : query.split("&")) {
                    int pos = param.indexOf("=");
                    // Pairs with no '=', an empty key or an empty value are skipped; a repeated
                    // key keeps its first position but takes the later value.
                    if (pos <= 0 || pos >= param.length() - 1) {
                        continue;
                    }
                    String key = URLDecoder.decode(param.substring(0, pos), "UTF-8");
                    String value = URLDecoder.decode(param.substring(pos + 1), "UTF-8");
                    paramsMap.put(key, value);
                }
            }
        } catch (Exception e) {
            // A malformed % escape ends parsing here, and the pairs collected so far are returned.
            AppLogger.e("exception: ", e);
        }
        return paramsMap;
    }

    public static URL stringToURL(String url) {
        if (url == null || url.length() == 0 || !url.contains("://")) {
            return null;
        }
        try {
            int ind = url.indexOf("://");
            url = url.substring(ind);
            url = "http" + url;
            return new URL(url);
        } catch (Exception e) {
            return null;
        }
    }

}
