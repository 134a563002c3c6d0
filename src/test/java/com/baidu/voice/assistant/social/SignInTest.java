/*
 * Tests sign-in through two paths. One goes from the dailytask route's sign-in row to
 * SignInFragment, signs through its button, waits until SignInManager counts one sign, and then
 * calls SignInManager.signIn again to capture the result code of a second sign on the same day.
 * The other starts SignInFragment twice through MainActivity, the second time for a result, and
 * checks which fragment is displayed and which target it has.
 */
package com.baidu.voice.assistant.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.structure.DuIntent;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.dailytask.DailyTaskFragment;
import com.baidu.voice.assistant.ui.signin.SignInFragment;
import com.baidu.voice.assistant.ui.signin.controler.SignInManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Sign-in from the daily-task row: /api/clockininfo opens SignInFragment, /api/clockin signs once a day. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void signInRowOpensSignInAndSigningTwiceADayIsRefused() {
        Social.home();
        Social.route("dailytask");
        View daily = Social.top(DailyTaskFragment.class).requireView();
        App.idleUntil(() -> Social.text(daily, "每日签到") != null);
        App.tap(daily.findViewById(R.id.fl_sign_in_btn));
        View sign = Social.top(SignInFragment.class).requireView();
        App.idleUntil(() -> sign.findViewById(R.id.sign_in_sign_btn).isShown());
        App.tap(sign.findViewById(R.id.sign_in_sign_btn));
        // Social.home() signs in a new account each time, so after one sign the count is 1.
        App.idleUntil(() -> SignInManager.Companion.get().getSignInData().getSum() == 1);

        List<Integer> codes = new ArrayList<>();
        // From Java the Kotlin callback has to return Unit.INSTANCE; the code it receives is
        // collected so the test can wait for it.
        SignInManager.Companion.get().signIn(SignInManager.SIGN_TYPE_CLOCK_IN, code -> {
            codes.add(code);
            return kotlin.Unit.INSTANCE;
        });
        App.idleUntil(() -> !codes.isEmpty());
        // A second sign-in on the same day is answered with -3.
        assertEquals(Integer.valueOf(-3), codes.get(0));
    }

    /** An overlay page (sign-in) started for a result is the page shown, with its target set. */
    @Test
    public void overlayPageStartedForAResultIsThePageShown() {
        MainActivity main = Social.home();
        Fragment first = main.startFragment(SignInFragment.Companion.buildIntent(false));
        assertSame(first, main.getCurrentDisplayFragment());
        DuIntent again = SignInFragment.Companion.buildIntent(false);
        again.setTag("second");
        // Request code 7 with the first fragment as target; the new page has to become the one
        // displayed and keep first as its target fragment.
        Fragment second = main.startFragmentForResult(again, first, 7);
        assertSame(second, main.getCurrentDisplayFragment());
        assertSame(first, second.getTargetFragment());
    }
}
