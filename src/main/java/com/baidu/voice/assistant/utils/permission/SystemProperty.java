/*
 * Reads Android system properties by reflection on android.os.SystemProperties. It loads that
 * class through the context's class loader in the constructor, and again on demand if the first
 * load failed. Failures are logged, not thrown.
 */
package com.baidu.voice.assistant.utils.permission;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.voice.assistant.log.AppLogger;

public class SystemProperty {
    
    public Context mContext;
    public Class mSystemPropertiesClazz;

    public SystemProperty(Context ctx) {
        mContext = ctx;
        try {
            mSystemPropertiesClazz = mContext.getClassLoader().loadClass("android.os.SystemProperties");
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
        }
    }

    private Class getSystemPropertiesClass() {
        if (mSystemPropertiesClazz != null) {
            return mSystemPropertiesClazz;
        }
        try {
            mSystemPropertiesClazz = mContext.getClassLoader().loadClass("android.os.SystemProperties");
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
        }
        return  mSystemPropertiesClazz;
    }
    
    /**
     * A key counts as present only when its value is non-empty, so a property set to an empty
     * string reads as missing.
     */
    public boolean containsKey(String key) {
        String val = getProperty(key);
        if (!TextUtils.isEmpty(val)){
            return true;
        }
        return false;
    }

    public String getProperty(String key) {
        try {
            Class clazz = getSystemPropertiesClass();
            // get(String) is static, so the class passed as receiver is ignored; if the class
            // never loaded, the null clazz throws here and the catch returns null.
            String value = (String) clazz.getMethod("get", new Class[] { String.class })
                .invoke(clazz, new Object[] { key });
            return value;
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
        }
        return null;
    }
}
