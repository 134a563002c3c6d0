/*
 * Lets the user pick a gender from two rows; a tap saves the choice at once and hands it back to
 * the calling screen. onCreate reads the current value from the intent into mSavedGender, binds
 * the rows and paints them through initTheme. A tap sets mHasModify, marks the row through
 * updateSelectedItem and calls saveModification, which sends the gender to the account manager.
 * Only a reply with error code 0 stores the new value and finishes. Back presses return the last
 * saved value without the growth flag. mModifiedGender holds the on-screen pick and mSavedGender
 * the value returned to the caller.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountRequestListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.ui.BdActionBar;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountUserGenderActivity extends BoxAccountBaseActivity {
    public static final String ACCOUNT_USER_GENDER_EDIT_OPEN = "018306";
    public static final String ACCOUNT_USER_GENDER_EDIT_SUCCESS = "018309";
    public static final String EXTRA_DATA_GENDER_KEY = "extra_data_gender_key";
    public static final String EXTRA_RESULT_DATA_GENDER_KEY = "extra_result_data_gender_key";
    /**
     * These codes are matched against the error bean in the save failure callback to choose which
     * toast to show.
     */
    public static final int FAILURE = 2;
    public static final int NO_NEWWORK = 1;
    public static final int SUCCESS = 0;
    public static final String TAG = "PersonalGenderActivity";
    /**
     * Same value as the 16L field type passed to modifyUserInfo when saving.
     */
    public static final int TYPE_MODIFY_GENDER = 16;
    /**
     * Set from AppConfig.isDebug() in the static block and used only to guard the debug logs.
     */
    public static boolean DEBUG;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BoxAccountManager mAccountManager;
    public View mDivideView;
    public RelativeLayout mGenderFemale;
    public ImageView mGenderFemaleSelected;
    public TextView mGenderFemaleText;
    public RelativeLayout mGenderMale;
    public ImageView mGenderMaleSelected;
    public TextView mGenderMaleText;
    /**
     * Set by a tap on either row and not cleared in this class, so tapping the already-marked row
     * still triggers a save.
     */
    public boolean mHasModify = false;
    /**
     * Current on-screen pick: 0 marks the female row, 1 the male row, and any other value marks
     * neither.
     */
    public int mModifiedGender;
    public RelativeLayout mRootView;
    /**
     * Value returned to the caller: it starts as the intent extra (-1 when absent) and is replaced
     * only after a save succeeds.
     */
    public int mSavedGender;

    static {
        // Titan hotfix hook for the static initializer
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // DEBUG is assigned on every path except when the interceptor result has bit 0 of its
        // flags set; then invokePostClinit runs instead.
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1604109255,
                    "Lcom/baidu/searchbox/account/userinfo/activity/AccountUserGenderActivity;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1604109255,
                            "Lcom/baidu/searchbox/account/userinfo/activity/AccountUserGenderActivity;");
                } else {
                    DEBUG = AppConfig.isDebug();
                }
            } else {
                DEBUG = AppConfig.isDebug();
            }
        } else {
            DEBUG = AppConfig.isDebug();
        }
    }

    public AccountUserGenderActivity() {
        // Titan hotfix hook for the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, savedInstanceState) == null) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.account_user_gender_layout);
            setPendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            setEnableSliding(true);
            BdActionBar actionBar = getBdActionBar();
            // Without an action bar the rest of setup is skipped, so no views are bound, no
            // listeners are set and no gender is read.
            if (actionBar == null) {
                return;
            }
            actionBar.setTitle(R.string.account_user_gender_title);
            updateToolBarAndActionBar();
            // The key matches EXTRA_DATA_GENDER_KEY; a missing extra gives -1, which initTheme
            // shows with neither row marked.
            this.mSavedGender = getIntent().getIntExtra("extra_data_gender_key", -1);
            if (DEBUG) {
                Log.d("PersonalGenderActivity", "gender=" + this.mSavedGender);
            }
            this.mAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
            this.mRootView = (RelativeLayout) findViewById(R.id.personal_gender_root);
            this.mGenderMale = (RelativeLayout) findViewById(R.id.personal_gender_male);
            this.mGenderMale.setOnClickListener(new View.OnClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext context = TitanRuntime.newInitContext();
                        context.initArgs = new Object[]{AccountUserGenderActivity.this};
                        interceptable2.invokeUnInit(65536, context);
                        if ((context.flag & 1) != 0) {
                            context.thisArg = this;
                            interceptable2.invokeInitBody(65536, context);
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                        AccountUserGenderActivity.this.mHasModify = true;
                        // The male row stands for 1, matching the male case in updateSelectedItem.
                        updateSelectedItem(1);
                        saveModification();
                    }
                }
            });
            this.mGenderMaleText = (TextView) findViewById(R.id.personal_gender_male_text);
            this.mGenderMaleSelected = (ImageView) findViewById(R.id.personal_gender_male_selected);
            this.mGenderFemale = (RelativeLayout) findViewById(R.id.personal_gender_female);
            this.mGenderFemale.setOnClickListener(new View.OnClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext context = TitanRuntime.newInitContext();
                        context.initArgs = new Object[]{AccountUserGenderActivity.this};
                        interceptable2.invokeUnInit(65536, context);
                        if ((context.flag & 1) != 0) {
                            context.thisArg = this;
                            interceptable2.invokeInitBody(65536, context);
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                        AccountUserGenderActivity.this.mHasModify = true;
                        // The female row stands for 0, matching the female case in
                        // updateSelectedItem.
                        updateSelectedItem(0);
                        saveModification();
                    }
                }
            });
            this.mGenderFemaleText = (TextView) findViewById(R.id.personal_gender_female_text);
            this.mGenderFemaleSelected = (ImageView) findViewById(R.id.personal_gender_female_selected);
            this.mDivideView = findViewById(R.id.divider_male_female);
            // Needs all views above to be bound, because it colors them and then shows
            // mSavedGender as the initial selection.
            initTheme();
        }
    }

    private void initTheme() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65542, this) == null) {
            this.mRootView.setBackgroundColor(getResources().getColor(R.color.account_user_info_background));
            this.mDivideView.setBackgroundColor(getResources().getColor(R.color.account_user_divide_background));
            this.mGenderMale.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
            this.mGenderFemale.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
            // This also resets mModifiedGender to mSavedGender, because updateSelectedItem stores
            // its argument.
            updateSelectedItem(this.mSavedGender);
        }
    }

    /**
     * Stores the pick, then sets text colors and check-mark visibility so that exactly the picked
     * row looks selected. Both rows are invalidated so the change is redrawn.
     */
    final void updateSelectedItem(int type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(65545, this, type) == null) {
            // Any type other than 0 or 1, such as -1, hides both marks.
            this.mModifiedGender = type;
            switch (this.mModifiedGender) {
                case 0:
                    this.mGenderMaleText.setTextColor(getResources().getColor(R.color.account_personal_gender_unselected_color));
                    this.mGenderMaleSelected.setVisibility(View.GONE);
                    this.mGenderFemaleText.setTextColor(getResources().getColor(R.color.account_personal_gender_selected_color));
                    this.mGenderFemaleSelected.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    this.mGenderMaleText.setTextColor(getResources().getColor(R.color.account_personal_gender_selected_color));
                    this.mGenderMaleSelected.setVisibility(View.VISIBLE);
                    this.mGenderFemaleText.setTextColor(getResources().getColor(R.color.account_personal_gender_unselected_color));
                    this.mGenderFemaleSelected.setVisibility(View.GONE);
                    break;
                default:
                    this.mGenderMaleText.setTextColor(getResources().getColor(R.color.account_personal_gender_unselected_color));
                    this.mGenderMaleSelected.setVisibility(View.GONE);
                    this.mGenderFemaleText.setTextColor(getResources().getColor(R.color.account_personal_gender_unselected_color));
                    this.mGenderFemaleSelected.setVisibility(View.GONE);
                    break;
            }
            this.mGenderMale.invalidate();
            this.mGenderFemale.invalidate();
        }
    }

    final void saveModification() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65543, this) == null) {
            // Without a tap there is nothing to save, so the screen just closes.
            if (!this.mHasModify) {
                finish();
            } else if (!this.mAccountManager.isLogin()) {
                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_login).showToast();
                finish();
            } else {
                showLoadingView(R.string.user_info_save_gender_loading_text);
                // A fresh BoxAccount carries only the new gender, and field type 16
                // (TYPE_MODIFY_GENDER) goes with it to modifyUserInfo. The loading view shown just
                // before is hidden in both callbacks.
                BoxAccount account = new BoxAccount();
                account.setGender(this.mModifiedGender);
                this.mAccountManager.modifyUserInfo(16L, account, new IAccountRequestListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 != null) {
                            InitContext context = TitanRuntime.newInitContext();
                            context.initArgs = new Object[]{AccountUserGenderActivity.this};
                            interceptable2.invokeUnInit(65536, context);
                            if ((context.flag & 1) != 0) {
                                context.thisArg = this;
                                interceptable2.invokeInitBody(65536, context);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(BoxAccount response) {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeL(1048577, this, response) == null) {
                            AccountUserGenderActivity.this.hideLoadingView();
                            // Only error code 0 counts as saved. In that case the new value goes
                            // into the result and the screen finishes; otherwise the loading view
                            // is hidden and the screen stays open.
                            if (response.getErrorBean().getErrorCode() == 0) {
                                AccountUserGenderActivity.this.setBackResult(true);
                                AccountUserGenderActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onFailed(BoxAccount.ErrorBean errorBean) {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeL(1048576, this, errorBean) == null) {
                            AccountUserGenderActivity.this.hideLoadingView();
                            // Codes 1 and 2 equal NO_NEWWORK and FAILURE and show fixed messages;
                            // any other code shows the message carried by the error bean.
                            if (errorBean.getErrorCode() == 1) {
                                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
                            } else if (errorBean.getErrorCode() == 2) {
                                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_failure).showToast();
                            } else {
                                UniversalToast.makeText(AppRuntime.getAppContext(), errorBean.getErrorMsg()).showToast();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Puts mSavedGender into the result intent under the EXTRA_RESULT_DATA_GENDER_KEY value. When
     * modified is true, it first copies the on-screen pick into mSavedGender and adds the growth
     * flag. Example: saved 1, the female row is tapped and the save succeeds, so the result
     * carries 0 plus the flag. If the user instead backs out before a success, the result carries
     * 1 and no flag.
     */
    final void setBackResult(boolean modified) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65544, this, modified) == null) {
            if (modified) {
                this.mSavedGender = this.mModifiedGender;
            }
            Intent mIntent = new Intent();
            mIntent.putExtra("extra_result_data_gender_key", this.mSavedGender);
            if (modified) {
                mIntent.putExtra("extra_need_growth_event_key", modified);
            }
            // RESULT_OK is sent even when nothing changed.
            setResult(RESULT_OK, mIntent);
            if (DEBUG) {
                Log.d("PersonalGenderActivity", "modified gender=" + this.mSavedGender);
            }
        }
    }

    @Override
    public void onActionBarBackPressed() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The result is set before the base class handles the back press.
            setBackResult(false);
            super.onActionBarBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        InterceptResult invokeIL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeIL = interceptable.invokeIL(1048579, this, keyCode, event)) != null) {
            return invokeIL.booleanValue;
        }
        // Key code 4 is KeyEvent.KEYCODE_BACK. The result is set before super.onKeyUp handles the
        // key, so the caller gets the saved value when the screen closes this way.
        if (keyCode == 4) {
            setBackResult(false);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public RelativeLayout getRootView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            // Returns the root layout bound in onCreate; it is null if onCreate returned early.
            return this.mRootView;
        }
        return (RelativeLayout) invokeV.objValue;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048580, this, isNightMode) == null) {
            super.onNightModeChanged(isNightMode);
            // Reapplies colors and selection for the new mode, keeping the current pick.
            int modifiedGender = this.mModifiedGender;
            // initTheme resets mModifiedGender to mSavedGender, so the pick saved just above is
            // reapplied afterwards to keep an unsaved selection on screen.
            initTheme();
            updateSelectedItem(modifiedGender);
        }
    }
}
