/*
 * Lets a signed-in user pick a birthday from a date picker, shows the resulting age and sign, and
 * saves the birthday through the account service. onCreate fills the views from intent extras and
 * seeds mYear, mMonth and mDay; confirming the picker overwrites those three fields, sets
 * mHasModify and refreshes the age and sign text through updateBirthDayUIThread. The action bar's
 * save text runs saveBirthDay, which checks mHasModify, rejects future dates with
 * isInvalidBirthDay, requires login, then sends the date as a zero-padded year-month-day string.
 * Every method first offers its call to the static $ic hook and runs its own body only when no
 * hook is set or the hook returns null.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.ext.widget.dialog.DatePickerDialog;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.android.util.time.DateTimeUtil;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountRequestListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.ui.BdActionBar;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Screen state lives in public fields shared between the lifecycle methods, the picker's confirm
 * listener and the save request callbacks, all of which read or write mYear, mMonth, mDay and
 * mHasModify.
 */
public class AccountBirthdayEditActivity extends BoxAccountBaseActivity {

    /**
     * When non-null, each method passes its arguments to this hook with a fixed numeric id; a
     * non-null result replaces the method body, and for value-returning methods its objValue,
     * intValue or booleanValue becomes the return value.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public static final String ACCOUNT_USER_BIRTHDAY_EDIT_OPEN = "018308";
    public static final String ACCOUNT_USER_BIRTHDAY_EDIT_SUCCESS = "018311";
    /**
     * Intent extras read in onCreate; their strings are shown as-is until the user confirms a new
     * date.
     */
    public static final String EXTRA_AGE_KEY = "extra_age_key";
    public static final String EXTRA_HOROSCOPE_KEY = "extra_horoscope_key";
    /**
     * Number of years subtracted from the current year to seed mYear when no birthday string is
     * held, provided the current year is larger than this.
     */
    public static final int DEFAULT_AGE_LESS = 18;
    /**
     * The edit button resets the picker to DEFAULT_YEAR, DEFAULT_MONTH and DEFAULT_DAY before
     * every show, so the picker does not open on mYear, mMonth and mDay.
     */
    public static final int DEFAULT_YEAR = 1980;
    public static final int DEFAULT_MONTH = 1;
    public static final int DEFAULT_DAY = 1;
    public View mRootView;
    public BdActionBar mActionBar;
    public TextView mAgeTextView;
    public TextView mHoroscopeTextView;
    public View mAgeZones;
    public View mHoroscopeZones;
    public View mAgeHoroscopeDivide;
    public View mAgeHoroscopeDivideZones;
    public TextView mAgeLabelView;
    public TextView mHoroscopeLabelView;
    public TextView mTipsTextView;

    public String mAge;
    public String mHoroscope;
    /**
     * False until the picker's confirm button is pressed; while false, saveBirthDay just closes
     * the screen without any request.
     */
    public boolean mHasModify;
    public static final int TYPE_MODIFY_BIRTHDAY = 1;
    public Button mEditBirthdayBtn;
    /**
     * When empty, onCreate seeds the date from the current date instead of parsing this with the
     * yyyy-MM-dd pattern.
     */
    public String mBirthdayTime;
    /**
     * Built once in init and reused for every edit; its getters are read only in the confirm
     * listener.
     */
    public DatePickerDialog mDatePickerDialog = null;
    /**
     * Month and day are kept 1-based, matching how they are padded into the saved string and
     * passed to getAge and getHoroscope.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    public BoxAccountManager mAccountManager;

    public AccountBirthdayEditActivity() {
        // With a hook present, it gets the chance to run its own construction body instead when
        // the returned context flag has bit 0 set.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeL(1048580, this, savedInstanceState) == null) {
            super.onCreate(savedInstanceState);
            // The layout must be set before init, because init looks up every view by id and
            // initTheme styles them straight away.
            setContentView(R.layout.account_birthday_layout);
            setPendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            setEnableSliding(true);
            init();
            initActionBar();

            // Fetched after init and initActionBar; the save listener set up in initActionBar only
            // reaches it when tapped, after onCreate has returned.
            mAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);

            Intent intent = getIntent();
            mAge = intent.getStringExtra(EXTRA_AGE_KEY);
            mHoroscope = intent.getStringExtra(EXTRA_HOROSCOPE_KEY);

            // Shows the passed-in age and sign unchanged; a missing extra gives null, which the
            // text view shows as empty.
            mAgeTextView.setText(mAge);
            mHoroscopeTextView.setText(mHoroscope);

            Date date;
            if (!TextUtils.isEmpty(mBirthdayTime)) {
                date = DateTimeUtil.getFormatDate(mBirthdayTime, "yyyy-MM-dd");
            } else {
                date = DateTimeUtil.getCurrDate();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mYear = calendar.get(Calendar.YEAR);
            // Seeds a default only when no birthday string exists: with the current year Y, mYear
            // becomes Y - 18, while month and day stay today's.
            if (TextUtils.isEmpty(mBirthdayTime) && mYear > DEFAULT_AGE_LESS) {
                mYear = mYear - DEFAULT_AGE_LESS;
            }
            // Calendar months are 0-based, so one is added to keep mMonth in the range 1 to 12.
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    private void init() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(65549, this) == null) {
            mRootView = findViewById(R.id.root_view);
            mAgeTextView = (TextView) findViewById(R.id.age_txt);
            mHoroscopeTextView = (TextView) findViewById(R.id.horoscope_txt);
            mEditBirthdayBtn = (Button) findViewById(R.id.edit_birthday_btn);
            mAgeZones = findViewById(R.id.age_zones);
            mHoroscopeZones = findViewById(R.id.horoscope_zones);
            mAgeHoroscopeDivide = findViewById(R.id.divider_age_horoscope);
            mAgeHoroscopeDivideZones = findViewById(R.id.divider_age_horoscope_zones);
            mAgeLabelView = (TextView) findViewById(R.id.user_age_item_label);
            mHoroscopeLabelView = (TextView) findViewById(R.id.user_horoscope_item_label);
            mTipsTextView = (TextView) findViewById(R.id.tips_text);
            // The builder is created before initTheme and used after it; initTheme needs only the
            // views found above, not the dialog.
            DatePickerDialog.Builder timePickBuilder = new DatePickerDialog.Builder(this);
            initTheme();
            // The negative button has no listener, so cancelling leaves mYear, mMonth, mDay and
            // mHasModify as they were.
            mDatePickerDialog = (DatePickerDialog) timePickBuilder.setTitle(R.string.card_remind_setting_time_setting)
                    .setCancelable(true)
                    .setNegativeButton(R.string.dialog_nagtive_button_text, null)
                    .setPositiveButton(R.string.account_relogin_dialog_confirm_text, new DialogInterface.OnClickListener() {

                        public transient FieldHolder $fh;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null ||
                                    interceptable.invokeLI(1048576, this, dialog, which) == null) {
                                // Marking the edit first means a later save goes on to validation
                                // and upload even if the user picked the date that was already
                                // shown.
                                mHasModify = true;
                                mYear = mDatePickerDialog.getYear();
                                mMonth = mDatePickerDialog.getMonth();
                                mDay = mDatePickerDialog.getDay();
                                int age = getAge(mYear, mMonth, mDay);
                                String horoscope = getHoroscope(mMonth, mDay);
                                // Age and sign are computed from the picked values and shown, but
                                // nothing is sent until saveBirthDay runs.
                                updateBirthDayUIThread(String.valueOf(age), horoscope);
                            }
                        }
                    }).create();

            mEditBirthdayBtn.setOnClickListener(new View.OnClickListener() {

                public transient FieldHolder $fh;

                @Override
                public void onClick(View v) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null ||
                            interceptable.invokeL(1048576, this, v) == null) {
                        mDatePickerDialog.setYear(DEFAULT_YEAR);
                        mDatePickerDialog.setMonth(DEFAULT_MONTH);
                        mDatePickerDialog.setDay(DEFAULT_DAY);
                        mDatePickerDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Applies every color and background from resources; onNightModeChanged calls it again so the
     * views pick up the new mode's resource values.
     */
    private void initTheme() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(65551, this) == null) {
            mRootView.setBackgroundColor(getResources().
                    getColor(R.color.account_user_info_background));
            mEditBirthdayBtn.setBackground(getResources().getDrawable(R.drawable.sbaccount_verify_button));
            mEditBirthdayBtn.setTextColor(getResources().getColor(R.color.account_enable_text_color));
            mAgeLabelView.setTextColor(getResources().getColor(R.color.account_user_info_item_label));
            mHoroscopeLabelView.setTextColor(getResources().getColor(R.color.account_user_info_item_label));
            mAgeTextView.setTextColor(getResources().getColor(R.color.account_user_info_item_content));
            mHoroscopeTextView.setTextColor(getResources().getColor(R.color.account_user_info_item_content));
            mTipsTextView.setTextColor(getResources().getColor(R.color.account_user_info_item_content));
            mAgeZones.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
            mHoroscopeZones.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
            mAgeHoroscopeDivide.setBackgroundColor(getResources()
                    .getColor(R.color.account_user_item_backgroud));
            mAgeHoroscopeDivideZones.setBackground(getResources()
                    .getDrawable(R.drawable.account_user_item_selector));
            // This second background call on the divider runs last, so
            // account_user_divide_background is the color that stays.
            mAgeHoroscopeDivide.setBackgroundColor(getResources().
                    getColor(R.color.account_user_divide_background));
        }
    }

    private void initActionBar() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(65550, this) == null) {
            // Without an action bar the method returns early, leaving no save control, so the
            // screen can only be left by going back.
            mActionBar = getBdActionBar();
            if (mActionBar == null) {
                return;
            }
            updateToolBarAndActionBar();
            mActionBar.setTitle(R.string.user_info_age_and_horoscope_title);
            mActionBar.setRightTxtZone1Visibility(View.VISIBLE);
            mActionBar.setRightTxtZone1Text(R.string.save);
            mActionBar.setRightTxtZone1OnClickListener(new View.OnClickListener() {

                public transient FieldHolder $fh;

                @Override
                public void onClick(View v) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null ||
                            interceptable.invokeL(1048576, this, v) == null) {
                        saveBirthDay();
                    }
                }
            });
            mActionBar.setRightTxtZone1TextColorList(getResources()
                    .getColorStateList(R.color.sbaccount_action_bar_opetation_txt_color_selector));
        }
    }

    /**
     * These lifecycle overrides only pass through the hook and then to the base class; they add no
     * behavior of their own.
     */
    @Override
    public void onPause() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(1048585, this) == null) {
            super.onPause();
        }
    }

    @Override
    public void onStart() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(1048587, this) == null) {
            super.onStart();
        }
    }

    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(1048586, this) == null) {
            super.onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeL(1048583, this, intent) == null) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onStop() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(1048588, this) == null) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(1048581, this) == null) {
            super.onDestroy();
        }
    }

    @Override
    public RelativeLayout getRootView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return (RelativeLayout) invokeV.objValue;
            }
        }
        return (RelativeLayout) findViewById(R.id.root_view);
    }

    /**
     * Posts the text update through UiThreadUtil so the two text views are only touched on the UI
     * thread, whichever thread calls this.
     */
    final void updateBirthDayUIThread(final String age, final String horoscope) {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeLL(65554, this, age, horoscope) == null) {
            UiThreadUtil.runOnUiThread(new Runnable() {

                public transient FieldHolder $fh;

                @Override
                public void run() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null ||
                            interceptable.invokeV(1048576, this) == null) {
                        mAgeTextView.setText(age);
                        mHoroscopeTextView.setText(horoscope);
                    }
                }
            });
        }
    }

    /**
     * Picks a sign name from a 12-entry table by comparing the day with that month's edge day:
     * before the edge the month's own entry is used, on or after it the next entry. Month must be
     * 1 to 12, otherwise the table index is out of range; the day is not range-checked.
     */
    public String getHoroscope(int month, int day) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeII = interceptable.invokeII(1048577, this, month, day);
            if (invokeII != null) {
                return (String) invokeII.objValue;
            }
        }
        final String[] sConstellationArray = {"魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
                "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座",};

        // Day of each month on which the next sign begins
        final int[] sConstellationEdgeDay = {21, 20, 21, 21, 22, 22, 23, 24, 24, 24, 23, 22};

        // Example: month 3, day 25 gives index 2 and edge 21; since 25 is not below 21, the result
        // is entry 3 % 12 = 3. Month 12, day 25 has edge 22, so 12 % 12 wraps to entry 0.
        int index = month - 1;
        if (day < sConstellationEdgeDay[index]) {
            return sConstellationArray[index];
        } else {
            return sConstellationArray[month % 12];
        }
    }

    /**
     * Computes whole years between the given date and now, counting a year only once the birthday
     * in the current year has passed.
     */
    public int getAge(int year, int month, int day) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIII = interceptable.invokeIII(1048576, this, year, month, day);
            if (invokeIII != null) {
                return invokeIII.intValue;
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - year;
        // Example: birth month 5 day 20, current month 5 day 10; the month matches and 10 is below
        // 20, so yearNow - year is reduced by one.
        if (monthNow < month || (monthNow == month && dayOfMonthNow < day)) {
            age = age - 1;
        }
        // A birth date later than today would give a negative age; it is clamped to 0 so the shown
        // age never goes below zero.
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    /**
     * Checks run in a fixed order: unmodified closes quietly, a future date keeps the screen open
     * with a toast, and not being logged in shows a toast and closes; only then is the loading
     * view shown and the request sent.
     */
    final void saveBirthDay() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(65553, this) == null) {
            if (!mHasModify) {
                finish();
                return;
            }
            if (isInvalidBirthDay()) {
                UniversalToast
                        .makeText(AppRuntime.getAppContext(), R.string.user_info_save_invalid_day)
                        .showToast();
                return;
            }
            if (!mAccountManager.isLogin()) {
                UniversalToast.makeText(AppRuntime.getAppContext(),
                        R.string.user_info_save_no_login).showToast();
                finish();
                return;
            }
            showLoadingView(R.string.user_info_save_birthday_loading_text);
            BoxAccount account = new BoxAccount();
            // Month and day are zero-padded with Locale.US so the digits stay ASCII whatever the
            // device locale; month 3 and day 7 give year-03-07.
            account.setBirthday(mYear + "-" + String.format(Locale.US,
                    "%02d", mMonth) + "-" + String.format(Locale.US, "%02d", mDay));
            mAccountManager
                    .modifyUserInfo(TYPE_MODIFY_BIRTHDAY, account, new IAccountRequestListener() {

                        public transient FieldHolder $fh;

                        @Override
                        public void onSuccess(BoxAccount result) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null ||
                                    interceptable.invokeL(1048577, this, result) == null) {
                                hideLoadingView();
                                // Only error code 0 returns RESULT_OK with the
                                // extra_need_growth_event_key flag and closes; any other code just
                                // hides the loading view and leaves the screen open without a
                                // message.
                                if (result.getErrorBean().getErrorCode() == 0) {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("extra_need_growth_event_key", true);
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailed(BoxAccount.ErrorBean errorBean) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null ||
                                    interceptable.invokeL(1048576, this, errorBean) == null) {
                                // The loading view is hidden before any toast so the user can
                                // retry. Code 1 shows the no-network string, code 2 the generic
                                // failure string, and any other code shows the message carried by
                                // the error bean.
                                hideLoadingView();
                                if (errorBean.getErrorCode() == 1) {
                                    UniversalToast.makeText(AppRuntime.getAppContext(),
                                            R.string.user_info_save_no_network).showToast();
                                } else if (errorBean.getErrorCode() == 2) {
                                    UniversalToast.makeText(AppRuntime.getAppContext(),
                                            R.string.user_info_save_failure).showToast();
                                } else {
                                    UniversalToast.makeText(AppRuntime.getAppContext(),
                                            errorBean.getErrorMsg()).showToast();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onActionBarBackPressed() {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeV(1048579, this) == null) {
            super.onActionBarBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIL = interceptable.invokeIL(1048582, this, keyCode, event);
            if (invokeIL != null) {
                return invokeIL.booleanValue;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns true only when the chosen date is after today; today itself counts as valid.
     * Comparison goes year, then month, then day, and stops at the first field that differs.
     */
    private boolean isInvalidBirthDay() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65552, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateTimeUtil.getCurrDate());
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // Example: with the current month 6 and day 10 in the same year as mYear, month 6 day 10
        // returns false, while month 6 day 11 falls through to true.
        if (yearNow > mYear) {
            return false;
        } else if (yearNow == mYear) {
            if (monthNow > mMonth) {
                return false;
            } else if (monthNow == mMonth) {
                if (dayOfMonthNow >= mDay) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        Interceptable interceptable = $ic;
        if (interceptable == null ||
                interceptable.invokeZ(1048584, this, isNight) == null) {
            super.onNightModeChanged(isNight);
            // Must run after the base call so the colors are reapplied for the new mode on top of
            // whatever the base class changes.
            initTheme();
        }
    }
}
