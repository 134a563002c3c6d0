/*
 * Lists handset makers, each paired with the name string that is checked against the running
 * device.
 */
package com.baidu.voice.assistant.structure;

import android.os.Build;

public enum  Phone {
    XIAOMI("Xiaomi"),
    OPPO("OPPO"),
    VIVO("vivo"),
    HUAWEI("HUAWEI"),
    SONY("Sony"),
    SAMSUNG("samsung");
    private String value;
    Phone(String value){
        this.value=value;
    }

    /**
     * Either the manufacturer or the brand matching, ignoring case, counts as the current phone.
     */
    boolean isCurrent(){
        return value.equalsIgnoreCase(Build.MANUFACTURER) || value.equalsIgnoreCase(Build.BRAND);
    }
}
