/*
 * Holds an open BDUSS reply on top of BoxSapiResult's code and message: bduss and openBduss, uid,
 * unionid, displayname, an int flag and tplStokenMap, each with a plain getter and setter. No
 * field is checked or derived, so each getter returns exactly what its setter last stored, or the
 * default (null, or 0 for flag) when nothing was set.
 */
package com.baidu.searchbox.account.result;

import java.util.Map;

/** An open-platform BDUSS issued for the signed-in account. */
public class AccountOpenBdussResult extends BoxSapiResult {
    private String bduss;
    private String displayname;
    private int flag;
    private String openBduss;
    private Map<String, String> tplStokenMap;
    private String uid;
    private String unionid;

    public String getBduss() {
        return bduss;
    }

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getOpenBduss() {
        return openBduss;
    }

    public void setOpenBduss(String openBduss) {
        this.openBduss = openBduss;
    }

    public Map<String, String> getTplStokenMap() {
        return tplStokenMap;
    }

    /**
     * Stores the map reference itself, so later changes the caller makes to that map show through
     * getTplStokenMap.
     */
    public void setTplStokenMap(Map<String, String> tplStokenMap) {
        this.tplStokenMap = tplStokenMap;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
