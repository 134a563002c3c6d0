/*
 * Stand-in for the splash-ad SDK's host interface: the values the app hands the SDK, registered in
 * REF.
 */
package com.baidu.prologue.basic.runtime;

import android.content.Context;

import com.baidu.prologue.router.H5CallBack;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Host values for the splash-ad code; set REF before ClickInfoProvider.getScreenPixels, which
 * reads it unchecked.
 */
public interface IAppContext {
    AtomicReference<IAppContext> REF = new AtomicReference<>();

    Context appContext();

    String osVersion();

    String cuid();

    String userAgent();

    String model();

    String imei();

    String packageName();

    String androidId();

    String baiduId();

    String prettyUA();

    String[] location();

    boolean openH5(String url, H5CallBack callBack);

    int buleLogoId();

    int buttomLogoId();

    int whiteLogoId();

    String cFrom();

    String from();

    String clientVersion();

    String coordinateType();

    boolean debug();

    String debugHost();

    String eid();

    boolean isScreenLandscape();

    int netConnectTimeOut();

    String oaid();

    String pid();

    String productID();

    String uid();
}
