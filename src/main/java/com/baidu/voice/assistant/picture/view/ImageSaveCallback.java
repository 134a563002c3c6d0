/*
 * Callback that receives either the saved image's file path or the error that stopped the save.
 */
package com.baidu.voice.assistant.picture.view;

public interface ImageSaveCallback {
    void onSuccess(String filePath);

    void onFail(Throwable throwable);
}
