/*
 * Receives whether every requested permission was granted, together with the granted and denied
 * lists.
 */
package com.baidu.voice.assistant.permission.callback;

import java.util.List;

/**
 * 运行时权限请求结果。
 */
public interface RequestCallback {
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
