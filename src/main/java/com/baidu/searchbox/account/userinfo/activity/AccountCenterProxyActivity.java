/*
 * Opens the account center page through the passport SDK, then closes this activity right after
 * starting the load. onCreate fills an AccountCenterDTO and passes it with an anonymous callback.
 * The DTO hides personal data, adds thirdparty=0, turns handleLogin on and carries the box
 * session's bduss when logged in. The callback sends a finish result with code -10001 to the
 * native login flow. It copies a changed bduss from the SAPI session into the box account's
 * sessions, and routes jump URLs through the app's scheme router with the user's uk added. Most
 * methods run their body only when no interceptor is set or the interceptor returns null.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.BoxSapiAccountManager;
import com.baidu.android.app.account.PassSapiHelper;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.PassNameValuePair;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountLoginListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.appframework.BaseActivity;
import com.baidu.searchbox.skin.NightModeHelper;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountCenterProxyActivity extends BaseActivity {
    public static final String DEFAULT_DISAPPEAR = "0";
    /**
     * Name of the extra request parameter that onCreate adds to the account center DTO, always
     * with the value "0".
     */
    public static final String THIRD_PARTY = "thirdparty";
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public AccountCenterProxyActivity() {
        // Titan hotfix hook for the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            // Bit 0 of the returned flag decides whether the interceptor also runs its own init
            // body with this instance as the receiver.
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result takes the place of the whole body, including the
        // super.onCreate call.
        if (interceptable == null || interceptable.invokeL(1048576, this, savedInstanceState) == null) {
            super.onCreate(savedInstanceState);
            PassSapiHelper.configTitle();
            PassportSDK passportSDK = PassportSDK.getInstance();
            final AccountCenterDTO accountCenterDTO = new AccountCenterDTO();
            accountCenterDTO.paramsList.add(AccountCenterDTO.HIDE_PERSONAL_DATA);
            accountCenterDTO.sweepLightLoading = true;
            accountCenterDTO.paramsList.add(new PassNameValuePair(THIRD_PARTY, "0"));
            accountCenterDTO.handleLogin = true;
            BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
            // bduss stays unset when nobody is logged in; otherwise it is read from the box
            // session under the key BoxAccount_bduss.
            if (accountManager.isLogin()) {
                accountCenterDTO.bduss = accountManager.getSession("BoxAccount_bduss");
            }
            // The night mode switch state is written into the shared SAPI configuration before the
            // load call, not after it.
            SapiAccountManager.getInstance().getConfignation().isNightMode = NightModeHelper.getNightModeSwitcherState();
            passportSDK.loadAccountCenter(new AccountCenterCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext context = TitanRuntime.newInitContext();
                        // The captured outer activity and DTO are passed to the interceptor as
                        // init arguments.
                        context.initArgs = new Object[]{AccountCenterProxyActivity.this, accountCenterDTO};
                        interceptable2.invokeUnInit(65536, context);
                        if ((context.flag & 1) != 0) {
                            context.thisArg = this;
                            interceptable2.invokeInitBody(65536, context);
                        }
                    }
                }

                @Override
                public void onFinish(AccountCenterResult accountCenterResult) {
                    Interceptable interceptable2 = $ic;
                    // The login flow starts only when handleLogin is still set on the DTO and the
                    // result code is exactly -10001; every other result is left alone here.
                    if ((interceptable2 == null || interceptable2.invokeL(1048577, this, accountCenterResult) == null) && accountCenterDTO.handleLogin && accountCenterResult.getResultCode() == -10001) {
                        AccountCenterProxyActivity.this.gotoBaiduLogin(accountCenterResult);
                    }
                }

                @Override
                public void onSocialBind(String resultInfo) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048579, this, resultInfo) == null) {
                    }
                }

                @Override
                public void onBdussChange() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                        super.onBdussChange();
                        // Takes the new bduss from the current SAPI session; a null session, an
                        // empty bduss or a missing box account ends the update with nothing
                        // written.
                        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
                        if (sapiAccount != null) {
                            String bduss = sapiAccount.bduss;
                            if (TextUtils.isEmpty(bduss)) {
                                return;
                            }
                            BoxSapiAccountManager sapiAccountManager = (BoxSapiAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
                            BoxAccount boxAccount = sapiAccountManager.getBoxAccount();
                            if (boxAccount == null) {
                                return;
                            }
                            // The same updated box account object is then written to the local,
                            // cookie and SAPI sessions in turn, so all three carry the new bduss.
                            boxAccount.bduss = bduss;
                            sapiAccountManager.getLocalSession().setSesstion(boxAccount);
                            sapiAccountManager.getCookieSession().setSesstion(boxAccount);
                            sapiAccountManager.getSapiSession().setSesstion(boxAccount);
                        }
                    }
                }

                @Override
                public void onJumpTo(String url) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048578, this, url) == null) {
                        super.onJumpTo(url);
                        if (!TextUtils.isEmpty(url)) {
                            BoxSapiAccountManager sapiAccountManager = (BoxSapiAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
                            BoxAccount account = sapiAccountManager.getBoxAccount();
                            String targetUrl = url;
                            if (account != null && !TextUtils.isEmpty(account.getUk())) {
                                targetUrl = targetUrl + (targetUrl.contains("?") ? "&" : "?") + "uk=" + account.getUk();
                            }
                            // Uri.encode percent-encodes the whole target, so its own ? and & stay
                            // inside the single url parameter of the scheme.
                            String schemeUrl = "baiduboxapp://v1/easybrowse/open?url=" + Uri.encode(targetUrl);
                            BoxAccountRuntime.getLoginContext().routerInvokeScheme(schemeUrl);
                        }
                    }
                }
            }, accountCenterDTO);
            // The activity finishes as soon as the load call returns. The callbacks above still
            // reach it through AccountCenterProxyActivity.this.
            finish();
        }
    }

    /**
     * Starts the native login with source personal_headerphone and with user setting and voice
     * login turned on. After a successful login, the account center result reloads its own jump
     * URL, but only while isEffective() returns true for this activity. The failure and cancel
     * callbacks do nothing.
     */
    final void gotoBaiduLogin(final AccountCenterResult result) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65538, this, result) == null) {
            UserAccountActionItem mLoginSrc = new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN, UserAccountActionItem.UserAccountType.NATIVE, "personal_headerphone");
            LoginParams params = new LoginParams.Builder().setLoginSrc(mLoginSrc).setNeedUserSettingForLogin(true).setVoiceLogin(true).build();
            BoxAccountManager accountMgr = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
            accountMgr.login(BoxAccountRuntime.getAppContext(), params, new IAccountLoginListener() {
                public static Interceptable $ic;

                @Override
                public void onFailed(BoxAccount.ErrorBean errorBean) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, errorBean) == null) {
                    }
                }

                @Override
                public void onCancel() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048577, this) == null) {
                    }
                }

                @Override
                public void onSuccess(BoxAccount account) {
                    Interceptable interceptable2 = $ic;
                    if ((interceptable2 == null || interceptable2.invokeL(1048578, this, account) == null) && AccountCenterProxyActivity.this.isEffective()) {
                        result.loadUrl(result.getJumpUrl());
                    }
                }
            });
        }
    }
}
