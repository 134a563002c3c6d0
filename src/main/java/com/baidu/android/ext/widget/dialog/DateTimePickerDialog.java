/*
 * A centred, fixed-width date-and-time picker dialog built on AbsBasePickerDialog and driven by a
 * WheelDateCtrl. newInstance stores the PickerOptions. When the view is created, initWheelTime
 * builds the wheel controller from those options, seeds it with the current time and the chosen
 * day offset, and then applies labels, offsets, cycling, colours and spacing. Button clicks go
 * through CancelClickListener and ConfirmClickListener to the IDialogListener, and wheel changes
 * go through TimeSelectCallback to the OnTimeSelectChangeListener. The options must be non-null
 * and the change listener must already be set before the view is built, because both are read at
 * that point.
 */
package com.baidu.android.ext.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.ui.datetime.listener.OnTimeSelectChangeListener;
import com.baidu.searchbox.ui.datetime.view.AbsBasePickerDialog;
import com.baidu.searchbox.ui.datetime.view.WheelDateCtrl;
import com.baidu.searchbox.ui.default_picker.R;
import com.baidu.searchbox.ui.wheelview3d.WheelView3d;

import java.util.Calendar;

public class DateTimePickerDialog extends AbsBasePickerDialog {
    /**
     * Target window width in dp, which configWindowAttr converts to pixels for the current screen.
     */
    public static final int WINDOW_WIDTH_DP = 287;
    /**
     * Read directly by CancelClickListener and ConfirmClickListener. It may stay null, and then
     * button clicks do nothing.
     */
    public IDialogListener mDialogListener;
    /**
     * Set by newInstance and read in initWheelTime. setSelectedOffsetBasedToday also writes the
     * new offset back into it.
     */
    public PickerOptions mPickerOptions;
    /**
     * Null until onInitView runs, so the public methods that use it check for null first.
     */
    public WheelDateCtrl mWheelDateCtrl;
    /**
     * Read by TimeSelectCallback on each wheel change.
     */
    public OnTimeSelectChangeListener mTimeSelectChangeListener;

    @Override
    public int getRootLayoutId() {
        return R.layout.pickerview_date_root_layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        configWindowAttr();
        // Tapping outside the window does not cancel the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void configWindowAttr() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dims whatever lies behind the dialog at half strength.
        attributes.dimAmount = 0.5f;
        // The width is fixed at 287 dp in pixels for the app context's display, while the height
        // follows the content.
        attributes.width = DeviceUtil.ScreenInfo.dp2px(AppRuntime.getAppContext(), WINDOW_WIDTH_DP);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onInitView(View content) {
        // The wheel is set up before the Activity check, so mWheelDateCtrl exists even when the
        // styling and button wiring below are skipped.
        initWheelTime(content.findViewById(R.id.timepicker));
        Context context = getActivity();
        // Without an attached Activity, the background, colours, dividers and button click
        // listeners are left unset, so the buttons would report no clicks.
        if (context != null) {
            content.setBackground(context.getResources().getDrawable(R.drawable.picker_view_date_bg));
            TextView title = content.findViewById(R.id.title);
            title.setTextColor(context.getResources().getColor(R.color.datepicker_title_text_color));
            TextView btn_negative = content.findViewById(R.id.negative_button);
            btn_negative.setTextColor(context.getResources().getColor(R.color.datepicker_btn_text_color));
            btn_negative.setBackground(context.getResources().getDrawable(R.drawable.alertdialog_button_day_bg_left_selector));
            // Passes this dialog so the listener reads mDialogListener at click time, which picks
            // up a listener set after the view was built.
            btn_negative.setOnClickListener(new CancelClickListener(DateTimePickerDialog.this));

            TextView btn_positive = content.findViewById(R.id.positive_button);
            btn_positive.setTextColor(context.getResources().getColor(R.color.datepicker_btn_text_color));
            btn_positive.setBackground(context.getResources().getDrawable(R.drawable.alertdialog_button_day_bg_right_selector));
            btn_positive.setOnClickListener(new ConfirmClickListener(DateTimePickerDialog.this));

            content.findViewById(R.id.divier1).setBackgroundColor(context.getResources().getColor(R.color.datepicker_divider_color));
            content.findViewById(R.id.divier2).setBackgroundColor(context.getResources().getColor(R.color.datepicker_divider_color));
        }
    }

    private void initWheelTime(View view) {
        // Gravity and text size are fixed at construction; the setters below apply the remaining
        // options.
        mWheelDateCtrl = new WheelDateCtrl(view, mPickerOptions.mTextGravity, mPickerOptions.mTextSizeContent);
        // Checked only once, here, so a change listener set after the view is built is never
        // called.
        if (mTimeSelectChangeListener != null) {
            mWheelDateCtrl.setSelectChangeCallback(new TimeSelectCallback(DateTimePickerDialog.this));
        }

        // 以当前时间初始化，并按偏移天数选中
        setTime(mPickerOptions.mSelectedDayOffsetBasedToday);

        // 设置日期、时、分的显示标签,默认为null
        mWheelDateCtrl.setLabels(mPickerOptions.mLabelDate,
                mPickerOptions.mLabelHours,
                mPickerOptions.mLabelMinutes);

        // 设置文字偏移
        mWheelDateCtrl.setTextXOffset(mPickerOptions.mXOffsetDate,
                mPickerOptions.mXOffsetHours,
                mPickerOptions.mXOffsetMinutes);

        // 设置是否循环滚动
        mWheelDateCtrl.setCyclic(mPickerOptions.mCyclicDate,
                mPickerOptions.mCyclicHours,
                mPickerOptions.mCyclicMins);

        //分割线
        mWheelDateCtrl.setDividerColor(mPickerOptions.mDividerColor);
        // Divider type comes from the options and defaults to FILL.
        mWheelDateCtrl.setDividerType(mPickerOptions.mDividerType);

        // 设置分割线之间的文字间距
        mWheelDateCtrl.setLineSpacingMultiplier(mPickerOptions.mLineSpacingMultiplier);

        // 设置分割线以外文字的颜色
        mWheelDateCtrl.setTextColorOut(mPickerOptions.mTextColorOut);

        // 设置分割线之间的文字的颜色
        mWheelDateCtrl.setTextColorCenter(mPickerOptions.mTextColorCenter);

        //设置是否只显示中间的label文字
        mWheelDateCtrl.showCenterLabelOnly(mPickerOptions.mShowCenterLabelOnly);
    }

    /**
     * Only stores the options, so options edited before the view is built still take effect.
     */
    public static DateTimePickerDialog newInstance(PickerOptions pickerOptions) {
        DateTimePickerDialog fragment = new DateTimePickerDialog();
        fragment.mPickerOptions = pickerOptions;
        return fragment;
    }

    /**
     * 设置选中时间
     *
     * @param offsetDayBasedToday 选中时间和当天日期的偏移差
     */
    public void setSelectedOffsetBasedToday(int offsetDayBasedToday) {
        // Before onInitView the call is dropped entirely, including the update to mPickerOptions,
        // so the initial offset must go into the options instead.
        if(mWheelDateCtrl == null){
            return;
        }

        // Kept in the options so that a later run of initWheelTime selects the same offset again.
        mPickerOptions.mSelectedDayOffsetBasedToday = offsetDayBasedToday;
        mWheelDateCtrl.setSelectedOffsetBasedToday(offsetDayBasedToday);
    }
    /**
     * 以当前时间初始化滚轮，并选中相对当天偏移的日期
     */
    private void setTime(int selectedOffsetBasedToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2, and it is passed on unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The current date and time are the base, and the offset picks the day relative to that
        // base.
        mWheelDateCtrl.setPicker(year, month, day, hour, minute, selectedOffsetBasedToday);
    }

    public Calendar getSelectedCalendar() {
        if(mWheelDateCtrl == null){
            // Before the wheel exists, this returns a new Calendar holding the current time rather
            // than null.
            return Calendar.getInstance();
        }
        return mWheelDateCtrl.getSelectedCalendar();
    }

    public void setTimeSelectChangeListener(OnTimeSelectChangeListener timeSelectChangeListener) {
        // Must be called before the view is built for the wheel to receive a change callback.
        mTimeSelectChangeListener = timeSelectChangeListener;
    }

    public void setDialogListener(IDialogListener dialogListener) {
        // Can be set or replaced at any time, because the click listeners read the field on each
        // click.
        mDialogListener = dialogListener;
    }

    /**
     * The click listeners only call these methods; in that path nothing else happens on a click,
     * including dismissal.
     */
    public interface IDialogListener {
        void confirmClicked();

        void cancelClicked();
    }

    /**
     * 滚轮弹窗的参数
     */
    public static class PickerOptions {
        /**
         * Cycling is off by default for each of the three wheels.
         */
        public boolean mCyclicDate = false;
        public boolean mCyclicHours = false;
        public boolean mCyclicMins = false;
        /**
         * Number of days from today to select at first; it defaults to 0.
         */
        public int mSelectedDayOffsetBasedToday;
        /**
         * 标签文字
         */
        public String mLabelDate;
        /**
         * Left null unless set, and passed to setLabels as it is.
         */
        public String mLabelHours;
        public String mLabelMinutes;
        public int mTextGravity = Gravity.CENTER;   // 默认居中
        public int mTextSizeContent = 18;           // 默认文字大小
        public int mTextColorOut = 0xFFA8A8A8;         // 分割线以外的文字颜色、默认灰色
        public int mTextColorCenter = 0xFF2A2A2A;      // 分割线之间的文字颜色、默认灰黑色
        public int mDividerColor = 0xFFD5D5D5;         // 分割线的颜色、默认浅灰色

        /**
         * Horizontal text offsets for each wheel, 0 by default, passed to setTextXOffset.
         */
        public int mXOffsetDate;
        public int mXOffsetHours;
        public int mXOffsetMinutes;

        public WheelView3d.DividerType mDividerType = WheelView3d.DividerType.FILL;  //分隔线类型

        /**
         * Passed to setLineSpacingMultiplier; it defaults to 1.6.
         */
        public float mLineSpacingMultiplier = 1.6f;  //行间距（默认1.6）

        /**
         * True by default, so showCenterLabelOnly stays enabled unless it is turned off.
         */
        public boolean mShowCenterLabelOnly = true;
    }
}
