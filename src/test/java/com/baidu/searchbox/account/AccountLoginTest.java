/*
 * Robolectric tests of the account login flow. combineLogin starts a LoginActivity, which each
 * test builds from the started intent, fills in and submits. setUp attaches the runtime and calls
 * App.start() before every test, and the account manager is fetched from the service manager by
 * reference. The login callback writes its result code into a one-element array that starts at
 * Integer.MIN_VALUE, so that value means the callback has not run. Status listeners record each
 * new login state. The tests cover a login followed by logout, a refused empty password, back as
 * cancel, and a share login that falls back to the login screen.
 */
package com.baidu.searchbox.account;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.searchbox.common.runtime.AppRuntimeInit;
import com.baidu.voice.assistant.testing.App;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.searchbox.account.component.BoxAccountConstants;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.voice.assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1 and 2: log in through the app's login bridge, read the session, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginTest {

    @Before
    public void setUp() {
        AppRuntimeInit.onApplicationattachBaseContext(ApplicationProvider.getApplicationContext());
        App.start();
    }


    private static void idle() {
        // Runs the posted main-looper tasks, so UI work triggered by clicks finishes before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a password login from a screen and returns the login screen it opened. */
    private static LoginActivity startLogin(BoxAccountManager manager, FragmentActivity host, int[] result) {
        LoginParams params = new LoginParams.Builder().setLoginMode(BoxAccountConstants.MODE_MOBILE_LOGIN)
                .setLoginSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN,
                        UserAccountActionItem.UserAccountType.NATIVE, "test")).build();
        // The callback stores its code in result[0] so the test can read it after idling.
        manager.combineLogin(host, params, BoxAccountManager.LOGIN_FLAG_ALL, code -> result[0] = code);
        // combineLogin only starts the login screen. Its intent is read from the host's shadow and
        // then built and set up as a real activity.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static void submit(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.sapi_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.sapi_login_password)).setText(password);
        // The text is set before the click so that the submit handler reads both fields, and
        // idling afterwards lets the submit's main-looper work finish.
        login.findViewById(R.id.sapi_login_submit).performClick();
        idle();
    }

    @Test
    public void loginReachesSessionAndListenersThenLogoutClearsIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        List<Boolean> states = new ArrayList<>();
        manager.addLoginStatusChangedListener((oldStatus, newStatus) -> states.add(newStatus));
        int[] result = {Integer.MIN_VALUE};

        submit(startLogin(manager, host, result), "user1", "secret");
        // Waits until the callback has run, because the login completes asynchronously.
        App.idleUntil(() -> result[0] != Integer.MIN_VALUE);

        assertEquals(BoxAccountManager.ERROR_LOGIN_SUCCESS, result[0]);
        assertTrue(manager.isLogin());
        assertEquals("user1", manager.getBoxAccount().getDisplayname());
        assertFalse(TextUtils.isEmpty(manager.getSession("BoxAccount_bduss")));
        // The most recent status passed to the listener is logged in, and after logout it is
        // logged out.
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));

        manager.logout(new LogoutParams.Builder().build());
        idle();
        assertFalse(manager.isLogin());
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
    }

    @Test
    public void emptyPasswordIsRefusedOnTheLoginScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        int[] result = {Integer.MIN_VALUE};
        LoginActivity login = startLogin(manager, host, result);

        submit(login, "user2", "");

        assertFalse(manager.isLogin());
        // The callback never ran, and the login screen shows a non-empty error instead.
        assertEquals(Integer.MIN_VALUE, result[0]);
        assertFalse(TextUtils.isEmpty(((TextView) login.findViewById(R.id.sapi_login_error)).getText()));
    }

    @Test
    public void backOnTheLoginScreenReportsCancel() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        int[] result = {Integer.MIN_VALUE};
        LoginActivity login = startLogin(manager, host, result);

        login.onBackPressed();
        idle();

        assertFalse(manager.isLogin());
        // Back reports some code that is neither success nor the not-yet-called value.
        assertTrue(result[0] != BoxAccountManager.ERROR_LOGIN_SUCCESS && result[0] != Integer.MIN_VALUE);
    }

    /** A share login for an account the device no longer shares (another app, another name) opens the login screen instead. */
    @Test
    public void shareLoginWithoutThatSharedAccountOpensTheLoginScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        LoginParams params = new LoginParams.Builder().setLoginMode(BoxAccountManager.SHARE_LOGIN)
                .setShareLoginApp("baiduboxapp").setShareLoginDisplayname("user3")
                .setLoginSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN,
                        UserAccountActionItem.UserAccountType.NATIVE, "test")).build();

        // The callback's code is ignored, because the test checks only which activity is started.
        manager.combineLogin(host, params, BoxAccountManager.LOGIN_FLAG_ALL, code -> { });
        idle();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
