/*
 * Stand-in for the common-params library's ICommonParamContext: the app's own common parameters
 * (channel ids, session, device id), supplied by the app through the service locator.
 */
package com.baidu.common.param;

public interface ICommonParamContext {
    String getCfrom();

    String getFrom();

    String getBDVCInfo();

    String getSid();

    String getDeviceId();
}
