/*
 * Lets the signed-in user replace their portrait, either with a preset portrait chosen in a
 * selector view or with a camera or gallery photo that is cropped and then uploaded as a bitmap.
 * onCreate builds the list rows, then the views, then subscribes to upload-success and night-mode
 * events, and finally reads the "from" tag that every analytics call carries. A list row opens the
 * camera or the gallery, with a storage-permission step before the gallery. onActivityResult sends
 * the returned URI to the crop screen and uploads the cropped result through BoxPortraitManager.
 * The Save button uploads the selected preset instead, and the screen closes with RESULT_OK when
 * an UploadPortraitSuccessEvent arrives.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.ILoginContext;
import com.baidu.android.app.account.PortraitSelectorView;
import com.baidu.android.app.account.utils.AvatarBusinessUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.android.ext.widget.dialog.BoxAlertDialog;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IUploadPortraitListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.accountconstant.PortraitConstant;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.dialog.SapiPortraitInfo;
import com.baidu.searchbox.account.event.ISelectedChangeListener;
import com.baidu.searchbox.account.event.ImageResultEvent;
import com.baidu.searchbox.account.event.UploadPortraitSuccessEvent;
import com.baidu.searchbox.account.manager.BoxPortraitManager;
import com.baidu.searchbox.account.manager.PortraitDataManager;
import com.baidu.searchbox.account.userinfo.adapter.PortraitSettingListAdapter;
import com.baidu.searchbox.bdeventbus.Action;
import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.permission.DangerousPermissionManager;
import com.baidu.searchbox.permission.DangerousPermissionUtils;
import com.baidu.searchbox.skin.NightModeHelper;
import com.baidu.searchbox.skin.callback.NightModeChangeListener;
import com.baidu.searchbox.ui.BdActionBar;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PortraitSettingActivity extends BoxAccountBaseActivity {
    /**
     * Request codes that tell results apart in onActivityResult. A TAKE or PICK result relaunches
     * the crop screen with FROM_TAKE or FROM_PICK, so the later upload can log "save_photograph"
     * or "save_album".
     */
    public static final int REQUEST_TAKE_PHOTO = 1001;

    public static final int REQUEST_PICK_PHOTO = 1002;

    public static final int REQUEST_CROP_PHOTO = 1003;

    public static final int REQUEST_PERMISSION = 1004;

    public static final int REQUEST_CROP_PHOTO_FROM_TAKE = 1005;

    public static final int REQUEST_CROP_PHOTO_FROM_PICK = 1006;

    public static final String SET_PORTRAIT = "set_portrait";

    public static final String UB_ACCOUNT_CENTER_PORTRAIT = "016803";

    public static final String ACCOUNT_USER_INFO_IMAGE_SUCCESS = "016627";

    public static final String PACKAGESCHEME = "package";

    /**
     * The storage permission checked before the gallery opens. The same array is passed to the
     * explanation dialog, to the system request and to the grant check.
     */
    public static String[] WORDCOMMAND_PERMISSIONS = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Set in initActionBar, before anything calls setTitleBarRightTxtZone1Clickable. That method
     * still guards against null.
     */
    public BdActionBar mActionBar;

    public RelativeLayout mRoot;

    /**
     * 此LinearLayout用于把PortraitSelectorView和列表布局串联起来
     */
    public LinearLayout mMainLayout;

    public PortraitSelectorView mPortraitSelectorView;

    public ListView mListView;

    public PortraitSettingListAdapter mListAdapter;

    /**
     * Divider from the inflated list layout; initTheme recolours it.
     */
    public View mToolDivider;

    /**
     * Holds two rows, built in initData: take photo, then pick photo. PhotoSourceItemClickListener
     * matches a tapped row by its label text, not by its position.
     */
    public List<PortraitSettingListAdapter.DataListHolder> mListData;

    /**
     * Source tag for analytics, taken from the intent's "from" extra, with a default constant when
     * the extra is missing or empty. It is null until processIntent runs at the end of onCreate.
     */
    public String mFrom;
    /**
     * Banner shown only when AvatarBusinessUtils reports a valid campaign; a tap routes to its
     * scheme.
     */
    public SimpleDraweeView mBannerView;

    @SuppressWarnings("EmptyMethod")
    public PortraitSettingActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPendingTransition(R.anim.slide_in_from_bottom, R.anim.account_hold, R.anim.account_hold,
                R.anim.slide_out_to_bottom);
        // initData must run before initView, because the list adapter is built from mListData.
        initData();
        initView();
        // The success event, not the upload listeners, is what closes this screen, so it must be
        // registered before any upload can start.
        BdEventBus.Companion.getDefault().register(this, UploadPortraitSuccessEvent.class, new UploadSuccessAction(this));
        NightModeHelper.subscribeNightModeChangeEvent(this, new NightModeThemeListener(this));
        processIntent();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Turns off the transition animation when the activity comes back to the foreground, for
        // example after the camera, gallery or crop screen, so the slide-in plays only on first
        // entry.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, so it fires again after each return from a child screen. The ext
        // carries the current portrait URL.
        AccountUserInfoEditUBC.userInfoEditUBCWithAll(mFrom, "portrait_edit", "show",
                null, null,getUBCExt());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        setContentView(R.layout.sbaccount_head_portrait_setting_layout);
        initActionBar();

        mRoot = (RelativeLayout) findViewById(R.id.root);

        mMainLayout = (LinearLayout) findViewById(R.id.head_portrait_layout);

        mBannerView = (SimpleDraweeView) findViewById(R.id.banner);
        if (AppConfig.isDebug()) {
            Log.d("AvatarBusiness", "BannerView is can show " +
                    AvatarBusinessUtils.isValid());
        }
        if (AvatarBusinessUtils.isValid()) {
            if (AppConfig.isDebug()) {
                Log.d("AvatarBusiness", "BannerView url is " +
                        AvatarBusinessUtils.getEditBannerUrl());
            }
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setImageURI(AvatarBusinessUtils.getEditBannerUrl());
            mBannerView.setOnClickListener(new BannerClickListener(this));
        } else {
            mBannerView.setVisibility(View.GONE);
        }

        // The selector gets weight 1 and the list weight 0, so the selector fills the height left
        // over and the list keeps its own height below it.
        mPortraitSelectorView = new PortraitSelectorView(this);
        LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        mMainLayout.addView(mPortraitSelectorView, portraitParams);

        // Inflated without a parent; its layout params come from addView below.
        View listView = LayoutInflater.from(this).inflate(R.layout.sbaccount_head_portrait_setting_list_layout, null);
        mToolDivider = listView.findViewById(R.id.head_portrait_setting_divider);
        mListView = (ListView) listView.findViewById(R.id.head_portrait_setting_list);
        mListAdapter = new PortraitSettingListAdapter(this, mListData);
        mListView.setAdapter(mListAdapter);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        mMainLayout.addView(listView, listParams);

        // Must run after every view exists, because initTheme touches the banner, the adapter, the
        // selector, the divider and the root.
        initTheme();

        mListView.setOnItemClickListener(new PhotoSourceItemClickListener(this));

        mPortraitSelectorView.setSelectedChangeListener(new PortraitSelectedChangeListener(this));

        // Save starts disabled when nothing is preselected. PortraitSelectedChangeListener enables
        // it once a selection succeeds.
        if (mPortraitSelectorView.getSelectedImg() == null) {
            setTitleBarRightTxtZone1Clickable(false);
        }
    }

    /**
     * Re-reads each colour from resources and refreshes both adapters, so rows and backgrounds
     * pick up the current day or night palette. It runs once in initView and again on each
     * night-mode change.
     */
    final void initTheme() {
        mBannerView.invalidate();
        mListAdapter.notifyDataSetChanged();
        mPortraitSelectorView.notifyDataSetChanged();
        mRoot.setBackgroundColor(getResources().getColor(R.color.account_portrait_list_backgroud));
        mToolDivider.setBackgroundColor(getResources().getColor(R.color.action_bar_title_divider_color));
        mListView.setBackgroundColor(getResources().getColor(R.color.account_portrait_list_backgroud));
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.account_portrait_list_divider)));
        mPortraitSelectorView.setBackgroundColor(getResources().getColor(R.color.account_portrait_list_backgroud));
    }

    /**
     * The right text zone is the Save action, which runs setNewPortrait. The left zone shows a
     * "cancel" text with image source 0 and finishes the screen.
     */
    private void initActionBar() {
        mActionBar = getBdActionBar();
        mActionBar.setTitle(R.string.portrait_setting_title_bar);
        mActionBar.setRightTxtZone1Text(R.string.save);
        mActionBar.setRightTxtZone1Visibility(View.VISIBLE);
        mActionBar.setRightTxtZone1TextColorList(getResources().getColorStateList(R.color.sbaccount_action_bar_opetation_txt_color_selector));
        mActionBar.setRightTxtZone1OnClickListener(new SaveClickListener(this));
        mActionBar.setLeftZoneOnClickListener(new CancelClickListener(this));
        mActionBar.setLeftZonesVisibility(View.VISIBLE);
        mActionBar.setLeftFirstViewVisibility(true);
        mActionBar.setLeftZoneImageSrc(0);
        mActionBar.setLeftTitle(getResources().getString(R.string.dialog_negative_title_cancel));
    }

    /**
     * Row order sets the list order: camera first, then album.
     */
    private void initData() {
        mListData = new ArrayList<>();
        mListData.add(new PortraitSettingListAdapter.DataListHolder(getResources().getString(R.string.portrait_setting_by_take_photo), R.drawable.sbaccount_head_portrait_pai));
        mListData.add(new PortraitSettingListAdapter.DataListHolder(getResources().getString(R.string.portrait_setting_by_pick_photo), R.drawable.sbaccount_head_portrait_pic));
    }

    /**
     * @param requestCode 权限申请Code
     * @param permissions 申请的权限
     * @param grantResults 结果集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permission directly and ignores requestCode and grantResults. If the
        // permission is granted, the gallery opens at once.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            requestPickPhoto();
        } else {
            // A denial with no rationale to show usually means the user blocked further prompts.
            // In that case the dialog sends them to the app's settings page instead of asking
            // again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showNoPermission();
            }
        }
    }

    /**
     * 展示权限申请Dialog
     */
    public void showNoPermission() {
        // The dialog has only a positive button, which dismisses the dialog before opening
        // settings.
        new BoxAlertDialog.Builder(this)
                .setTitle(R.string.account_permission_title)
                .setMessage(R.string.account_permission_message)
                .setPositiveButton(R.string.account_goto_setting, (dialog, which) -> {
                    dialog.dismiss();
                    // Opens this app's page in the system settings, where the permission can be granted.
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts(PACKAGESCHEME, getPackageName(), null)));
                }).show();
    }

    final void requestTakePhoto() {
        // The login context starts the camera. Its result returns with REQUEST_TAKE_PHOTO, and the
        // photo's URI may have to come from this activity's EXTRA_OUTPUT extra.
        ILoginContext.Impl.get().launchForTakePicture(this, REQUEST_TAKE_PHOTO);
    }

    final void requestPickPhoto() {
        // From KitKat on, ACTION_PICK on the external image store is used. setDataAndType keeps
        // that URI while limiting the type to images, because setType alone would clear the data.
        // Older releases fall back to ACTION_GET_CONTENT. Both reply with REQUEST_PICK_PHOTO.
        if (DeviceUtil.OSInfo.hasKitKat()) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(intent.getData(), "image/*");
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    /**
     * Save only uploads a preset portrait that carries SapiPortraitInfo. Otherwise the screen ends
     * with RESULT_CANCELED and a failed save is logged.
     */
    final void setNewPortrait() {
        PortraitDataManager.HeadPortraitData img = mPortraitSelectorView.getSelectedImg();
        if (img != null && img.getSapiPortraitInfo() != null) {
            upLoadPopularPortrait(img.getSapiPortraitInfo(), "save_recommend");
        } else {
            setResult(RESULT_CANCELED);
            finish();
            AccountUserInfoEditUBC.userInfoEditUBCWithAll(mFrom, "portrait_edit", "click", "save", "failed", getUBCExt());
        }
    }

    private void upLoadPopularPortrait(final SapiPortraitInfo info, final String fromKey) {
        // A null info returns before the loading view is shown, so nothing is left to hide.
        if (info == null) {
            return;
        }
        // The loading view is shown before the network check, which is why the offline branch has
        // to hide it again.
        showLoadingView(R.string.sbaccount_setting_portrait);
        if (NetWorkUtils.isNetworkConnected(this)) {
            // The listener only hides the loading view and logs. Closing the screen happens
            // through UploadSuccessAction.
            BoxPortraitManager.getInstance().uploadPopularPortrait(info, true, new PopularPortraitUploadListener(this, fromKey));
        } else {
            UniversalToast.makeText(getApplicationContext(), R.string.login_portrait_failed).showToast();
            hideLoadingView();
            AccountUserInfoEditUBC.userInfoEditUBCWithAll(mFrom, "portrait_edit", "click", "save", "failed", getUBCExt());
        }
    }

    /**
     * Uploads the decoded crop result. fromKey is "save_photograph" or "save_album" and is logged
     * on success.
     */
    private void upLoadPortrait(final Bitmap bmp, final String fromKey) {
        showLoadingView(R.string.sbaccount_setting_portrait);
        if (NetWorkUtils.isNetworkConnected(this)) {
            BoxPortraitManager.getInstance().uploadUserPortrait(new CroppedPortraitUploadListener(this, fromKey), bmp, 0, true);
        } else {
            UniversalToast.makeText(getApplicationContext(),
                    R.string.login_portrait_failed).showToast();
            hideLoadingView();
            AccountUserInfoEditUBC.userInfoEditUBCWithAll(mFrom, "portrait_edit", "click", "save",
                    "failed", getUBCExt());
        }
    }

    @Override
    public RelativeLayout getRootView() {
        return mRoot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens are ignored, so the user stays on this screen with
        // nothing changed.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Camera and gallery images are never uploaded directly; their URI goes to the crop
        // screen. The camera hands back no URI: it wrote to the output the login context put on
        // this screen's intent.
        if (requestCode == REQUEST_TAKE_PHOTO && (data == null || data.getData() == null)) {
            data = new Intent().setData((Uri) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        }
        if (requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_PICK_PHOTO) {
            if (data != null && data.getData() != null) {
                // The -1 is always replaced, because this branch only runs for TAKE or PICK. For
                // example, a camera result (1001) relaunches crop with 1005, and that crop result
                // later logs "save_photograph".
                int searchboxRequestCode = -1;
                if (requestCode == REQUEST_TAKE_PHOTO) {
                    searchboxRequestCode = REQUEST_CROP_PHOTO_FROM_TAKE;
                } else if (requestCode == REQUEST_PICK_PHOTO) {
                    searchboxRequestCode = REQUEST_CROP_PHOTO_FROM_PICK;
                }
                BoxAccountRuntime.getLoginContext().launchForCropPicture(this, searchboxRequestCode, data.getData(), null, null, true, 0, 0);
            }
        } else if (requestCode == REQUEST_CROP_PHOTO_FROM_TAKE || requestCode == REQUEST_CROP_PHOTO_FROM_PICK) {
            // A crop result with no Intent at all is dropped silently; there is no toast.
            if (data != null) {
                Uri uri = data.getData();

                if (uri != null) {
                    // FileNotFoundException is a subclass of IOException and is caught first. Both
                    // handlers do the same thing: print the trace, show the failure toast and hide
                    // the loading view.
                    try {
                        // Decodes the whole cropped image from the content resolver. It may return
                        // null, which is handled in the else branch.
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        if (bmp != null) {
                            upLoadPortrait(bmp, requestCode == REQUEST_CROP_PHOTO_FROM_TAKE ? "save_photograph" : "save_album");
                        } else {
                            UniversalToast.makeText(getApplicationContext(),
                                    R.string.login_portrait_failed).showToast();
                            hideLoadingView();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        UniversalToast.makeText(getApplicationContext(),
                                R.string.login_portrait_failed).showToast();
                        hideLoadingView();
                    } catch (IOException e) {
                        e.printStackTrace();
                        UniversalToast.makeText(getApplicationContext(),
                                R.string.login_portrait_failed).showToast();
                        hideLoadingView();
                    }
                } else {
                    UniversalToast.makeText(getApplicationContext(),
                            R.string.login_portrait_failed).showToast();
                    hideLoadingView();
                }
            }
        }
    }

    final void setTitleBarRightTxtZone1Clickable(final boolean clickable) {
        // Guards against calls before initActionBar has set the bar.
        if (mActionBar == null) {
            return;
        }

        if (clickable) {
            mActionBar.setRightTxtZone1Clickable(clickable);
        } else {
            mActionBar.setRightTxtZone1Clickable(clickable);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes from night-mode events and the event bus before super.onDestroy. Otherwise
        // a late event could call initTheme or finish on a destroyed activity.
        NightModeHelper.unsubscribeNightModeChangedEvent(this);
        BdEventBus.Companion.getDefault().unregister(this);
        if (mPortraitSelectorView != null) {
            mPortraitSelectorView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Runs last in onCreate. Until then mFrom is null, but each analytics call that reads it comes
     * later, from onResume or a click.
     */
    private void processIntent() {
        Intent intent = getIntent();
        mFrom = intent.getStringExtra("from");
        if (TextUtils.isEmpty(mFrom)) {
            mFrom = PortraitConstant.UBC_PORTRAIT_DEFAULT_FROM;
        }
    }

    /**
     * Returns the account's portrait URL. It returns "" when the account service or the account is
     * missing.
     */
    private String getCurPortrait() {
        String portrait = "";
        final BoxAccountManager accountManager =
                (BoxAccountManager) ServiceManager
                        .getService(BoxAccountManager.SERVICE_REFERENCE);
        if (accountManager != null && accountManager.getBoxAccount() != null) {
            portrait = accountManager.getBoxAccount().getPortrait();
        }

        return portrait;
    }

    /**
     * Builds the analytics ext as JSON with one key, the current portrait URL. If put throws, the
     * error is logged and the object built so far is returned, so the result is "{}" in that case.
     */
    final String getUBCExt() {
        JSONObject ext = new JSONObject();
        try {
            ext.put(PortraitConstant.UBC_PORTRAIT_URL, getCurPortrait());
        } catch (Exception e) {
            Log.e("AvatarBusiness", e.toString());
        }

        return ext.toString();
    }

    /**
     * Handles a finished upload from either path. It re-posts the state as an ImageResultEvent for
     * other listeners, then closes this screen with RESULT_OK.
     */
    public static class UploadSuccessAction implements Action<UploadPortraitSuccessEvent> {
        public final PortraitSettingActivity activity;

        public UploadSuccessAction(PortraitSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(final UploadPortraitSuccessEvent event) {
            ImageResultEvent pEvent = new ImageResultEvent();
            pEvent.setState(event.getState());
            BdEventBus.Companion.getDefault().post(pEvent);
            BoxAccount boxAccount = ((BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE)).getBoxAccount();
            // Evicting the account portrait URL from Fresco's cache makes views load the new image
            // instead of a cached copy under the same URL.
            if (boxAccount != null && !TextUtils.isEmpty(boxAccount.portrait)) {
                // 清除该头像地址的图片缓存
                Fresco.getImagePipeline().evictFromCache(Uri.parse(boxAccount.portrait));
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Repaints the screen's colours whenever night mode toggles, by calling initTheme again.
     */
    public static class NightModeThemeListener implements NightModeChangeListener {
        public final PortraitSettingActivity activity;

        public NightModeThemeListener(PortraitSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNightModeChanged(boolean nightMode) {
            activity.initTheme();
        }
    }

    /**
     * Logs the banner click with the source tag, then opens the banner's scheme through the login
     * context.
     */
    public static class BannerClickListener implements View.OnClickListener {
        public final PortraitSettingActivity activity;

        public BannerClickListener(PortraitSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AccountUserInfoEditUBC.userInfoEditUBCWithSource(activity.mFrom,
                    "portrait_edit", "click", "banner");
            BoxAccountRuntime.getLoginContext().routerInvokeScheme(
                    AvatarBusinessUtils.getEditBannerScheme());
        }
    }

    /**
     * Tells the two rows apart by comparing the row label with the string resources, so changing a
     * label resource changes which branch runs.
     */
    public static class PhotoSourceItemClickListener implements AdapterView.OnItemClickListener {
        public final PortraitSettingActivity activity;

        public PhotoSourceItemClickListener(PortraitSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object obj = null;
            if (parent.getAdapter() != null) {
                obj = parent.getAdapter().getItem(position);
            }

            if (obj != null && obj instanceof PortraitSettingListAdapter.DataListHolder) {
                PortraitSettingListAdapter.DataListHolder dataHolder = (PortraitSettingListAdapter.DataListHolder)obj;
                if (dataHolder.getListName().equals(activity.getResources().getString(R.string.portrait_setting_by_pick_photo))) {
                    // Without the storage permission, an in-app explanation dialog appears first.
                    // The gallery then opens only after the system grant reaches
                    // onRequestPermissionsResult.
                    if (!DangerousPermissionUtils.isPermissionGroupGranted(activity, PortraitSettingActivity.WORDCOMMAND_PERMISSIONS)) {
                        DangerousPermissionUtils.requestPermissionsDialog(PortraitSettingActivity.SET_PORTRAIT, activity, PortraitSettingActivity.WORDCOMMAND_PERMISSIONS,
                                new StoragePermissionCallBack(this));
                    } else {
                        activity.requestPickPhoto();
                    }
                    // The album click is logged whether or not the permission is already granted.
                    AccountUserInfoEditUBC.userInfoEditUBC(activity.mFrom, "portrait_edit", "click", "album");
                } else if (dataHolder.getListName().equals(activity.getResources().getString(R.string.portrait_setting_by_take_photo))) {
                    activity.requestTakePhoto();
                    AccountUserInfoEditUBC.userInfoEditUBC(activity.mFrom, "portrait_edit", "click", "photograph");
                }
            }
        }
    }

    /**
     * Bridges the explanation dialog to the system prompt. Only isAllAgree acts: on true it asks
     * the system for the permission with REQUEST_PERMISSION, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public static class StoragePermissionCallBack implements DangerousPermissionManager.RequestPermissionCallBack {
        public final PhotoSourceItemClickListener parent;

        public StoragePermissionCallBack(PhotoSourceItemClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void requestResult(String permission, Boolean granted) {
        }

        @Override
        public void isAllAgree(Boolean agreed) {
            if (agreed) {
                DangerousPermissionManager.requestPermissions(parent.activity, PortraitSettingActivity.WORDCOMMAND_PERMISSIONS, PortraitSettingActivity.REQUEST_PERMISSION);
            }
        }

        @Override
        public void isShow(String permission, Boolean show) {
        }
    }

    /**
     * The flag from the selector directly enables or disables Save.
     */
    public static class PortraitSelectedChangeListener implements ISelectedChangeListener {
        public final PortraitSettingActivity activity;

        public PortraitSelectedChangeListener(PortraitSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelectedChange(final boolean success) {
            activity.setTitleBarRightTxtZone1Clickable(success);
        }
    }

    public static class SaveClickListener implements View.OnClickListener {
        public final PortraitSettingActivity activity;

        public SaveClickListener(PortraitSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.setNewPortrait();
        }
    }

    /**
     * Logs the cancel and finishes without setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    public static class CancelClickListener implements View.OnClickListener {
        public final PortraitSettingActivity activity;

        public CancelClickListener(PortraitSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AccountUserInfoEditUBC.userInfoEditUBC(activity.mFrom, "portrait_edit", "click", "cancel");
            activity.finish();
        }
    }

    /**
     * Result of a preset-portrait upload. Code 0 logs success with fromKey ("save_recommend"). Any
     * other code shows the returned message as a toast with duration 3 and logs a failed save.
     * Neither branch finishes the screen.
     */
    public static class PopularPortraitUploadListener implements IUploadPortraitListener {
        public final PortraitSettingActivity activity;
        public final String fromKey;

        public PopularPortraitUploadListener(PortraitSettingActivity activity, String fromKey) {
            this.activity = activity;
            this.fromKey = fromKey;
        }

        @Override
        public void onResult(final int retCode, final String message) {
            activity.hideLoadingView();
            if (retCode == 0) {
                AccountUserInfoEditUBC.userInfoEditUBCWithAll(activity.mFrom, "portrait_edit", "click", "save",
                        fromKey, activity.getUBCExt());
            } else {
                UniversalToast.makeText(activity.getApplicationContext(), message)
                        .setDuration(3).showToast();
                AccountUserInfoEditUBC.userInfoEditUBCWithAll(activity.mFrom, "portrait_edit", "click", "save", "failed", activity.getUBCExt());
            }
        }
    }

    /**
     * Result of a cropped-photo upload. It handles success and failure the same way as the preset
     * listener, except that fromKey is "save_photograph" or "save_album", depending on which crop
     * request produced the bitmap.
     */
    public static class CroppedPortraitUploadListener implements IUploadPortraitListener {
        public final PortraitSettingActivity activity;
        public final String fromKey;

        public CroppedPortraitUploadListener(PortraitSettingActivity activity, String fromKey) {
            this.activity = activity;
            this.fromKey = fromKey;
        }

        @Override
        public void onResult(int retCode, String message) {
            activity.hideLoadingView();
            if (retCode == 0) {
                AccountUserInfoEditUBC.userInfoEditUBCWithAll(activity.mFrom, "portrait_edit", "click", "save",
                        fromKey, activity.getUBCExt());
            } else {
                UniversalToast.makeText(activity.getApplicationContext(), message)
                        .setDuration(3).showToast();
                AccountUserInfoEditUBC.userInfoEditUBCWithAll(activity.mFrom, "portrait_edit", "click", "save",
                        "failed", activity.getUBCExt());
            }
        }
    }
}
