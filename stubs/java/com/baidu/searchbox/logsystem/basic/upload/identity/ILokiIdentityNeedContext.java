/*
 * Stand-in for the crash service's identity context: the app name crash reports carry. Crash reports
 * are not sent.
 */
package com.baidu.searchbox.logsystem.basic.upload.identity;

public interface ILokiIdentityNeedContext {
    String getAppName();
}
