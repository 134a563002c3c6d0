/*
 * Robolectric tests for NicknameGuideDialog. Most tests build a bare FragmentActivity host, show
 * the dialog through the show helper, then drive its fields and buttons directly. The tests
 * configured with AssistantApplication override the class-level Application: they launch the real
 * app, log in, and wait for the guide to appear or close. setUp attaches the runtime and starts
 * Fresco before every test, and tearDown shuts Fresco down, so each test gets a fresh image
 * pipeline. The save helper builds on show, and the refused-nickname test chains three saves on
 * one account.
 */
package com.baidu.searchbox.account.dialog;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.searchbox.common.runtime.AppRuntimeInit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.INickNameGuideDialogListener;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.R;
import com.baidu.voice.assistant.app.AssistantApplication;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The nickname guide shows (after a login that asks for it too), refuses an empty name, closes (the profile editor is ProfileEditTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NicknameGuideDialogTest {

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        // Attaches the test application to the app runtime before any dialog or service is used.
        AppRuntimeInit.onApplicationattachBaseContext(app);
        // Native code is disabled because Robolectric runs on the JVM without Fresco's native
        // image libraries. The shutDown in tearDown pairs with this, so the next test's initialize
        // starts fresh.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).experiment().setNativeCodeDisabled(true).build());
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
    }


    /**
     * Builds a dialog with a preset suggested nickname, a source and a listener, then shows it
     * under the tag "nickname". The one-element array lets the anonymous listener record a
     * dismissByModifySuccess call where the caller can read it; isShowSuccess is ignored.
     */
    private static NicknameGuideDialog show(FragmentActivity host, boolean[] dismissed) {
        NicknameGuideDialog dialog = new NicknameGuideDialog();
        dialog.mShowNickname = "小度";
        dialog.source = "test";
        dialog.listener = new INickNameGuideDialogListener() {
            @Override
            public void dismissByModifySuccess(boolean success) {
                dismissed[0] = true;
            }

            @Override
            public void isShowSuccess(boolean isShowSuccess, int errorCode) {
            }
        };
        dialog.show(host.getSupportFragmentManager(), "nickname");
        // Showing a DialogFragment only schedules a fragment transaction; idling the paused main
        // looper runs it, so getView and the mInput/mConfirm fields are set before this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void guideShowsTheSuggestedNicknameAndEditsIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NicknameGuideDialog dialog = show(host, new boolean[1]);
        // Before editing, the read-only text view shows mShowNickname as given.
        assertEquals("小度", dialog.mInputTV.getText().toString());

        // After switching to the editable field, text typed into mInputET must be mirrored into
        // mInputTV and must leave confirm enabled.
        dialog.setInputEditable();
        dialog.mInputET.setText("小度同学");

        assertEquals("小度同学", dialog.mInputTV.getText().toString());
        assertTrue(dialog.mConfirmBT.isEnabled());
    }

    @Test
    public void emptyNicknameIsRefused() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NicknameGuideDialog dialog = show(host, new boolean[1]);

        // Clearing the field must disable confirm, while the error message stays GONE: an empty
        // name is refused silently rather than with a message.
        dialog.mInputET.setText("");

        assertFalse(dialog.mConfirmBT.isEnabled());
        assertEquals(View.GONE, dialog.mErrorMsgTV.getVisibility());
    }

    @Test
    public void cancelClosesAndTellsTheListener() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] dismissed = new boolean[1];
        NicknameGuideDialog dialog = show(host, dismissed);

        // The click goes through the dialog's own cancel handling; idling then runs the dismissal,
        // after which the listener must have fired and the fragment must be detached.
        dialog.getView().findViewById(R.id.nickname_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dismissed[0]);
        assertFalse(dialog.isAdded());
    }

    /** A login that asks for the user's settings (the login views' one-tap and share logins do; the app's own logins don't) offers the guide on the app's screen. */
    @Test
    @Config(application = AssistantApplication.class)
    public void loginAskingForItShowsTheGuideOnTheAppsScreen() {
        // Uses the real application so the account service and login screens exist; privacy is
        // agreed first, and the launch is followed into MainActivity.
        App.agreePrivacy();
        MainActivity main = App.follow(App.launch().get(), MainActivity.class).get();
        BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        // setNeedUserSettingForLogin(true) is the flag under test; the source item only tags the
        // login, and the callback ignores the result code.
        manager.combineLogin(main, new LoginParams.Builder().setNeedUserSettingForLogin(true).setLoginSrc(new UserAccountActionItem(
                UserAccountActionItem.UserAccountAction.LOGIN, UserAccountActionItem.UserAccountType.NATIVE, "test")).build(), 0, code -> { });
        // Waits for the login dialog fragment, since combineLogin brings it up asynchronously.
        App.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("AccountLoginDialogManager") != null);
        View view = main.getSupportFragmentManager().findFragmentByTag("AccountLoginDialogManager").requireView();
        ((EditText) view.findViewById(R.id.phone)).setText("13800000003");
        view.findViewById(R.id.sapi_sms_get_code).performClick();
        ((EditText) view.findViewById(R.id.sapi_sms_code)).setText(ShadowToast.getTextOfLatestToast().replaceAll("\\D", ""));
        view.findViewById(R.id.sapi_sms_login).performClick();

        // There is no assertion after this wait: the test passes only once a fragment tagged
        // nickname_guide_dialog is attached.
        App.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("nickname_guide_dialog") != null);
    }

    /** A pressed button that loses its gesture to a cancel (a scrolling parent took it) is no longer dimmed. */
    @Test
    public void aCancelledPressLeavesTheButtonUndimmed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View cancel = show(host, new boolean[1]).getView().findViewById(R.id.nickname_cancel);
        // Both events share t as their down time, so the cancel belongs to the same gesture as the
        // down.
        long t = SystemClock.uptimeMillis();

        cancel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The cancel arrives 30 ms later at the same point with no ACTION_UP, so the button gets
        // no click.
        cancel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_CANCEL, 1, 1, 0));

        // Full opacity, within 0.001, is expected once the gesture is cancelled.
        assertEquals(1f, cancel.getAlpha(), 0.001f);
    }

    /** The app started from its launcher and logged in with the given phone on its login screen. */
    private static ActivityController<MainActivity> loggedIn(String phone) {
        App.agreePrivacy();
        ActivityController<MainActivity> main = App.follow(App.launch().get(), MainActivity.class);
        App.login(main.get(), phone);
        return main;
    }

    /** The server's answer to the guide comes after the user sent the app to the background: no guide, and no crash. */
    @Test
    @Config(application = AssistantApplication.class)
    public void guideAnsweredAfterTheAppWentToTheBackgroundIsNotShown() {
        ActivityController<MainActivity> main = loggedIn("13800000037");
        // Stays 0 until isShowSuccess is called, then becomes 1 if the guide showed or -1 if it
        // did not; the wait below depends on that change.
        int[] shown = {0};
        NickNameDialogManager.showNicknameDialogForLogin(main.get(), "test", new INickNameGuideDialogListener() {
            @Override
            public void dismissByModifySuccess(boolean success) {
            }

            @Override
            public void isShowSuccess(boolean isShowSuccess, int errorCode) {
                shown[0] = isShowSuccess ? 1 : -1;
            }
        });
        // Paused and stopped right after the request and before any idling, so the answer can only
        // arrive while the activity is in the background.
        main.pause().stop();

        App.idleUntil(() -> shown[0] != 0);
        assertEquals(-1, shown[0]);
        // Besides the listener's -1, no guide fragment may have been added to the stopped
        // activity.
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("nickname_guide_dialog"));
    }

    /** Types a nickname into a new guide and confirms it; answers the guide once it closed or shows why not. */
    private static NicknameGuideDialog save(FragmentActivity host, String nickname) {
        NicknameGuideDialog dialog = show(host, new boolean[1]);
        dialog.setInputEditable();
        dialog.mInputET.setText(nickname);
        dialog.mConfirmBT.performClick();
        // The wait ends on either outcome, the dialog closing or its error message becoming
        // visible, so callers use isAdded to tell which happened.
        App.idleUntil(() -> !dialog.isAdded() || dialog.mErrorMsgTV.getVisibility() == View.VISIBLE);
        return dialog;
    }

    /** A nickname the server refuses (two changes a day) leaves the account with the nickname it had, not the suggested one. */
    @Test
    @Config(application = AssistantApplication.class)
    public void refusedNicknameLeavesTheAccountsOwnNickname() {
        MainActivity main = loggedIn("13800000038").get();
        BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        // The first two saves on the fresh account must each close the guide.
        assertFalse(save(main, "小度一号").isAdded());
        assertFalse(save(main, "小度二号").isAdded());

        NicknameGuideDialog refused = save(main, "小度三号");

        // The third save in a row must keep the guide open with its error showing.
        assertTrue(refused.isAdded());
        // The account keeps the last accepted nickname, not the refused one.
        assertEquals("小度二号", manager.getBoxAccount().getNickname());
    }
}
