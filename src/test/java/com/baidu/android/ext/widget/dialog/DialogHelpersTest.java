/*
 * Robolectric tests that drive three kinds of dialog on a real activity. A date picker clamps the
 * day to the chosen month, a date-time picker fragment opens on today plus an offset, and an alert
 * dialog and an activity-based dialog each run their first button's listener and then close. Each
 * test builds and sets up its own host activity. The last test takes the intent that show()
 * starts, builds that dialog activity itself and recreates it, then checks that the new instance
 * still works.
 */
package com.baidu.android.ext.widget.dialog;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.searchbox.common.runtime.AppRuntimeInit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The date pickers and the alert dialog work for their callers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogHelpersTest {

    @Before
    public void setUp() {
        // Runs before every test, and so before any dialog is built, with the Application that
        // Robolectric made for that test.
        AppRuntimeInit.onApplicationattachBaseContext(ApplicationProvider.getApplicationContext());
    }


    @Test
    public void datePickerKeepsTheDayInsideTheMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast is needed because create() is declared with a wider return type than
        // DatePickerDialog.
        DatePickerDialog dialog = (DatePickerDialog) new DatePickerDialog.Builder(activity).setTitle("date").create();
        // The values are set after show(), on the dialog that is on screen.
        dialog.show();
        dialog.setYear(2001);
        dialog.setMonth(2);
        // Month 2 is set before the day, so the day is checked against that month. Since
        // getMonth() returns 2 with a 28-day limit, 2 is February here, and 2001 is not a leap
        // year (2001 % 4 = 1). Asking for day 31 is therefore clamped to 28, while the year and
        // month stay as set.
        dialog.setDay(31);
        assertEquals(2001, dialog.getYear());
        assertEquals(2, dialog.getMonth());
        assertEquals(28, dialog.getDay());
    }

    @Test
    public void dateTimePickerSelectsTodayPlusTheOffset() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DateTimePickerDialog.PickerOptions options = new DateTimePickerDialog.PickerOptions();
        options.mSelectedDayOffsetBasedToday = 1;
        DateTimePickerDialog dialog = DateTimePickerDialog.newInstance(options);
        dialog.show(activity.getSupportFragmentManager(), "picker");
        // Fragment transactions commit on the main looper, so it is idled here to create the
        // dialog before its selection is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected value is built from the clock after the dialog is shown. Only the day of
        // the year is compared, so on day 100 with an offset of 1 both sides give 101, whatever
        // the time of day.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_MONTH, 1);
        Calendar selected = dialog.getSelectedCalendar();
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), selected.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void alertButtonRunsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda set a flag, because values captured by a lambda must
        // be effectively final.
        boolean[] clicked = new boolean[1];
        BdAlertDialog dialog = new BdAlertDialog.Builder(activity).setTitle("title").setMessage("message")
                .addButton(new BdAlertDialog.ButtonItem("ok", true, view -> clicked[0] = true)).show();
        assertTrue(dialog.isShowing());

        // The button row is the third child (index 2) of the view that holds the message, and the
        // first button is clicked. mMessage is reachable because the test is in the same package.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.mMessage.getParent()).getChildAt(2);
        buttons.getChildAt(0).performClick();

        assertTrue(clicked[0]);
        // The listener has run, and the click has also dismissed the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogActivityStaysOpenWhenRotated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] dismissed = new boolean[1];
        // BdDialog is an activity: show() only starts it through an intent on the host activity,
        // so nothing is on screen yet.
        new BdDialog.Builder(activity).setMessage("message").setView(new TextView(activity))
                .addBottomItem(new BdDialog.BottomItem("ok", true, null))
                .setOnDismissListener(d -> dismissed[0] = true).show();
        // The main looper is idled so that the start request is recorded before it is read back
        // from the host's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<BdDialog> controller = Robolectric.buildActivity(BdDialog.class, intent).setup();

        // recreate() stands for a rotation, and get() afterwards returns the new instance, so the
        // checks below run against the recreated activity.
        controller.recreate();
        BdDialog dialog = controller.get();
        assertFalse(dialog.isFinishing());

        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.mMessage.getParent()).getChildAt(2);
        // The dismiss listener was given to the builder before the rotation, yet it still runs
        // when the recreated instance's first bottom item is clicked, and that click also finishes
        // the activity.
        buttons.getChildAt(0).performClick();
        assertTrue(dismissed[0]);
        assertTrue(dialog.isFinishing());
    }
}
