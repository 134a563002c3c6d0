/*
 * Shows the signed-in account's profile (avatar, username, nickname, gender, age, horoscope,
 * signature, city and an optional UGC-auth entry) as rows, and each row opens its own editor
 * activity through startActivityForResult. When an editor returns RESULT_OK, onActivityResult
 * rereads the changed value from BoxAccountManager's account, updates that row and raises a
 * per-field changed flag. Leaving through the system back key or the action bar back zone calls
 * setBackResult, which turns those flags into a JSON payload, broadcasts it and sets it as this
 * activity's result. The rows are filled from the account only on the first onResume; after that
 * they change only through editor results.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.utils.AvatarBusinessUtils;
import com.baidu.android.app.account.utils.PersonalUGCUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.android.ext.widget.dialog.BoxAlertDialog;
import com.baidu.android.ext.widget.iconfont.IconFontImageView;
import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.appframework.ext.ToolBarExtKt;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.datachannel.Sender;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountUserInfoEditActivity extends BoxAccountBaseActivity {
    /**
     * Display strings for the rows. showUserInfo fills them on the first resume and
     * onActivityResult refreshes them; updateUserInfoInUIThread and the editor intents read them.
     */
    private String mUsernameText;
    private String mNicknameText;
    private String mAgeText;
    private String mHoroscopeText;
    private String mSignatureText;
    private String mCityText;
    private String mPortrait;
    private String mGenderText;
    /**
     * Per-field changed flags, raised only in onActivityResult on RESULT_OK and read only by
     * setBackResult to choose the payload keys. They are boxed Booleans that start false and are
     * unboxed in its if checks.
     */
    private Boolean hasChgPortrait = false;
    private Boolean hasChgGender = false;
    private Boolean hasChgBrithday = false;
    private Boolean hasChgSignature = false;
    private Boolean hasChgCity = false;
    private Boolean hasChgNickName = false;
    /**
     * Intent extra under which setBackResult stores the JSON result string for the caller.
     */
    public static final String EXTRA_RESULT_DATA_KEY = "extra_result_data_key";
    /**
     * Read from each editor's result and written back into this activity's own result, so a growth
     * request from any editor passes on to the caller.
     */
    public static final String EXTRA_NEED_GROWTH_EVENT_KEY = "extra_need_growth_event_key";
    /**
     * Account service, set in init and fetched again on every RESULT_OK result that carries data.
     */
    private BoxAccountManager mLoginManager;
    private SimpleDraweeView mUserImg;
    private TextView mUserAgeTextView;
    private TextView mUserGenderTextView;
    private TextView mUserHoroscopeTextView;
    private TextView mUserSignatureTextView;
    private TextView mUserCityView;
    private TextView mUserNameTextView;
    private TextView mNickNameView;
    /**
     * Sticky modification flag: once true it stays true, because editor results are OR-ed into it
     * and the portrait branch sets it directly.
     */
    private boolean mHasModify;
    private TextView mAgeLabelview;
    private TextView mHoroscopeLabelView;
    private TextView mImgLabelView;
    private TextView mUsernameLabelView;
    private TextView mGenderLabelView;
    private TextView mSignatureLabelView;
    private TextView mCityLabelView;
    private TextView mNicknameLabelView;
    private TextView mUGCAuthLabelView;
    private IconFontImageView mAgeArrowView;
    private IconFontImageView mHoroscopeArrowView;
    private IconFontImageView mGenderArrowView;
    private IconFontImageView mSignatureArrowView;
    private IconFontImageView mCityArrowView;
    private IconFontImageView mImgArrowView;
    private IconFontImageView mNicknameArrowView;
    private IconFontImageView mUGCArrowView;
    private View mRootView;
    private View mUserImgZonesView;
    private View mUserAgeZonesView;
    private View mUserHoroscopeZonesView;
    private View mUserNameZonesView;
    private View mNickNameZonesView;
    private View mUserGenderZonesView;
    private View mUserSignatureZonesView;
    private View mUserCityZonesView;
    private View mUGCAuthZonesView;
    private View mGenderAgeDivideView;
    private View mAgeHoroscopeDivideView;
    private View mcitySignDivedeView;
    private View mUsernameDivideView;
    private View mNicknameDivideView;
    private View mUGCAuthDivideView;
    /**
     * Empty click listener for the neutral button of the nickname-lock dialog in editNickName.
     */
    private DialogInterface.OnClickListener neutralBtnListener;
    private SimpleDraweeView mAvatarDot;

    /**
     * Request codes, one per editor; onActivityResult's switch matches each of them to refresh the
     * matching row.
     */
    private static final int REQUEST_SET_PORTRAIT = 2001;
    protected static final int REQUEST_EDIT_BIRTHDAY = 2002;
    protected static final int REQUEST_EDIT_USERNAME = 2003;
    protected static final int REQUEST_EDIT_GENDER = 2004;
    protected static final int REQUEST_EDIT_SIGNATURE = 2005;
    protected static final int REQUEST_EDIT_CITY = 2006;
    protected static final int REQUEST_EDIT_NICK_NAME = 2007;

    /**
     * City values arrive with "-" between parts and are shown with a space, so a stored "A-B" is
     * displayed as "A B".
     */
    public static final String CITY_SPACE = "-";
    public static final String CITY_SHOW_SPACE = " ";
    /**
     * Gates showUserInfo so the account is read into the rows once. It is cleared only when an
     * account was actually found.
     */
    private boolean mIsFirstResume = true;
    /**
     * Gender code sent to the gender editor; -1 until showUserInfo or a gender result sets it.
     */
    private int mGenderCode = -1;
    /**
     * Sent unchanged to the birthday, gender, city and nickname editors under the same extra keys.
     */
    private boolean isShowToolBar;
    private int leftImageSrc;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every row and label view by
        // id.
        setContentView(R.layout.account_user_info_eidt_layout);
        init();
        setPendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
        setEnableSliding(true);
        // A caller may pass a custom title under "extra_title_key"; an empty or missing title
        // falls back to the default string. A bare launch without extras also shows the tool bar.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String title = extras.getString("extra_title_key");
            if (TextUtils.isEmpty(title)) {
                getBdActionBar().setTitle(R.string.user_info_edit_title);
            } else {
                getBdActionBar().setTitle(title);
            }
            updateToolBarAndActionBar();
        } else {
            getBdActionBar().setTitle(R.string.user_info_edit_title);
            ToolBarExtKt.showToolBar(this);
        }
    }

    /**
     * Looks up all views, applies the theme, sets static labels and wires each row's click to its
     * editor. It runs once from onCreate.
     */
    private void init() {
        // Has an empty body; the nickname-lock dialog's neutral button gets it, so the click does
        // nothing more than the dialog's own handling.
        neutralBtnListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        mRootView = findViewById(R.id.root_view);
        mUserImgZonesView = findViewById(R.id.user_img_zones);
        mUserAgeZonesView = findViewById(R.id.user_age_zones);
        mUserHoroscopeZonesView = findViewById(R.id.user_horoscope_zones);
        mUserNameZonesView = findViewById(R.id.user_name_zones);
        mUserGenderZonesView = findViewById(R.id.user_gender_zones);
        mUserSignatureZonesView = findViewById(R.id.user_signature_zones);
        mNickNameZonesView = findViewById(R.id.user_nick_name_zones);
        mUserCityZonesView = findViewById(R.id.user_city_zones);
        mUGCAuthZonesView = findViewById(R.id.user_ugc_auth_zones);

        // Fade duration 0 makes a new portrait replace the old one at once instead of
        // cross-fading.
        mUserImg = (SimpleDraweeView) mUserImgZonesView.findViewById(R.id.user_info_edit_login_img);
        mUserImg.getHierarchy().setFadeDuration(0);
        mAvatarDot = (SimpleDraweeView) mUserImgZonesView.findViewById(R.id.avatar_dot);
        mUserNameTextView = (TextView) mUserNameZonesView.findViewById(R.id.user_name_item_text);
        // The age, gender, horoscope, signature, city and nickname rows share one item layout with
        // the same child ids. Each lookup is therefore scoped to its zone view, not the activity,
        // or all of them would resolve to the first match. The username row uses its own ids.
        mUserAgeTextView = (TextView) mUserAgeZonesView.findViewById(R.id.item_name_text);
        mUserGenderTextView = (TextView) mUserGenderZonesView.findViewById(R.id.item_name_text);
        mUserHoroscopeTextView = (TextView) mUserHoroscopeZonesView.findViewById(R.id.item_name_text);
        mUserSignatureTextView = (TextView) mUserSignatureZonesView.findViewById(R.id.item_name_text);
        mUserCityView = (TextView) mUserCityZonesView.findViewById(R.id.item_name_text);
        mNickNameView = (TextView) mNickNameZonesView.findViewById(R.id.item_name_text);
        mLoginManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        mAgeLabelview = (TextView) mUserAgeZonesView.findViewById(R.id.item_label);
        mHoroscopeLabelView = (TextView) mUserHoroscopeZonesView.findViewById(R.id.item_label);
        mGenderLabelView = (TextView) mUserGenderZonesView.findViewById(R.id.item_label);
        mSignatureLabelView = (TextView) mUserSignatureZonesView.findViewById(R.id.item_label);
        mCityLabelView = (TextView) mUserCityZonesView.findViewById(R.id.item_label);
        mImgLabelView = (TextView) mUserImgZonesView.findViewById(R.id.item_label);
        mUsernameLabelView = (TextView) mUserNameZonesView.findViewById(R.id.user_name_item_label);
        mNicknameLabelView = (TextView) mNickNameZonesView.findViewById(R.id.item_label);
        mUGCAuthLabelView = (TextView) mUGCAuthZonesView.findViewById(R.id.item_label);
        mAgeArrowView = (IconFontImageView) mUserAgeZonesView.findViewById(R.id.right_arrow);
        mHoroscopeArrowView = (IconFontImageView) mUserHoroscopeZonesView.findViewById(R.id.right_arrow);
        mGenderArrowView = (IconFontImageView) mUserGenderZonesView.findViewById(R.id.right_arrow);
        mSignatureArrowView = (IconFontImageView) mUserSignatureZonesView.findViewById(R.id.right_arrow);
        mCityArrowView = (IconFontImageView) mUserCityZonesView.findViewById(R.id.right_arrow);
        mImgArrowView = (IconFontImageView) mUserImgZonesView.findViewById(R.id.right_arrow);
        mNicknameArrowView = (IconFontImageView) mNickNameZonesView.findViewById(R.id.right_arrow);
        mUGCArrowView = (IconFontImageView) mUGCAuthZonesView.findViewById(R.id.right_arrow);
        // Divider views sit directly in the activity layout, so they are found from the activity.
        mGenderAgeDivideView = (View) findViewById(R.id.divider_gender_age);
        mAgeHoroscopeDivideView = (View) findViewById(R.id.divider_age_horoscope);
        mcitySignDivedeView = (View) findViewById(R.id.divider_age_city);
        mUsernameDivideView = (View) findViewById(R.id.divider_user_name);
        mNicknameDivideView = findViewById(R.id.divider_nick_name);
        mUGCAuthDivideView = findViewById(R.id.divider_ugc_auth);

        // Must come after every lookup above, since initTheme colors each of these views.
        initTheme();

        mAgeLabelview.setText(R.string.account_user_age_label_text);
        mHoroscopeLabelView.setText(R.string.account_user_horoscope_label_text);
        mGenderLabelView.setText(R.string.account_user_gender_label_text);
        mSignatureLabelView.setText(R.string.account_user_signature_label_text);
        mCityLabelView.setText(R.string.account_user_city_lable_text);
        mUsernameLabelView.setText(R.string.account_user_name_label_text);
        mNicknameLabelView.setText(R.string.account_user_nick_name_label_text);
        mUGCAuthLabelView.setText(R.string.account_user_ugc_auth_label_text);

        // The age and horoscope rows both open the birthday editor, and one REQUEST_EDIT_BIRTHDAY
        // result refreshes both rows.
        mUserAgeZonesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountUserInfoEditUBC.userInfoEditUBC("personalpage", "age", "click", null);
                gotoEditBirthday();
            }

        });

        mUserHoroscopeZonesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountUserInfoEditUBC.userInfoEditUBC("personalpage", "constellation", "click", null);
                gotoEditBirthday();
            }

        });

        // Avatar editing needs a non-guest login. If showLoginViewNotSupportVisitor starts a login
        // (returns true), editAvatar runs later from the callback, and only if the user is then
        // logged in as non-guest. Otherwise it runs at once.
        mUserImgZonesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (showLoginViewNotSupportVisitor(AccountUserInfoEditActivity.this, "hudong_personalprofile", new ILoginResultListener() {
                    @Override
                    public void onResult(int loginResultCode) {
                        BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
                        if (accountManager.isLogin(BoxAccountManager.LOGIN_FLAG_NOT_GUEST)) {
                            editAvatar();
                        }
                    }
                })) {
                    return;
                }
                editAvatar();
            }
        });


        mUserGenderZonesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountUserInfoEditUBC.userInfoEditUBC("personalpage", "sex", "click", null);
                // Sends the current gender code so the editor can preselect it.
                Intent genderIntent = new Intent(AccountUserInfoEditActivity.this, AccountUserGenderActivity.class);
                genderIntent.putExtra("extra_data_gender_key", mGenderCode);
                genderIntent.putExtra("extra_is_show_tool_bar_key", isShowToolBar);
                genderIntent.putExtra("extra_left_image_src_key", leftImageSrc);
                startActivityForResult(genderIntent, REQUEST_EDIT_GENDER);
            }

        });


        mUserSignatureZonesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountUserInfoEditUBC.userInfoEditUBC("personalpage", "sign", "click", null);
                // Unlike the other editors, the signature editor always gets false for the tool
                // bar extra and no left-image extra.
                Intent signatureIntent = new Intent(AccountUserInfoEditActivity.this, AccountUserSignatureActivity.class);
                signatureIntent.putExtra("extra_data_signature_key", mSignatureText);
                signatureIntent.putExtra("extra_is_show_tool_bar_key", false);
                startActivityForResult(signatureIntent, REQUEST_EDIT_SIGNATURE);
            }

        });

        mUserCityZonesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Delegated to a public method, so another activity can open the same city picker
                // with its own request code.
                cityZoneOnClick(AccountUserInfoEditActivity.this, REQUEST_EDIT_CITY);
            }
        });

        mNickNameZonesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same login gate as the avatar row: after a started login, the nickname editor
                // opens only if a non-guest login succeeded.
                if (showLoginViewNotSupportVisitor(AccountUserInfoEditActivity.this, "hudong_personalprofile",
                        new ILoginResultListener() {
                            @Override
                            public void onResult(int resultCode) {
                                BoxAccountManager manager = ServiceManager.
                                        getService(BoxAccountManager.SERVICE_REFERENCE);
                                if (manager.isLogin(BoxAccountManager.LOGIN_FLAG_NOT_GUEST)) {
                                    editNickName();
                                }

                            }
                        })) {
                    return;
                }
                editNickName();
            }
        });

        // Row visibility is decided once here, while the activity is created; the divider follows
        // the row.
        boolean needShow = ifShowUGCAuthZonesView();
        int visibility = needShow ? View.VISIBLE : View.GONE;
        mUGCAuthDivideView.setVisibility(visibility);
        mUGCAuthZonesView.setVisibility(visibility);
        mUGCAuthZonesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Nothing happens when no scheme is configured; the click event is logged only
                // when a scheme is invoked.
                String ugc_scheme = PersonalUGCUtils.getPersonalUgcScheme();
                if (!TextUtils.isEmpty(ugc_scheme)) {
                    BoxAccountRuntime.getLoginContext().routerInvokeScheme(ugc_scheme);
                    AccountUserInfoEditUBC.userUgcAuthClickUBC();
                }
            }
        });

        // The action bar back zone must also record the result before leaving, just as
        // onBackPressed does, or the caller would not learn what changed.
        getBdActionBar().setLeftZoneOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setBackResult();
                AccountUserInfoEditActivity.this.onActionBarBackPressed();
            }
        });
    }

    /**
     * The given activity is both the intent context and the one that calls startActivityForResult.
     * The picker's result therefore reaches that activity's onActivityResult with the given
     * request code. "is_need_loc" is always true here.
     */
    public void cityZoneOnClick(Activity activity, int requestCode) {
        AccountUserInfoEditUBC.userInfoEditUBC("personalpage", "city", "click", null);
        Intent cityIntent = new Intent(activity, ProvinceCityActivity.class);
        cityIntent.putExtra("is_need_loc", true);
        cityIntent.putExtra("extra_is_show_tool_bar_key", isShowToolBar);
        cityIntent.putExtra("extra_left_image_src_key", leftImageSrc);
        activity.startActivityForResult(cityIntent, requestCode);
    }

    /**
     * Returns true when the user is not logged in as non-guest and a combined login has been
     * started with the listener; the caller should stop and let the listener continue. Returns
     * false when already logged in, so the caller proceeds directly.
     */
    public static boolean showLoginViewNotSupportVisitor(final Context context, final String srcSource, ILoginResultListener loginResultListener) {
        BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        if (!accountManager.isLogin(BoxAccountManager.LOGIN_FLAG_NOT_GUEST)) {
            LoginParams bean = new LoginParams.Builder()
                    .setLoginSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN, UserAccountActionItem.UserAccountType.NATIVE, srcSource))
                    .build();
            accountManager.combineLogin(context, bean, 2, loginResultListener);
            return true;
        }
        return false;
    }

    /**
     * The UGC-auth row shows only when the PersonalUGCUtils flag is on, the user is logged in as
     * non-guest and the account's user type is not "1". For example, flag on, logged in and type
     * "1" hides the row. A null account counts as not type "1".
     */
    private boolean ifShowUGCAuthZonesView() {
        boolean ab_exp = PersonalUGCUtils.isShowUGCAuth();
        BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        boolean isLogin = accountManager.isLogin(BoxAccountManager.LOGIN_FLAG_NOT_GUEST);
        final BoxAccount boxAccount = accountManager.getBoxAccount();
        boolean isBVIP = boxAccount != null && TextUtils.equals(boxAccount.getUserType(), "1");
        return ab_exp && isLogin && !isBVIP;
    }

    /**
     * Opening the avatar editor first clears the avatar dot, both stored (setDotCanShow(false))
     * and on screen, so it stays hidden on later resumes.
     */
    private void editAvatar() {
        if (AvatarBusinessUtils.isDotCanShow()) {
            AvatarBusinessUtils.setDotCanShow(false);
            mAvatarDot.setVisibility(View.GONE);
            if (AppConfig.isDebug()) {
                com.baidu.android.common.logging.Log.d("AvatarBusiness","click avatar dot dismiss ");
            }
        }

        AccountUserInfoEditUBC.userInfoEditUBC("personalpage", "headicon", "click", null);
        Intent portraitIntent = new Intent(this, PortraitSettingActivity.class);
        portraitIntent.putExtra("extra_is_show_tool_bar_key", false);
        startActivityForResult(portraitIntent, REQUEST_SET_PORTRAIT);
    }

    private void editNickName() {
        // The account's deadline is in seconds and is scaled to milliseconds to compare with
        // currentTimeMillis. expiryTime is only shown in the dialog text.
        int limit_times = mLoginManager.getBoxAccount().expiryTime;
        long deadline = mLoginManager.getBoxAccount().deadline * 1000L;
        long now = System.currentTimeMillis();
        // While a nonzero deadline has not passed, nickname editing is blocked and a dialog is
        // shown instead. A deadline of 0 means no lock.
        if (deadline != 0 && now <= deadline) {
            String dialog_title = getResources().getString(R.string.account_user_info_dialog_title);
            // Whole remaining days round down, then 1 is added. For example, 36 hours left gives
            // 36/24 = 1, plus 1 = 2 days; 1 hour left gives 0 + 1 = 1 day.
            int remain_days = (int) ((deadline - now) / 1000 / 60 / 60 / 24) + 1;
            String dialog_hint_begin = getResources().getString(R.string.account_user_info_hint_begin);
            String dialog_hint_mid = getResources().getString(R.string.account_user_info_hint_mid);
            String dialog_hint_end = getResources().getString(R.string.account_user_info_hint_end_two);
            // The message is built from three resource fragments joined with the change count and
            // the remaining days.
            String dialog_hint = dialog_hint_begin + limit_times + dialog_hint_mid + remain_days + dialog_hint_end;
            new BoxAlertDialog.Builder(this)
                    .setTitle(dialog_title)
                    .setMessage(dialog_hint)
                    .setPositiveButton(null, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton(null, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNeutralButton(getResources().getString(R.string.account_user_info_dialog_neutralbtn), neutralBtnListener)
                    .show();
        } else {
            // Sends the current nickname and "editpage" as the source so the editor can prefill
            // and tag the request.
            Intent nicknameIntent = new Intent(AccountUserInfoEditActivity.this, AccountNickNameActivity.class);
            nicknameIntent.putExtra("extra_data_nickname_key", mNicknameText);
            nicknameIntent.putExtra("page_src", "editpage");
            nicknameIntent.putExtra("extra_is_show_tool_bar_key", isShowToolBar);
            nicknameIntent.putExtra("extra_left_image_src_key", leftImageSrc);
            startActivityForResult(nicknameIntent, REQUEST_EDIT_NICK_NAME);
        }
    }

    /**
     * Re-reads every color and drawable from resources, so calling it again after a night-mode
     * switch picks up the new mode's values. The avatar views are only invalidated so they redraw.
     */
    private void initTheme() {
        mUserImg.invalidate();
        mAvatarDot.invalidate();

        mRootView.setBackgroundColor(getResources().getColor(R.color.account_user_info_background));
        mUserImgZonesView.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
        mUserAgeZonesView.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
        mUserHoroscopeZonesView.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
        mUserGenderZonesView.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
        mUserSignatureZonesView.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
        mUserCityZonesView.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
        mUserNameZonesView.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
        mNickNameZonesView.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
        mUGCAuthZonesView.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));
        mAgeLabelview.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        mHoroscopeLabelView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        mGenderLabelView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        mSignatureLabelView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        mCityLabelView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        mImgLabelView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        mUsernameLabelView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        mNicknameLabelView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        mUGCAuthLabelView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        mUserAgeTextView.setTextColor(getResources().getColor(R.color.account_user_info_item_content_text_color));
        mUserHoroscopeTextView.setTextColor(getResources().getColor(R.color.account_user_info_item_content_text_color));
        mUserGenderTextView.setTextColor(getResources().getColor(R.color.account_user_info_item_content_text_color));
        mUserSignatureTextView.setTextColor(getResources().getColor(R.color.account_user_info_item_content_text_color));
        mUserCityView.setTextColor(getResources().getColor(R.color.account_user_info_item_content_text_color));
        mUserNameTextView.setTextColor(getResources().getColor(R.color.account_user_info_item_content_text_color));
        mNickNameView.setTextColor(getResources().getColor(R.color.account_user_info_item_content_text_color));
        mAgeArrowView.setFontPath(R.string.account_iconfont_path);
        mAgeArrowView.setIconFont(R.string.account_arrow_indicator);
        mAgeArrowView.setIconFontColorId(R.color.account_userinfoedit_arrow_indicaor);
        mHoroscopeArrowView.setFontPath(R.string.account_iconfont_path);
        mHoroscopeArrowView.setIconFont(R.string.account_arrow_indicator);
        mHoroscopeArrowView.setIconFontColorId(R.color.account_userinfoedit_arrow_indicaor);
        mGenderArrowView.setFontPath(R.string.account_iconfont_path);
        mGenderArrowView.setIconFont(R.string.account_arrow_indicator);
        mGenderArrowView.setIconFontColorId(R.color.account_userinfoedit_arrow_indicaor);
        mSignatureArrowView.setFontPath(R.string.account_iconfont_path);
        mSignatureArrowView.setIconFont(R.string.account_arrow_indicator);
        mSignatureArrowView.setIconFontColorId(R.color.account_userinfoedit_arrow_indicaor);
        mCityArrowView.setFontPath(R.string.account_iconfont_path);
        mCityArrowView.setIconFont(R.string.account_arrow_indicator);
        mCityArrowView.setIconFontColorId(R.color.account_userinfoedit_arrow_indicaor);
        mImgArrowView.setFontPath(R.string.account_iconfont_path);
        mImgArrowView.setIconFont(R.string.account_arrow_indicator);
        mImgArrowView.setIconFontColorId(R.color.account_userinfoedit_arrow_indicaor);
        mNicknameArrowView.setFontPath(R.string.account_iconfont_path);
        mNicknameArrowView.setIconFont(R.string.account_arrow_indicator);
        mNicknameArrowView.setIconFontColorId(R.color.account_userinfoedit_arrow_indicaor);
        mUGCArrowView.setFontPath(R.string.account_iconfont_path);
        mUGCArrowView.setIconFont(R.string.account_arrow_indicator);
        mUGCArrowView.setIconFontColorId(R.color.account_userinfoedit_arrow_indicaor);
        mGenderAgeDivideView.setBackgroundColor(getResources().getColor(R.color.account_user_divide_background));
        mAgeHoroscopeDivideView.setBackgroundColor(getResources().getColor(R.color.account_user_divide_background));
        mcitySignDivedeView.setBackgroundColor(getResources().getColor(R.color.account_user_divide_background));
        mUsernameDivideView.setBackgroundColor(getResources().getColor(R.color.account_user_divide_background));
        mNicknameDivideView.setBackgroundColor(getResources().getColor(R.color.account_user_divide_background));
        mUGCAuthDivideView.setBackgroundColor(getResources().getColor(R.color.account_user_divide_background));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with data can raise mHasModify from the editor's growth flag;
        // the account service is fetched again then.
        if (resultCode == RESULT_OK && data != null) {
            mHasModify = mHasModify || data.getBooleanExtra(EXTRA_NEED_GROWTH_EVENT_KEY, false);
            mLoginManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        }
        // Each branch reads the new value from the account service, not from the returned Intent.
        // An editor must therefore have updated the account before returning RESULT_OK. The
        // branches check only resultCode, so they also run when data is null.
        switch (requestCode) {
            case REQUEST_SET_PORTRAIT:
                if (resultCode == RESULT_OK) {
                    // The portrait is reloaded only when the account has one, but the changed
                    // flags are raised either way. This is the only branch that sets mHasModify
                    // directly.
                    String portrait = mLoginManager.getBoxAccount().getPortrait();
                    if (!TextUtils.isEmpty(portrait)) {
                        setLoginImageUri(Uri.parse(portrait));
                    }
                    hasChgPortrait = true;
                    mHasModify = true;
                }
                break;
            case REQUEST_EDIT_BIRTHDAY:
                if (resultCode == RESULT_OK) {
                    final BoxAccount boxAccount = mLoginManager.getBoxAccount();
                    // Age and horoscope are both refreshed, since one birthday change affects
                    // both.
                    mAgeText = String.valueOf(boxAccount.getAge());
                    mUserAgeTextView.setText(mAgeText);
                    mHoroscopeText = boxAccount.getHoroscope();
                    mUserHoroscopeTextView.setText(mHoroscopeText);

                    hasChgBrithday = true;
                }
                break;
            case REQUEST_EDIT_GENDER:
                if (resultCode == RESULT_OK) {
                    final BoxAccount boxAccount = mLoginManager.getBoxAccount();
                    mGenderText = boxAccount.getGenderText();
                    // The gender code is stored as well, so reopening the gender editor preselects
                    // the new value.
                    mGenderCode = boxAccount.getGender();
                    mUserGenderTextView.setText(mGenderText);
                    hasChgGender = true;
                }
                break;
            case REQUEST_EDIT_SIGNATURE:
                if (resultCode == RESULT_OK) {
                    final BoxAccount boxAccount = mLoginManager.getBoxAccount();
                    mSignatureText = boxAccount.getSignature();
                    mUserSignatureTextView.setText(mSignatureText);
                    hasChgSignature = true;
                }
                break;

            case REQUEST_EDIT_CITY:
                if (resultCode == RESULT_OK) {
                    final BoxAccount boxAccount = mLoginManager.getBoxAccount();

                    // The city gets the same "-" to space conversion as in showUserInfo, so both
                    // display paths match.
                    mCityText = boxAccount.getCity();
                    if (!TextUtils.isEmpty(mCityText)) {
                        mCityText = mCityText.replace(CITY_SPACE, CITY_SHOW_SPACE);
                    }
                    mUserCityView.setText(mCityText);
                    hasChgCity = true;
                }
                break;
            case REQUEST_EDIT_NICK_NAME:
                if (resultCode == RESULT_OK) {
                    final BoxAccount boxAccount = mLoginManager.getBoxAccount();
                    mNicknameText = boxAccount.getNickname();
                    mNickNameView.setText(mNicknameText);
                    hasChgNickName = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        setBackResult();
        super.onBackPressed();
    }

    /**
     * Builds {"data":{...},"status":"0"}, where data holds "1" for each changed field. For
     * example, changing gender and city gives data {"gender":"1","addr":"1"}, and a birthday
     * change adds both "age" and "constellation". Only the data object is broadcast. RESULT_OK is
     * set even with no changes, with data {} in that case.
     */
    public void setBackResult() {
        //回传data数据到调用页面
        JSONObject resultObj = new JSONObject();
        try {

            JSONObject dataObj = new JSONObject();

            if (hasChgPortrait) {
                dataObj.put("avatar", "1");
            }

            if (hasChgBrithday) {
                dataObj.put("age", "1");
                dataObj.put("constellation", "1");
            }

            if (hasChgGender) {
                dataObj.put("gender", "1");
            }

            if (hasChgSignature) {
                dataObj.put("sign", "1");
            }

            if (hasChgCity) {
                dataObj.put("addr", "1");
            }

            if (hasChgNickName) {
                dataObj.put("nickname", "1");
            }


            resultObj.put("data", dataObj);
            resultObj.put("status", "0");

            // The inner data object is broadcast on the profile-changed channel without the status
            // wrapper, so listeners outside the caller also learn what changed.
            Sender.sendBroadcast(this, "com.baidu.channel.account.profilechanged", dataObj.toString());

        } catch (JSONException e) {
        }
        // JSONObject.toString yields at least "{}", so this check passes and the result is set
        // even when the JSON building above stopped early.
        String dataString = resultObj.toString();
        if (!TextUtils.isEmpty(dataString)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_RESULT_DATA_KEY, dataString);
            // Tells the caller whether a growth event is needed, using the value collected from
            // editor results and the portrait change.
            resultIntent.putExtra(EXTRA_NEED_GROWTH_EVENT_KEY, mHasModify);
            setResult(Activity.RESULT_OK, resultIntent);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but showUserInfo loads from the account only the first time; later
        // resumes keep what onActivityResult set.
        showUserInfo();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected RelativeLayout getRootView() {
        return null;
    }

    /**
     * Sends the current age and horoscope text, which may be null when unset, so the editor can
     * prefill them.
     */
    private void gotoEditBirthday() {
        Intent birthdayIntent = new Intent(AccountUserInfoEditActivity.this, AccountBirthdayEditActivity.class);
        birthdayIntent.putExtra("extra_age_key", mAgeText);
        birthdayIntent.putExtra("extra_horoscope_key", mHoroscopeText);
        birthdayIntent.putExtra("extra_is_show_tool_bar_key", isShowToolBar);
        birthdayIntent.putExtra("extra_left_image_src_key", leftImageSrc);
        startActivityForResult(birthdayIntent, REQUEST_EDIT_BIRTHDAY);
    }

    private void setLoginImageUri(Uri uri) {
        // Builds a Fresco controller for the URI, reusing the current controller so the view swaps
        // images in place.
        DraweeController mController = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setOldController(mUserImg.getController())
            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // When the final image is a bitmap, a copy of it becomes the placeholder, so
                    // the next load shows the previous avatar instead of an empty slot. The copy
                    // is needed because the original stays owned by Fresco's image reference. The
                    // instanceof test also rejects null.
                    if (imageInfo != null && imageInfo instanceof CloseableBitmap) {
                        Bitmap bitmap = ((CloseableBitmap) (imageInfo)).getUnderlyingBitmap();
                        // A recycled bitmap cannot be copied, so it is skipped.
                        if(bitmap != null && !bitmap.isRecycled()){
                            // Bitmap.copy needs a concrete config, so a null config falls back to
                            // ARGB_8888; otherwise the source config is kept.
                            if (bitmap.getConfig() == null) {
                                mUserImg.getHierarchy().setPlaceholderImage(new BitmapDrawable(bitmap.copy(Bitmap.Config.ARGB_8888, true)));
                            } else {
                                mUserImg.getHierarchy().setPlaceholderImage(new BitmapDrawable(bitmap.copy(bitmap.getConfig(), true)));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }

                @Override
                public void onRelease(String id) {

                }
            }).build();

        mUserImg.setController(mController);
    }

    /**
     * Reads every field from the account once, then renders on the UI thread. If no account is
     * found, mIsFirstResume stays true and the next resume tries again.
     */
    public void showUserInfo() {
        if (mIsFirstResume) {
            BoxAccount boxAccount = mLoginManager.getBoxAccount();
            if (boxAccount != null) {
                mGenderCode = boxAccount.getGender();
                mGenderText = boxAccount.getGenderText();
                // An age of -1 means unset and becomes null, so the row shows the choose prompt
                // instead of "-1".
                if (boxAccount.getAge() != -1) {
                    mAgeText = String.valueOf(boxAccount.getAge());
                } else {
                    mAgeText = null;
                }

                mHoroscopeText = boxAccount.getHoroscope();
                mSignatureText = boxAccount.getSignature();
                mCityText = boxAccount.getCity();
                mNicknameText = boxAccount.getNickname();
                mUsernameText = boxAccount.getDisplayname();
                if (!TextUtils.isEmpty(mCityText)) {
                    mCityText = mCityText.replace(CITY_SPACE, CITY_SHOW_SPACE);
                }

                mPortrait = boxAccount.getPortrait();
                mIsFirstResume = false;
                updateUserInfoInUIThread();
            }
        }
    }

    /**
     * Rendering is posted to the UI thread. Empty age, horoscope, gender and city show the choose
     * prompt, while username, nickname and signature are set as they are, even when empty.
     */
    private void updateUserInfoInUIThread() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                String chooseText = getResources().getString(R.string.user_info_setting_choose_text);
                if (TextUtils.isEmpty(mAgeText)) {
                    mUserAgeTextView.setText(chooseText);
                } else {
                    mUserAgeTextView.setText(mAgeText);
                }

                if (TextUtils.isEmpty(mHoroscopeText)) {
                    mUserHoroscopeTextView.setText(chooseText);
                } else {
                    mUserHoroscopeTextView.setText(mHoroscopeText);
                }

                if (TextUtils.isEmpty(mGenderText)) {
                    mUserGenderTextView.setText(chooseText);
                } else {
                    mUserGenderTextView.setText(mGenderText);
                }

                if (TextUtils.isEmpty(mCityText)) {
                    mUserCityView.setText(chooseText);
                } else {
                    mUserCityView.setText(mCityText);
                }

                mUserNameTextView.setText(mUsernameText);
                mNickNameView.setText(mNicknameText);
                mUserSignatureTextView.setText(mSignatureText);
                if (AppConfig.isDebug()) {
                    Log.d("AvatarBusiness","dot is can show " + AvatarBusinessUtils.isDotCanShow());
                }
                // The avatar dot follows the stored flag, which editAvatar clears on the first
                // avatar tap.
                if (AvatarBusinessUtils.isDotCanShow()) {
                    mAvatarDot.setVisibility(View.VISIBLE);
                } else {
                    mAvatarDot.setVisibility(View.GONE);
                }

                // The avatar is loaded only for a non-empty portrait; otherwise the view keeps its
                // current image.
                if (!TextUtils.isEmpty(mPortrait)) {
                    setLoginImageUri(Uri.parse(mPortrait));
                }

            }
        });
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        initTheme();
    }
}
