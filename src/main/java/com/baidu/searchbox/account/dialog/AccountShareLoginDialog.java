/*
 * Shows a fixed-width login dialog that lists the shared accounts returned by SapiAccountManager's
 * V2 share model list and routes the user's choice. Picking an entry starts
 * AccountShareLoginProxyActivity with the entry's list position. The close buttons report a
 * cancel, and the "other login" text asks the listener to switch login; every one of these paths
 * then dismisses the dialog. The header comes in a default form or an event form with a background
 * image, chosen by whether a background URL was passed. A showing flag on ILoginContext is set
 * when show succeeds and cleared on dismiss and view destruction, and clicks are reported to UBC
 * as event "727".
 */
package com.baidu.searchbox.account.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.BoxLoginBridge;
import com.baidu.android.app.account.ILoginContext;
import com.baidu.android.app.account.utils.ThirdLoginUtils;
import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.share.ShareStorage;
import com.baidu.searchbox.account.AccountShareLoginProxyActivity;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.adapter.AccountShareLoginDialogAdapter;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.ui.BdBaseImageView;
import com.baidu.searchbox.ui.TouchStateListener;
import com.baidu.ubc.UBCManager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountShareLoginDialog extends DialogFragment {
    private static final boolean DEBUG = BoxAccountRuntime.isDebug();
    private static final String TAG = "AccountShareLoginDialog";
    /**
     * Dialog width in dp, converted to pixels for the window in onCreateView; at density 2.0 it
     * becomes 580 px.
     */
    private static final int DIALOG_WIDTH = 290;
    /**
     * Divider height between list rows, in dp, applied in iniTheme.
     */
    private static final int DIVIDE_LINE_WIDTH = 7;
    /**
     * Key inside the "ext" object of the UBC event that holds the chosen app's identity.
     */
    private static final String UBC_EXT_KEY_SHARE = "hutongsrc";

    /**
     * These three fields are set only by the three-argument constructor; after the no-argument
     * constructor they stay null, and a null mParams makes onCreateView remove the fragment.
     */
    private Context mContext;
    private LoginParams mParams;
    private BoxLoginBridge.DialogLoginListener mListener;

    private LinearLayout mRootView;
    private FrameLayout mEventHeader;
    private SimpleDraweeView mEventHeaderBg;
    private LinearLayout mDefaultHeader;
    private BdBaseImageView mDefaultClose;
    private TextView mDefaultTitle;
    private BdBaseImageView mEventClose;
    private TextView mEventTitle;
    private ListView mListView;
    private TextView mOtherLogin;

    private TouchStateListener mTouchListener;
    private AccountShareLoginDialogAdapter mAdapter;

    public AccountShareLoginDialog(Context context, LoginParams param,
                                   BoxLoginBridge.DialogLoginListener listener) {
        mContext = context;
        mParams = param;
        mListener = listener;
    }

    public AccountShareLoginDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return null;
        }

        // Outside taps do not close the dialog, so it is left through the close buttons, a list
        // item, "other login" or back. The no-title feature has to be requested before the
        // dialog's content is set, which is why it comes before any view is returned.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.sbaccount_share_login_dialog_layout, container, false);

        Window window = getDialog().getWindow();
        // Without a window or login params the fragment removes itself and shows nothing;
        // commitAllowingStateLoss keeps the removal from throwing if state was already saved.
        if (null == window || null == mParams) {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return null;
        }
        // A transparent background and zero decor padding leave only the layout's own background,
        // set in iniTheme, visible at the full computed width.
        window.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceUtil.ScreenInfo.dp2px(mContext, DIALOG_WIDTH);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        mTouchListener = new TouchStateListener();
        mRootView = (LinearLayout) layout.findViewById(R.id.root);
        mDefaultHeader = (LinearLayout) layout.findViewById(R.id.default_header);
        mDefaultClose = (BdBaseImageView) layout.findViewById(R.id.close);
        mDefaultTitle = (TextView) layout.findViewById(R.id.default_header_title);
        // A custom title applies only to the default header; the event header title is always the
        // default string.
        if (!TextUtils.isEmpty(mParams.mShareLoginDialogTitle)) {
            mDefaultTitle.setText(mParams.mShareLoginDialogTitle);
        } else {
            mDefaultTitle.setText(R.string.account_share_login_dialog_default_title);
        }
        mEventHeader = (FrameLayout) layout.findViewById(R.id.event_header);
        mEventHeaderBg = (SimpleDraweeView) layout.findViewById(R.id.event_header_bg);
        mEventClose = (BdBaseImageView) layout.findViewById(R.id.event_header_close);
        mEventTitle = (TextView) layout.findViewById(R.id.event_header_title);
        mEventTitle.setText(R.string.account_share_login_dialog_default_title);
        mListView = (ListView) layout.findViewById(R.id.data_list);
        mOtherLogin = (TextView) layout.findViewById(R.id.other_login);
        mOtherLogin.setText(R.string.account_share_login_dialog_other_login);

        // An empty background URL selects the default header; otherwise the event header is shown
        // and its image is loaded from the URL.
        if (TextUtils.isEmpty(mParams.mShareLoginDialogBgUrl)) {
            mEventHeader.setVisibility(View.GONE);
            mDefaultHeader.setVisibility(View.VISIBLE);
        }else{
            mDefaultHeader.setVisibility(View.GONE);
            mEventHeader.setVisibility(View.VISIBLE);
            mEventHeaderBg.setImageURI(mParams.mShareLoginDialogBgUrl);
        }

        mAdapter = new AccountShareLoginDialogAdapter(mContext);
        // The adapter is filled once here, while the click handler reads the share list again at
        // click time.
        mAdapter.setData(SapiAccountManager.getInstance().getV2ShareModelList());
        mListView.setAdapter(mAdapter);

        iniTheme();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // If the fresh list is null or no longer reaches the tapped position, the dialog
                // closes without starting a login and without calling the listener.
                List<ShareStorage.StorageModel> list = SapiAccountManager.getInstance().getV2ShareModelList();

                if (null == list || list.size() <= position) {
                    AccountShareLoginDialog.this.dismiss();
                    return;
                }

                ShareStorage.StorageModel model = list.get(position);
                // A null entry skips the launch, but the dialog still closes below.
                if (null != model) {
                    String app = model.app;
                    String pkg = model.pkg;
                    // The statistic's extra value is "app/pkg", or just app when pkg is empty;
                    // with an empty app no statistic is sent, yet the login still starts.
                    if (!TextUtils.isEmpty(app)) {
                        if (!TextUtils.isEmpty(pkg)) {
                            statisticForShareLogin(mParams, "account", app + "/" + pkg);
                        } else {
                            statisticForShareLogin(mParams, "account", app);
                        }
                    }
                    Intent intent = new Intent(mContext,
                            AccountShareLoginProxyActivity.class);
                    intent.putExtra("extra_position_key", position);
                    // The listener is handed to ThirdLoginUtils before the activity starts, and
                    // only the list position travels in the intent under "extra_position_key".
                    ThirdLoginUtils.setDialogLoginListener(mListener);
                    mContext.startActivity(intent);
                }

                AccountShareLoginDialog.this.dismiss();
            }
        });

        mDefaultClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback runs before dismissal, so mListener must be non-null here,
                // and likewise in the other close and switch handlers.
                mListener.onCancel();
                AccountShareLoginDialog.this.dismiss();
            }
        });
        // One TouchStateListener instance is shared by both close buttons and the "other login"
        // text.
        mDefaultClose.setOnTouchListener(mTouchListener);

        mEventClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel();
                AccountShareLoginDialog.this.dismiss();
            }
        });
        mEventClose.setOnTouchListener(mTouchListener);

        mOtherLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an "other" click with no extra data, asks the listener to switch login,
                // then closes.
                statisticForShareLogin(mParams, "other", null);
                mListener.switchLogin(16, true);
                AccountShareLoginDialog.this.dismiss();
            }
        });
        mOtherLogin.setOnTouchListener(mTouchListener);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the showing flag when the view goes away too, so the flag does not stay true if
        // the view is destroyed.
        ILoginContext.Impl.get().setHuTongLoginShowingStatus(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
            // The flag is set only after super.show returns; an IllegalStateException from showing
            // is swallowed, leaving the flag unchanged and the dialog unshown.
            ILoginContext.Impl.get().setHuTongLoginShowingStatus(true);
        } catch (IllegalStateException e) {
            if (DEBUG) {
                Log.i(TAG, "IllegalStateException");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal path above ends here, so the showing flag is reset however the dialog
        // closes.
        ILoginContext.Impl.get().setHuTongLoginShowingStatus(false);
    }

    /**
     * Applies the dialog's drawables and colors and must run after the view lookups in
     * onCreateView, since it dereferences those fields. The list divider reuses the root
     * background shape, sized DIVIDE_LINE_WIDTH dp.
     */
    private void iniTheme() {
        mRootView.setBackground(getResources().getDrawable(R.drawable.sbaccount_share_login_dialog_shape));
        mDefaultClose.setImageDrawable(getResources().getDrawable(R.drawable.sbaccount_share_login_dialog_close));
        mEventClose.setImageDrawable(getResources().getDrawable(R.drawable.sbaccount_share_login_dialog_close));
        mDefaultTitle.setTextColor(getResources().getColor(R.color.account_share_login_dialog_title));
        mEventTitle.setTextColor(getResources().getColor(R.color.account_share_login_dialog_title));
        mEventTitle.setBackground(getResources().getDrawable(R.drawable.sbaccount_share_login_dialog_title_shape));
        mOtherLogin.setTextColor(getResources().getColor(R.color.account_share_login_dialog_other_login));
        mListView.setDivider(getResources().getDrawable(R.drawable.sbaccount_share_login_dialog_shape));
        mListView.setDividerHeight(DeviceUtil.ScreenInfo.dp2px(mContext, DIVIDE_LINE_WIDTH));
    }

    /**
     * 统计点击事件
     *
     * @param param    登录参数
     * @param value    点击类型
     * @param shareSrc 互通登录的app信息
     */
    private void statisticForShareLogin(LoginParams param, String value, String shareSrc) {
        // Builds {"from":"account","type":"click","value":value,"source":login source}, adding
        // "ext":{"hutongsrc":shareSrc} only when shareSrc is non-empty; for example an account
        // click gives value "account" and ext "app/pkg".
        UBCManager manager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        JSONObject ubcValue = new JSONObject();

        try {
            ubcValue.put("from", "account");
            ubcValue.put("type", "click");
            ubcValue.put("value", value);
            ubcValue.put("source", param.mLoginSrc.getSrc());
            if(!TextUtils.isEmpty(shareSrc)){
                JSONObject extraValue = new JSONObject();
                extraValue.put(UBC_EXT_KEY_SHARE, shareSrc);
                ubcValue.put("ext", extraValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        manager.onEvent("727", ubcValue.toString());
    }
}
