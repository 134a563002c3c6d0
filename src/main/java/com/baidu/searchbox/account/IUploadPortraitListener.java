package com.baidu.searchbox.account;

/** Hears how a portrait upload ended (0 success). */
public interface IUploadPortraitListener {
    void onResult(int resultCode, String resultMsg);
}
