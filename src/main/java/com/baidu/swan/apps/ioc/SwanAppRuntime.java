/*
 * Hands out the host's implementation of each runtime service the framework needs, from account,
 * payment and location to video, cookies and logging. Every method is static and returns an
 * interface or abstract type, so callers depend only on that contract, and the binding chosen here
 * applies to every caller at once. Most service getters construct a new object on each call.
 * Others delegate to a static get() on a factory or implementation class, which then decides which
 * instance comes back. The class holds no fields, so calls need no particular order and share no
 * state through it.
 */
package com.baidu.swan.apps.ioc;

import android.app.Application;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.adaptation.implementation.DefaultDeviceInfo;
import com.baidu.swan.apps.adaptation.implementation.DefaultFontSizeConfig;
import com.baidu.swan.apps.adaptation.implementation.DefaultISwanAppBlinkImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultInnerSkipChecker;
import com.baidu.swan.apps.adaptation.implementation.DefaultInnerSkipDispatcher;
import com.baidu.swan.apps.adaptation.implementation.DefaultOpenUrlDecoratorImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSmartLaunchTracer;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppAdQuickAppShortcut;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppBgMusicPlayer;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppBrotliDecrypt;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppChooseMediaCompressImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppCloudRequestImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppCommonParamImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppDocumentImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppFeedbackImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppGuideImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHistoryImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHostOptimizeRuntime;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppImageImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppLogSystem;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppMenuExtension;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppMessenger;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppNightModeImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPageHistory;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPerformanceImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPrefetchImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPreloadImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPrivateBehaviorImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPushIdImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppResourceRelease;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppRuntimeConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppSettingsPageExt;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppSoManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppUBC;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppVrVideoPlayerImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanGameCenterImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanRealNameVerifyImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultUbcStat;
import com.baidu.swan.apps.adaptation.implementation.DefaultWebViewExt;
import com.baidu.swan.apps.adaptation.interfaces.AbsSwanAppNightMode;
import com.baidu.swan.apps.adaptation.interfaces.IBdtls;
import com.baidu.swan.apps.adaptation.interfaces.IContentHelper;
import com.baidu.swan.apps.adaptation.interfaces.IFontSizeConfig;
import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipChecker;
import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipDispatcher;
import com.baidu.swan.apps.adaptation.interfaces.IOpenUrlDecorator;
import com.baidu.swan.apps.adaptation.interfaces.ISmartLaunchTracer;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAdDownload;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAdQuickAppShortcut;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAuthDialogBuilder;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBgMusicPlayer;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBlink;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBoxPrivateBehavior;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBrotliDecrypt;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseAddress;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseMediaCompress;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCloudRequest;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCommonParam;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCookie;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppDeviceInfo;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppDocument;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppFeedback;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppGuide;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHistory;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppImage;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppInlineWidget;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLaunchState;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLifecycle;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLogSystem;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppMessenger;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppNotifyStatus;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppOpenStat;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageHistory;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPrefetch;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPreload;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPushId;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRebateInfo;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppResourceRelease;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRuntimeConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppSettingsPageExt;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppSoManager;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppUBC;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppVrVideoPlayer;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt;
import com.baidu.swan.apps.adaptation.interfaces.ISwanDevicePerformance;
import com.baidu.swan.apps.adaptation.interfaces.ISwanGameCenter;
import com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify;
import com.baidu.swan.apps.adaptation.interfaces.ISwanSailor;
import com.baidu.swan.apps.adaptation.interfaces.IUbcStat;
import com.baidu.swan.apps.core.prefetch.image.fresco.ISwanAppImageRequestWrapper;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppChooseInvoice;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppExtension;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppHostOptimize;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppMap;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppPayment;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppPkgLoadStatus;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppScanCode;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppSocialShare;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppVideoPlayer;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager;
import com.baidu.swan.apps.setting.oauth.SwanAppAuthDialogBuilder;
import com.baidu.swan.apps.upload.IBosManager;
import com.baidu.swan.bdprivate.account.SwanAppAccountImpl_Factory;
import com.baidu.swan.bdprivate.address.SwanAppChooseAddressImpl_Factory;
import com.baidu.swan.bdprivate.cookie.PrivateSwanAppCookieImpl;
import com.baidu.swan.bdprivate.extensions.rebate.RebateInfoManager_Factory;
import com.baidu.swan.bdprivate.invoice.SwanAppChooseInvoiceImpl_Factory;
import com.baidu.swan.facade.bdtls.BdtlsImpl;
import com.baidu.swan.facade.extension.SwanAppExtendSchemeImpl_Factory;
import com.baidu.swan.facade.fresco.SwanAppOpenSourceImageRequestWrapperImpl;
import com.baidu.swan.facade.init.delayinit.SwanAppLaunchStateImplImpl;
import com.baidu.swan.facade.requred.openstat.SwanAppOpenStatImpl_Factory;
import com.baidu.swan.facade.requred.webview.AbTestImpl;
import com.baidu.swan.facade.requred.webview.SwanSailorImpl;
import com.baidu.swan.facade.upload.BosManagerFacadeImpl_Factory;
import com.baidu.swan.facade.utils.ContentHelperImpl_Factory;
import com.baidu.swan.location.SwanAppLocationImpl_Factory;
import com.baidu.swan.map.SwanAppMapImpl_Factory;
import com.baidu.swan.menu.ISwanAppMenuExtension;
import com.baidu.swan.pms.network.ioc.DefaultSwanAppPmsRequest;
import com.baidu.swan.pms.network.ioc.ISwanAppPmsRequest;
import com.baidu.swan.videoplayer.inline.video.SwanAppInlineWidgetImpl;
import com.baidu.swan.videoplayer.media.video.impl.SwanAppVideoPlayerImpl;
import com.baidu.voice.assistant.swan.SwanAppConfigImpl_Factory;
import com.baidu.voice.assistant.swan.SwanAppEntry_Factory;
import com.baidu.voice.assistant.swan.barcode.SwanAppScanCodeImpl;
import com.baidu.voice.assistant.swan.payment.SwanAppPaymentImpl_Factory;
import com.baidu.voice.assistant.swan.share.SwanAppSocialShareImpl;
import com.baidu.voice.assistant.swan.zid.SwanAppZidManagerImpl;

/**
 * Declared final and holding only static methods, so replacing the implementation behind a service
 * means editing the body of its getter here; neither subclassing nor instance overrides can change
 * what callers receive.
 */
public final class SwanAppRuntime {
    /**
     * The public constructor builds an object with no state; every lookup is static, so callers
     * never need an instance to reach a service.
     */
    public SwanAppRuntime() {
    }

    /**
     * Reads the application from AppRuntime on every call instead of caching it, so the result is
     * whatever application AppRuntime holds at the moment of the call.
     */
    public static Application getAppContext() {
        return AppRuntime.getApplication();
    }

    /**
     * Instantiates the default class nested inside the ISwanAppAdDownload interface itself; each
     * call produces a separate object, so anything set on one returned instance is not visible
     * through the next call.
     */
    public static ISwanAppAdDownload getAppDownloadRuntime() {
        return new ISwanAppAdDownload.DefaultSwanAppAdDownloadImpl();
    }

    /**
     * Instance selection is left to BosManagerFacadeImpl_Factory.get(). Unlike the getters here
     * that use new, whether repeated calls share one object depends on that factory, not on this
     * method.
     */
    public static IBosManager getBosManager() {
        return BosManagerFacadeImpl_Factory.get();
    }

    /**
     * Unlike most default implementations in this class, the background music player comes from
     * the class's static get() rather than a constructor, so this getter does not decide whether a
     * fresh player is made on each call.
     */
    public static ISwanAppBgMusicPlayer getBgMusicPlayerRuntime() {
        return DefaultSwanAppBgMusicPlayer.get();
    }

    /**
     * A new BdtlsImpl per call. Any state it accumulates lives only as long as the caller keeps
     * the reference, so a caller needing continuity across calls must hold on to its own instance.
     */
    public static IBdtls getBdtls() {
        return new BdtlsImpl();
    }

    public static ISwanAppBlink getBlinkRuntime() {
        return new DefaultISwanAppBlinkImpl();
    }

    public static ISwanAppBoxPrivateBehavior getBoxPrivateBehaviorRuntime() {
        return new DefaultSwanAppPrivateBehaviorImpl();
    }

    /**
     * Brotli decryption is bound to the default implementation, built fresh for every request
     * through this getter.
     */
    public static ISwanAppBrotliDecrypt getBrotliRuntime() {
        return new DefaultSwanAppBrotliDecrypt();
    }

    public static ISwanAppChooseMediaCompress getChooseMediaRuntime() {
        return new DefaultSwanAppChooseMediaCompressImpl();
    }

    /**
     * Returns a cloud request object of type ISwanAppCloudRequest, not a URL value, and constructs
     * a new one each time.
     */
    public static ISwanAppCloudRequest getCloudUrl() {
        return new DefaultSwanAppCloudRequestImpl();
    }

    public static ISwanAppCommonParam getCommonParamRuntime() {
        return new DefaultSwanAppCommonParamImpl();
    }

    /**
     * Returns ISwanAppConfig from its factory. This is a different contract from getConfig(),
     * which returns ISwanAppRuntimeConfig, so callers must choose by the interface they need
     * rather than by the similar method names.
     */
    public static ISwanAppConfig getConfigRuntime() {
        return SwanAppConfigImpl_Factory.get();
    }

    public static IContentHelper getContentHelper() {
        return ContentHelperImpl_Factory.get();
    }

    public static IOpenUrlDecorator getOpenUrlDecorator() {
        return new DefaultOpenUrlDecoratorImpl();
    }

    /**
     * Cookie handling is bound to the bdprivate package's implementation instead of an adaptation
     * default; each call constructs a new PrivateSwanAppCookieImpl.
     */
    public static ISwanAppCookie getCookieRuntime() {
        return new PrivateSwanAppCookieImpl();
    }

    public static ISwanAppDeviceInfo getDeviceInfo() {
        return new DefaultDeviceInfo();
    }

    public static ISwanAppDocument getDocumentRuntime() {
        return new DefaultSwanAppDocumentImpl();
    }

    /**
     * Extension scheme handling comes from SwanAppExtendSchemeImpl_Factory, which decides which
     * ISwanAppExtension instance is returned.
     */
    public static ISwanAppExtension getExtensionRuntime() {
        return SwanAppExtendSchemeImpl_Factory.get();
    }

    public static IFontSizeConfig getFontSizeConfig() {
        return new DefaultFontSizeConfig();
    }

    /**
     * General history and page history are separate contracts; see getPageHistoryRuntime() for the
     * other one. Both getters return new default objects per call.
     */
    public static ISwanAppHistory getHistoryRuntime() {
        return new DefaultSwanAppHistoryImpl();
    }

    public static ISwanAppImage getImageRuntime() {
        return new DefaultSwanAppImageImpl();
    }

    /**
     * Inline widget support is bound to the video player module's inline implementation and is
     * distinct from getVideoPlayerRuntime() and getVrVideoPlayerRuntime(), which return other
     * contracts.
     */
    public static ISwanAppInlineWidget getInlineWidgetRuntime() {
        return new SwanAppInlineWidgetImpl();
    }

    /**
     * The checker and the dispatcher are obtained through separate getters, each as its own new
     * object. A caller that checks and then dispatches gets two objects that share nothing through
     * this class.
     */
    public static IInnerSkipChecker getInnerSkipChecker() {
        return new DefaultInnerSkipChecker();
    }

    public static IInnerSkipDispatcher getInnerSkipDispatcher() {
        return new DefaultInnerSkipDispatcher();
    }

    public static ISwanAppLaunchState getLaunchStateRuntime() {
        return new SwanAppLaunchStateImplImpl();
    }

    /**
     * The lifecycle contract is served by SwanAppEntry_Factory, so the object receiving lifecycle
     * calls is whichever one that factory returns.
     */
    public static ISwanAppLifecycle getLifecycle() {
        return SwanAppEntry_Factory.get();
    }

    /**
     * Location and map services each come from their own factory, so their instance reuse is
     * governed by those factories rather than here.
     */
    public static ISwanAppLocation getLocationRuntime() {
        return SwanAppLocationImpl_Factory.get();
    }

    public static ISwanAppMap getMapRuntime() {
        return SwanAppMapImpl_Factory.get();
    }

    public static ISwanAppMenuExtension getMenuExtensionRuntime() {
        return new DefaultSwanAppMenuExtension();
    }

    public static ISmartLaunchTracer getSmartLaunchTracer() {
        return new DefaultSmartLaunchTracer();
    }

    /**
     * Returns an abstract class rather than an interface, so any replacement implementation must
     * extend AbsSwanAppNightMode instead of merely implementing an interface.
     */
    public static AbsSwanAppNightMode getNightModeRuntime() {
        return new DefaultSwanAppNightModeImpl();
    }

    /**
     * Like the ad download default, this instantiates a default class nested inside its own
     * interface, ISwanAppNotifyStatus.
     */
    public static ISwanAppNotifyStatus getNotifyStatusRuntime() {
        return new ISwanAppNotifyStatus.DefaultSwanAppNotifyStatusImpl();
    }

    public static ISwanAppOpenStat getOpenStat() {
        return SwanAppOpenStatImpl_Factory.get();
    }

    public static ISwanAppPageHistory getPageHistoryRuntime() {
        return new DefaultSwanAppPageHistory();
    }

    /**
     * Payment is resolved through SwanAppPaymentImpl_Factory from the voice assistant package,
     * alongside the config and lifecycle factories used above.
     */
    public static ISwanAppPayment getPaymentRuntime() {
        return SwanAppPaymentImpl_Factory.get();
    }

    /**
     * Another nested default: the class lives inside ISwanAppPkgLoadStatus, and a new one is
     * created per call.
     */
    public static ISwanAppPkgLoadStatus getPkgLoadStatusRuntime() {
        return new ISwanAppPkgLoadStatus.DefaultSwanAppPkgLoadStatus();
    }

    public static ISwanAppPreload getPreloadRuntime() {
        return new DefaultSwanAppPreloadImpl();
    }

    public static ISwanAppPrefetch getPrefetchRuntime() {
        return new DefaultSwanAppPrefetchImpl();
    }

    public static ISwanAppPushId getPushId() {
        return new DefaultSwanAppPushIdImpl();
    }

    /**
     * Returns ISwanAppRuntimeConfig, which is not the ISwanAppConfig that getConfigRuntime()
     * returns. A new default object is created on each call.
     */
    public static ISwanAppRuntimeConfig getConfig() {
        return new DefaultSwanAppRuntimeConfigImpl();
    }

    public static ISwanAppScanCode getScanCodeRuntime() {
        return new SwanAppScanCodeImpl();
    }

    public static ISwanAppSoManager getSoManagerRuntime() {
        return new DefaultSwanAppSoManager();
    }

    @Deprecated
    public static ISwanAppUBC getUBC() {
        return new DefaultSwanAppUBC();
    }

    /**
     * Full video playback is bound to the video player module's implementation. The inline widget
     * and VR player getters return separate contracts backed by other classes.
     */
    public static ISwanAppVideoPlayer getVideoPlayerRuntime() {
        return new SwanAppVideoPlayerImpl();
    }

    public static ISwanDevicePerformance getSwanDevicePerformance() {
        return new DefaultSwanAppPerformanceImpl();
    }

    public static ISwanGameCenter getSwanGameCenterRuntime() {
        return new DefaultSwanGameCenterImpl();
    }

    public static ISwanAppVrVideoPlayer getVrVideoPlayerRuntime() {
        return new DefaultSwanAppVrVideoPlayerImpl();
    }

    public static ISwanAppWebViewExt getWebViewExt() {
        return new DefaultWebViewExt();
    }

    /**
     * Each call constructs a new SwanAppZidManagerImpl, so this getter keeps no single shared
     * manager of its own.
     */
    public static ISwanAppZidManager getZidManagerRuntime() {
        return new SwanAppZidManagerImpl();
    }

    public static ISwanRealNameVerify getRealNameVerifyHelper() {
        return new DefaultSwanRealNameVerifyImpl();
    }

    public static ISwanAppResourceRelease getResourceReleaseRuntime() {
        return new DefaultSwanAppResourceRelease();
    }

    public static ISwanAppAdQuickAppShortcut getQuickAppShortcutHelper() {
        return new DefaultSwanAppAdQuickAppShortcut();
    }

    public static ISwanAppFeedback getFeedbackRuntime() {
        return new DefaultSwanAppFeedbackImpl();
    }

    /**
     * Social sharing and scan code come from the voice assistant package and are built with new,
     * not through a factory.
     */
    public static ISwanAppSocialShare getSocialShareRuntime() {
        return new SwanAppSocialShareImpl();
    }

    public static ISwanAppAbTest getSwanAppAbTestRuntime() {
        return new AbTestImpl();
    }

    /**
     * Account, address and invoice services all come from bdprivate factories, so any instance
     * sharing among callers depends on those factories.
     */
    public static ISwanAppAccount getSwanAppAccountRuntime() {
        return SwanAppAccountImpl_Factory.get();
    }

    /**
     * The auth dialog builder is constructed directly, one builder per call, so settings applied
     * to one builder never carry over to another caller.
     */
    public static ISwanAppAuthDialogBuilder getSwanAppAuthDialogRuntime() {
        return new SwanAppAuthDialogBuilder();
    }

    public static ISwanAppChooseAddress getSwanAppChooseAddressRuntime() {
        return SwanAppChooseAddressImpl_Factory.get();
    }

    public static ISwanAppChooseInvoice getSwanAppChooseInvoiceRuntime() {
        return SwanAppChooseInvoiceImpl_Factory.get();
    }

    public static ISwanAppGuide getSwanAppGuide() {
        return new DefaultSwanAppGuideImpl();
    }

    public static ISwanAppHostOptimize getSwanAppHostOptimizeRuntime() {
        return new DefaultSwanAppHostOptimizeRuntime();
    }

    public static ISwanAppLogSystem getSwanAppLogSystem() {
        return new DefaultSwanAppLogSystem();
    }

    public static ISwanAppMessenger getSwanAppMessenger() {
        return new DefaultSwanAppMessenger();
    }

    /**
     * Rebate information is obtained from RebateInfoManager_Factory.get() rather than constructed
     * here.
     */
    public static ISwanAppRebateInfo getSwanAppRebateInfo() {
        return RebateInfoManager_Factory.get();
    }

    public static ISwanAppSettingsPageExt getSwanAppSettingsPageExt() {
        return new DefaultSwanAppSettingsPageExt();
    }

    /**
     * The sailor and A/B test services are both taken from the facade's requred.webview package
     * and are created with new on each call.
     */
    public static ISwanSailor getSwanSailorRuntime() {
        return new SwanSailorImpl();
    }

    /**
     * IUbcStat is a separate contract from the deprecated getUBC() above; this returns a new
     * DefaultUbcStat.
     */
    public static IUbcStat getUbcStat() {
        return new DefaultUbcStat();
    }

    /**
     * Image request wrapping is a different contract from getImageRuntime(); this returns a new
     * SwanAppOpenSourceImageRequestWrapperImpl each call.
     */
    public static ISwanAppImageRequestWrapper getImageRequestWrapper() {
        return new SwanAppOpenSourceImageRequestWrapperImpl();
    }

    /**
     * The Pms request default comes from the pms network ioc package rather than the adaptation
     * implementations used by most getters, and is constructed fresh on every call.
     */
    public static ISwanAppPmsRequest getSwanAppPmsRequest() {
        return new DefaultSwanAppPmsRequest();
    }
}
