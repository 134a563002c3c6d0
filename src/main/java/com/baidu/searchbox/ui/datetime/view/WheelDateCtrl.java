/*
 * Drives a three-wheel picker of day, hour and minute inside a given root view. setPicker builds a
 * 69-entry date list running from seven days before a given date to sixty-one days after it, keeps
 * the first of those days in mBaseDate, and fills the hour and minute wheels with 0–23 and 0–59.
 * getSelectedCalendar turns the wheel positions back into a Calendar by adding the date index to
 * mBaseDate. The other setters apply one style value to all three wheels.
 */
package com.baidu.searchbox.ui.datetime.view;

import android.view.View;

import com.baidu.searchbox.ui.datetime.listener.ISelectTimeCallback;
import com.baidu.searchbox.ui.default_picker.R;
import com.baidu.searchbox.ui.wheelview3d.WheelView3d;
import com.baidu.searchbox.ui.wheelview3d.adapter.ArrayWheelAdapter;
import com.baidu.searchbox.ui.wheelview3d.adapter.NumericWheelAdapter;
import com.baidu.searchbox.ui.wheelview3d.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Desc 选择日期 月日 小时
 */
public class WheelDateCtrl {
    /**
     * Takes the 1-based month and the day of month, e.g. Calendar month 2 and day 5 give 3月5日.
     */
    public static final String DATE_PATTERN = "%d月%d日";
    /**
     * Number of dated entries before the 今天 entry, which therefore sits at date index 7.
     */
    public static final int MAX_BEFORE_DATE_NUMS = 7;
    /**
     * Number of dated entries after 明天, so the date list holds 7 + 2 + 60 = 69 items.
     */
    public static final int MAX_AFTER_DATE_NUMS = 60;

    // 选择监听
    public ISelectTimeCallback mSelectChangeCallback;
    public View mRootView;// 当前页面View
    public WheelView3d mWVHour;
    public WheelView3d mWVDate;
    public WheelView3d mWVMinutes;
    public int mGravity;
    public int mTextSize;
    /**
     * First day of the date list, the start date minus seven days, which date index 0 maps to;
     * null until setPicker runs.
     */
    public Calendar mBaseDate;

    /**
     * @param rootView 当前日期时间选择器对应的父View
     */
    public WheelDateCtrl(View rootView, int gravity, int textSize) {
        this.mRootView = rootView;
        this.mGravity = gravity;
        this.mTextSize = textSize;

        // 时间
        mWVDate = (WheelView3d) rootView.findViewById(R.id.date);
        mWVHour = (WheelView3d) mRootView.findViewById(R.id.hour);
        mWVMinutes = (WheelView3d) mRootView.findViewById(R.id.min);

        // Clears all three wheel labels, so all three ids must be present in rootView.
        setLabels("", "", "");
    }

    public Calendar getSelectedCalendar() {

        // Before setPicker has stored mBaseDate, the current time is returned instead of a
        // selection.
        if (mWVDate == null || mWVHour == null || mWVMinutes == null || mBaseDate == null) return Calendar.getInstance();

        // Cloned so repeated reads never shift the stored base day.
        Calendar c = (Calendar) mBaseDate.clone();
        int dayIndex = mWVDate.getCurrentItem();
        int h = mWVHour.getCurrentItem();
        int m = mWVMinutes.getCurrentItem();

        // Index 7 lands back on the start date, and index 9 is two days after it. The hour and
        // minute wheels start at 0, so their indices are the values; seconds and milliseconds stay
        // as they were when the date list was built.
        c.add(Calendar.DAY_OF_MONTH, dayIndex);
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);

        return c;
    }

    /**
     * 选中距离今天dayOffset天，uiDate + day offset，负数表示dayOffset 天之前
     *
     * @param dayOffset
     */
    public void setSelectedOffsetBasedToday(int dayOffset) {

        // Hour and minute take the current time of day.
        Calendar nowC = Calendar.getInstance();
        setSelectedOffsetBasedToday(nowC.get(Calendar.HOUR_OF_DAY), nowC.get(Calendar.MINUTE), dayOffset);
    }


    /**
     * 选中距离今天dayOffset天，uiDate + day offset，负数表示dayOffset 天之前
     *
     * @param hour      选中的小时
     * @param dayOffset
     * @param minutes   选中的分钟
     */
    public void setSelectedOffsetBasedToday(int hour, int minutes, int dayOffset) {

        if (mWVDate == null || mWVHour == null || mWVMinutes == null) return;

        // Offsets below -7 are clamped to -7 so the index never drops below 0.
        if (dayOffset < 0 && -dayOffset > MAX_BEFORE_DATE_NUMS) {
            dayOffset = -MAX_BEFORE_DATE_NUMS;
        }

        // Offsets above 61 are clamped to 61, which maps to the last entry at index 68.
        if (dayOffset > 0 && dayOffset > 1 + MAX_AFTER_DATE_NUMS) {
            dayOffset = 1 + MAX_AFTER_DATE_NUMS;
        }

        // Shifted by 7 because 今天 is at index 7: offset 0 selects it, and -3 selects index 4.
        mWVDate.setCurrentItem(MAX_BEFORE_DATE_NUMS + dayOffset);
        mWVHour.setCurrentItem(hour);
        mWVMinutes.setCurrentItem(minutes);
    }


    /**
     * 设置日期和默认时间
     *
     * @param year
     * @param month
     * @param day
     * @param defHour        默认选中的小时 0 - 23
     * @param defBeforeMinus 默认选中的分钟 0 - 59
     */
    public void setPicker(int year, int month, int day, int defHour, int defBeforeMinus) {
        // month goes straight to Calendar.set, so it is 0-based.
        setSolar(year, month, day, defHour, defBeforeMinus, 0);
    }

    /**
     * 设置日期和默认时间
     *
     * @param year
     * @param month
     * @param day
     * @param defHour         默认选中的小时 0 - 23
     * @param defBeforeMinus  默认选中的分钟 0 - 59
     * @param daySelectOffset 默认选中的日期距离今天的天数
     */
    public void setPicker(int year, int month, int day, int defHour, int defBeforeMinus, int daySelectOffset) {
        setSolar(year, month, day, defHour, defBeforeMinus, daySelectOffset);
    }


    private void setSolar(int year, int month, int day, final int initHour, final int initMinute, final int initDateOffset) {

        // The date adapter, and with it mBaseDate, must be in place before the offset is selected.
        mWVDate.setAdapter(generateDateAdapter(year, month, day));
        // This also moves the hour and minute wheels to the current time; the setCurrentItem calls
        // below then replace that with initHour and initMinute.
        setSelectedOffsetBasedToday(initDateOffset);
        mWVDate.setGravity(mGravity);

        mWVHour.setAdapter(new NumericWheelAdapter(0, 23));
        mWVHour.setCurrentItem(initHour);
        mWVHour.setGravity(mGravity);

        mWVMinutes.setAdapter(new NumericWheelAdapter(0, 59));
        mWVMinutes.setCurrentItem(initMinute);
        mWVMinutes.setGravity(mGravity);

        // 添加选中变化监听
        setChangedListener(mWVDate);
        setChangedListener(mWVHour);
        setChangedListener(mWVMinutes);

        setContentTextSize();
    }

    private ArrayWheelAdapter generateDateAdapter(int startYear, int startMonth, int startDay) {
        List<String> dateList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // Fields not set here, such as hour, minute and second, keep the current time's values.
        c.set(startYear, startMonth, startDay);

        // 向前7天
        c.add(Calendar.DAY_OF_MONTH, -MAX_BEFORE_DATE_NUMS);
        // Captured before the loop advances c, so it is the day at list index 0.
        mBaseDate = (Calendar) c.clone();

        // Adds start-7 through start-1; after the loop c is back on the start date.
        for (int i = MAX_BEFORE_DATE_NUMS; i > 0; i--) {
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            String date = String.format(DATE_PATTERN, 1 + month, day);
            dateList.add(date);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The fixed labels name the start date and the day after, whatever date was passed in.
        dateList.add("今天");
        c.add(Calendar.DAY_OF_MONTH, 1);
        dateList.add("明天");

        // 向后60天
        for (int i = MAX_AFTER_DATE_NUMS; i > 0; i--) {
            // Advances before formatting because c still points at the 明天 day, which yields
            // start+2 through start+61.
            c.add(Calendar.DAY_OF_MONTH, 1);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            String date = String.format(DATE_PATTERN, 1 + month, day);
            dateList.add(date);
        }
        return new ArrayWheelAdapter<>(dateList);
    }

    private void setChangedListener(WheelView3d wv) {
        // A listener is attached only if a callback already exists, so setSelectChangeCallback has
        // to be called before setPicker.
        if (mSelectChangeCallback != null) {
            wv.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Every wheel fires the same callback, and the selected index is not passed
                    // on.
                    mSelectChangeCallback.onTimeSelectChanged();
                }
            });
        }
    }

    private void setContentTextSize() {
        mWVDate.setTextSize(mTextSize);
        mWVHour.setTextSize(mTextSize);
        mWVMinutes.setTextSize(mTextSize);
    }

    public void setLabels(String labelDate, String labelHour, String labelMinute) {

        // A null label is shown as an empty string.
        if (labelDate != null) {
            mWVDate.setLabel(labelDate);
        } else {
            mWVDate.setLabel("");
        }

        if (labelHour != null) {
            mWVHour.setLabel(labelHour);
        } else {
            mWVHour.setLabel("");
        }

        if (labelMinute != null) {
            mWVMinutes.setLabel(labelMinute);
        } else {
            mWVMinutes.setLabel("");
        }
    }

    public void setTextXOffset(int xOffsetOfDate, int xOffsetOfHour, int xOffsetOfMinute) {
        mWVDate.setTextXOffset(xOffsetOfDate);
        mWVHour.setTextXOffset(xOffsetOfHour);
        mWVMinutes.setTextXOffset(xOffsetOfMinute);
    }

    public void setCyclic(boolean year, boolean month, boolean day) {
        // The first flag applies to the date wheel, the second to the hour wheel and the third to
        // the minute wheel.
        mWVDate.setCyclic(year);
        mWVHour.setCyclic(month);
        mWVMinutes.setCyclic(day);
    }

    /**
     * 设置间距倍数
     *
     * @param lineSpacingMultiplier
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mWVDate.setLineSpacingMultiplier(lineSpacingMultiplier);
        mWVHour.setLineSpacingMultiplier(lineSpacingMultiplier);
        mWVMinutes.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * 设置分割线的颜色
     *
     * @param dividerColor
     */
    public void setDividerColor(int dividerColor) {
        mWVDate.setDividerColor(dividerColor);
        mWVHour.setDividerColor(dividerColor);
        mWVMinutes.setDividerColor(dividerColor);
    }

    /**
     * 设置分割线的样式
     *
     * @param dividerType
     */
    public void setDividerType(WheelView3d.DividerType dividerType) {
        mWVDate.setDividerType(dividerType);
        mWVHour.setDividerType(dividerType);
        mWVMinutes.setDividerType(dividerType);
    }

    /**
     * 设置选中项的颜色
     *
     * @param textColorCenter
     */
    public void setTextColorCenter(int textColorCenter) {
        mWVDate.setTextColorCenter(textColorCenter);
        mWVHour.setTextColorCenter(textColorCenter);
        mWVMinutes.setTextColorCenter(textColorCenter);
    }

    /**
     * 设置没有被选中项的颜色
     *
     * @param textColorOut
     */
    public void setTextColorOut(int textColorOut) {
        mWVDate.setTextColorOut(textColorOut);
        mWVHour.setTextColorOut(textColorOut);
        mWVMinutes.setTextColorOut(textColorOut);
    }

    /**
     * Label 是否只显示中间选中项的
     *
     * @param isCenterLabel
     */
    public void showCenterLabelOnly(boolean isCenterLabel) {
        mWVDate.isCenterLabel(isCenterLabel);
        mWVHour.isCenterLabel(isCenterLabel);
        mWVMinutes.isCenterLabel(isCenterLabel);
    }

    public void setSelectChangeCallback(ISelectTimeCallback mSelectChangeCallback) {
        // Has no effect on the wheels unless it is called before setPicker attaches the listeners.
        this.mSelectChangeCallback = mSelectChangeCallback;
    }
}
