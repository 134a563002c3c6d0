/*
 * Shows a dialog with three wheels side by side, for year, month and day, and keeps the chosen
 * date in three int fields. The Builder creates the dialog and has it build its wheels as the
 * dialog's view, so the wheels exist before onCreate moves them to the stored date. Picking a year
 * or month rebuilds the day wheel for that month's length and clamps the day. The setters clamp
 * their value and push the date to the wheels when they exist.
 */
package com.baidu.android.ext.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.wheelview3d.WheelView3d;
import com.baidu.searchbox.ui.wheelview3d.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * Alert dialog with year, month and day wheels (from 1900 to this year); the day wheel follows the
 * length of the chosen month.
 */
public class DatePickerDialog extends BoxAlertDialog {
    /**
     * Index 0 of the year wheel is this year, so index i stands for year 1900 + i.
     */
    private static final int START_YEAR = 1900;

    /**
     * Read once, when the dialog is constructed; with mYear starting here, the default date is 1
     * January of that year.
     */
    private final int mEndYear = Calendar.getInstance().get(Calendar.YEAR);
    private int mYear = mEndYear;
    private int mMonth = 1;
    private int mDay = 1;
    private WheelView3d mYearWheel;
    private WheelView3d mMonthWheel;
    private WheelView3d mDayWheel;

    public DatePickerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateWheels();
    }

    /** The wheels, made when the builder creates the dialog. */
    LinearLayout createWheels(Context context) {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mYearWheel = new WheelView3d(context);
        mYearWheel.setAdapter(new NumericWheelAdapter(START_YEAR, mEndYear));
        mYearWheel.setLabel("年");
        // Index 124 gives 2024; the day wheel is rebuilt because February's length depends on the
        // year.
        mYearWheel.setOnItemSelectedListener(index -> {
            mYear = START_YEAR + index;
            updateDays();
        });
        mMonthWheel = new WheelView3d(context);
        mMonthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        mMonthWheel.setLabel("月");
        // Wheel index 0 to 11 maps to month 1 to 12.
        mMonthWheel.setOnItemSelectedListener(index -> {
            mMonth = index + 1;
            updateDays();
        });
        // The day wheel gets no adapter here; updateDays gives it one, from onCreate or a setter.
        mDayWheel = new WheelView3d(context);
        mDayWheel.setLabel("日");
        mDayWheel.setOnItemSelectedListener(index -> mDay = index + 1);
        for (WheelView3d wheel : new WheelView3d[] {mYearWheel, mMonthWheel, mDayWheel}) {
            wheel.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row into three equal columns.
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return wheels;
    }

    /**
     * clear() drops the time fields so only the date set here counts; Calendar months start at 0,
     * so month 2 of 2024 gives 29 and of 2023 gives 28.
     */
    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void updateDays() {
        int days = daysOfMonth();
        // Day 31 kept while the month switches to April becomes 30.
        mDay = Math.min(mDay, days);
        // Null until createWheels has run; the fields still take the new values.
        if (mDayWheel != null) {
            mDayWheel.setAdapter(new NumericWheelAdapter(1, days));
            mDayWheel.setCurrentItem(mDay - 1);
        }
    }

    private void updateWheels() {
        if (mYearWheel != null) {
            mYearWheel.setCurrentItem(mYear - START_YEAR);
            mMonthWheel.setCurrentItem(mMonth - 1);
        }
        updateDays();
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public void setYear(int year) {
        // Clamped to the wheel's range so mYear - START_YEAR stays a valid index.
        mYear = Math.max(START_YEAR, Math.min(year, mEndYear));
        updateWheels();
    }

    /** Month of the year, 1 to 12. */
    public void setMonth(int month) {
        // The day is not clamped here; updateWheels ends in updateDays, which clamps it to the new
        // month.
        mMonth = Math.max(1, Math.min(month, 12));
        updateWheels();
    }

    public void setDay(int day) {
        // Clamped against the year and month already stored, so set those first: day 31 set while
        // the month is February becomes 28 or 29.
        mDay = Math.max(1, Math.min(day, daysOfMonth()));
        updateWheels();
    }

    public static class Builder extends BoxAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        protected BoxAlertDialog onCreateDialog(Context context) {
            DatePickerDialog dialog = new DatePickerDialog(context);
            // The wheels are built before the dialog is created, so onCreate finds them and can
            // move them to the stored date.
            setView(dialog.createWheels(context));
            return dialog;
        }
    }
}
