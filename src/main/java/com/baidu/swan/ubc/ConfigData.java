/*
 * Mutable pair of an id string and a type string, set in the constructor and changeable through
 * setters.
 */
package com.baidu.swan.ubc;

public class ConfigData {
    public String mId;
    public String mType;

    public ConfigData(String id, String type) {
        this.mId = id;
        this.mType = type;
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
