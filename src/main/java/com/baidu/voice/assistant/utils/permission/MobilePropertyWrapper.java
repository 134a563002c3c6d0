/*
 * Looks up a key first in a Properties object and then in system properties, so the Properties
 * value wins and system properties are the fallback; either source may be null and is then
 * skipped.
 */
package com.baidu.voice.assistant.utils.permission;

import android.text.TextUtils;

import java.util.Properties;

public class MobilePropertyWrapper {
    public Properties mProperties;
    public SystemProperty mSystemProperty;
    
    public MobilePropertyWrapper(Properties properties, SystemProperty systemProperty) {
        mProperties = properties;
        mSystemProperty = systemProperty;
    }

    /**
     * True if the key is in mProperties even with an empty value; otherwise defers to
     * SystemProperty, which needs a non-empty value.
     */
    public boolean containsKey(String key) {
        if(mProperties != null && mProperties.containsKey(key)){
            return true;
        }else {
            return (mSystemProperty != null && mSystemProperty.containsKey(key));
        }
    }

    public String getProperty(String key) {
        String val = null;
        if (mProperties != null) {
            val = mProperties.getProperty(key);
        }
        if (TextUtils.isEmpty(val)) {
            if (mSystemProperty != null) {
                val = mSystemProperty.getProperty(key);
            }
        }
        return val;
    }
}
