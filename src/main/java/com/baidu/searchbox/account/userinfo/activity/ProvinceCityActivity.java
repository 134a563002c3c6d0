/*
 * Implements a two-level region picker. It lists regions from AccountLocManager and can show a
 * header row with the user's located city. Tapping a non-leaf entry starts another instance of
 * this activity for that entry's children, and its result is passed back up through
 * onActivityResult. Tapping a leaf either saves the city code to the logged-in account
 * (TYPE_SAVE_PERSONAL_INFO) or returns the code and names to the caller (TYPE_GET_CITY_CODE). The
 * list is reloaded off the main thread on every resume, while location is requested automatically
 * only on the first resume.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.common.logging.Log;
import com.baidu.android.ext.widget.iconfont.IconFontImageView;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountRequestListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.userinfo.AccountLocManager;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;
import com.baidu.searchbox.ui.BdActionBar;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityActivity extends BoxAccountBaseActivity {
    public static final String ACCOUNT_USER_SAVE_CITY_SUCCESS = "018316";
    public static final String ACCOUNT_USER_SAVE_LOC_CITY = "018315";
    public static final String ACCOUNT_USER_SAVE_CITY_LIST = "018317";
    /**
     * Source tags passed to saveModifyCity: SRC_LOC when the located city is tapped in the header,
     * SRC_CITY_LIST when a leaf is picked from the list.
     */
    public static final String SRC_LOC = "0";
    public static final String SRC_CITY_LIST = "1";

    /**
     * Request code for the child level started for a non-leaf entry; onActivityResult only reacts
     * to this code.
     */
    public static final int REQUEST_NEXT_CITY = 1001;
    public static final int REQUEST_CITY_CODE = 1002;

    public static final String TAG = "ProvinceCityActivity";
    /**
     * Result extras: CITY_NAME_FIRST is the name of the non-leaf entry tapped at the parent level,
     * CITY_NAME_SECOND the leaf's name, and CITY_CODE the chosen code.
     */
    public static final String CITY_NAME_FIRST = "city_name_first";
	public static final String CITY_NAME_SECOND = "city_name_second";
    public static final String CITY_CODE = "city_code";
    /**
     * Intent parameters read in onCreate; a child level receives the parent's code as the only
     * key, no location header, the parent's no-choice flag and, in get-code mode, the task type.
     */
    public static final String KEY_CITYS_KEY_PARAM = "key_citys_key_param";
    public static final String KEY_IS_NEED_LOC_PARAM = "is_need_loc";
    public static final String KEY_IS_NEED_NO_CHOICE_PARAM = "is_need_no_choice";
    public static final String KEY_TYPE_TASK = "task_type";

    public static final boolean DEBUG = AppConfig.isDebug();

    /**
     * Task modes: 0 saves the chosen city to the account, 1 only returns it to the caller; 0 is
     * the default when the extra is absent.
     */
    public static final int TYPE_GET_CITY_CODE = 1;
    public static final int TYPE_SAVE_PERSONAL_INFO = 0;

    public RelativeLayout mRootView;
    public ListView mListView;
    public LayoutInflater mLayoutInflater;
    public CitysAdapter mAdapter;
    public View mHeadView;
    public TextView mAllTipsView;
    public View mLocZones;
    public TextView mSubTitleView;
    public TextView mLocInfoTextView;
    public TextView mLocTextView;
    public ImageView mLocImgView;
    /**
     * Latest location result, null until the first location callback; both the header click
     * handler and updateLocUIThread read it.
     */
    public AccountLocManager.CityLocData mLocData;
    /**
     * Initial empty list handed to the adapter; later loads replace the adapter's own reference,
     * not this field.
     */
    public List<AccountLocManager.CityData> mDatas;
    public BoxAccountManager mAccountManager;
    /**
     * mCurrentCityCode and cityNameFirst remember the last non-leaf entry tapped, so a child's
     * result can be completed with them in onActivityResult.
     */
    public String mCurrentCityCode;
    public String mLocText;

    /**
     * Keys handed to getCitys; a child level gets a one-element array holding the parent entry's
     * code, and the top level gets whatever the caller passed, possibly null.
     */
    public String[] mCityKeys;

    /**
     * Synthetic leaf shown first when mIsNoChoice is set; it is given a name but no code, so
     * picking it leaves the code for the parent level to fill in.
     */
    public AccountLocManager.CityData mNoChoiceCityData;
    /**
     * loadData runs on every resume, but this flag limits the automatic location request to the
     * first one.
     */
    public boolean mIsFirstResume = true;
    public boolean mIsNeedLoc;

    /**
     * Set while a location request is pending and cleared in its callback, so repeated taps or
     * resumes cannot start overlapping requests.
     */
    public boolean mIsLocIng;

    public boolean mIsNoChoice = false;

    public String cityNameFirst;
    public int mType = TYPE_SAVE_PERSONAL_INFO;
    @Override
    public RelativeLayout getRootView() {
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.province_city_layout);
        setPendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        setEnableSliding(true);
        mLayoutInflater = LayoutInflater.from(this);
        Intent intent = this.getIntent();
        // Extras are read before init because initHeaderView and init branch on mIsNeedLoc and
        // mIsNoChoice; location defaults to on and the no-choice entry to off.
        mIsNeedLoc = intent.getBooleanExtra(KEY_IS_NEED_LOC_PARAM, true);
        mCityKeys = intent.getStringArrayExtra(KEY_CITYS_KEY_PARAM);
        mType = intent.getIntExtra(KEY_TYPE_TASK,TYPE_SAVE_PERSONAL_INFO);
        mIsNoChoice = intent.getBooleanExtra(KEY_IS_NEED_NO_CHOICE_PARAM,false);

        init();
        initActionBar();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when returning from a child level or from
        // elsewhere.
        loadData();
        if (mIsFirstResume) {
            requestLoc(true);
            mIsFirstResume = false;
        }
    }

    /**
     * Builds the header first because initTheme styles views that initHeaderView creates, and adds
     * it before setAdapter, which ListView requires on older Android releases.
     */
    private void init() {

        mAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        mRootView = (RelativeLayout) findViewById(R.id.root);
        mListView = (ListView) findViewById(R.id.province_city_list);
        initHeaderView();
        initTheme();
        mListView.addHeaderView(mHeadView);
        mDatas = new ArrayList<AccountLocManager.CityData>();
        if (mIsNoChoice) {
            mNoChoiceCityData = new AccountLocManager.CityData();
            mNoChoiceCityData.mIsLeaf = true;
            mNoChoiceCityData.mName = getResources().getString(R.string.province_city_all_choice);
        }

        mAdapter = new CitysAdapter(getApplicationContext(), mDatas);
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's adapter wraps the header, so positions include it: with a location
                // header and the no-choice entry, position 1 is mNoChoiceCityData. A header tap
                // yields no CityData and is ignored by the instanceof check.
                Object obj = parent.getAdapter().getItem(position);
                if (obj instanceof AccountLocManager.CityData) {
                    AccountLocManager.CityData cityData = (AccountLocManager.CityData) obj;
                    if (cityData.mIsLeaf) {
                        if (mType == TYPE_SAVE_PERSONAL_INFO) {
                            saveModifyCity(cityData.mCode, SRC_CITY_LIST);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(CITY_CODE, cityData.mCode);
                            // The name is returned only with a non-empty code, so the no-choice
                            // entry returns just CITY_CODE, and the parent level replaces that
                            // empty code with its own tapped code.
                            if (!TextUtils.isEmpty(cityData.mCode)) {
                            intent.putExtra(CITY_NAME_SECOND, cityData.mName);
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    } else {
                        // Non-leaf entry: remember it and open the next level. The mode is
                        // forwarded only for get-code, because the child otherwise defaults to
                        // save mode.
                        cityNameFirst = cityData.mName;
                        mCurrentCityCode = cityData.mCode;
                        Intent intent = new Intent(ProvinceCityActivity.this, ProvinceCityActivity.class);
                        intent.putExtra(KEY_CITYS_KEY_PARAM, new String[]{cityData.mCode});
                        intent.putExtra(KEY_IS_NEED_LOC_PARAM, false);
                        intent.putExtra(KEY_IS_NEED_NO_CHOICE_PARAM, mIsNoChoice);
                        if (mType == TYPE_GET_CITY_CODE) {
                            intent.putExtra(KEY_TYPE_TASK,TYPE_GET_CITY_CODE);
                        }
                        startActivityForResult(intent, REQUEST_NEXT_CITY);
                    }
                }
            }
        });

    }

    /**
     * Re-run on night-mode changes to reapply colors. The location views exist only when
     * mIsNeedLoc was set, hence the null checks, while mHeadView and mAllTipsView always exist
     * after initHeaderView.
     */
    private void initTheme() {
        mListView.setBackgroundColor(getResources().getColor(R.color.account_user_item_backgroud));
        mListView.setDivider(getResources().getDrawable(R.color.account_user_divide_background));
        mHeadView.setBackgroundColor(getResources().getColor(R.color.account_user_info_background));
        mAllTipsView.setTextColor(getResources().getColor(R.color.account_all_city_info));
        if (mSubTitleView != null) {
            mSubTitleView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        }

        if (mLocImgView != null) {
            mLocImgView.setImageDrawable(getResources().getDrawable(R.drawable.lifeplus_location_icon));
        }
        if (mLocInfoTextView != null) {
            mLocInfoTextView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        }
        if (mLocTextView != null) {
            mLocTextView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
            mLocTextView.setBackgroundColor(getResources().getColor(R.color.account_user_item_backgroud));
        }
    }

    /**
     * The header is either a vertical LinearLayout holding the location row above the "all" tip
     * row, or the tip row alone when location is not needed; only the first case wires a click
     * handler.
     */
    private void initHeaderView() {
        View allTipsView = mLayoutInflater.inflate(R.layout.province_city_sub_item_layout, null);
        mAllTipsView = (TextView) allTipsView.findViewById(R.id.desc_text);

        if (mIsNeedLoc) {
            LinearLayout parent = new LinearLayout(this);
            parent.setOrientation(LinearLayout.VERTICAL);
            View locView = mLayoutInflater.inflate(R.layout.province_city_loc_item_layout, null);
            mSubTitleView = (TextView) locView.findViewById(R.id.sub_title);
            mLocZones = locView.findViewById(R.id.loc_city_zones);
            mLocInfoTextView = (TextView) locView
                    .findViewById(R.id.loc_city_info);
            mLocImgView = (ImageView) locView
                    .findViewById(R.id.loc_img);
            mLocTextView = (TextView) locView
                    .findViewById(R.id.province_city_name);

            parent.addView(locView);
            parent.addView(allTipsView);

            mHeadView = parent;
        } else {
            mHeadView = allTipsView;
        }
        if (mLocZones != null) {
            mLocZones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A located city with a code is saved at once, tagged SRC_LOC, or returned as a
                    // code in get-city-code mode. Otherwise a tap retries location as a manual request.
                    if (mLocData != null && !TextUtils.isEmpty(mLocData.mCode)) {
                        if (mType == TYPE_GET_CITY_CODE) {
                            Intent intent = new Intent();
                            intent.putExtra(CITY_CODE, mLocData.mCode);
                            intent.putExtra(CITY_NAME_SECOND, mLocData.mName);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            saveModifyCity(mLocData.mCode, SRC_LOC);
                        }
                    } else {
                        requestLoc(false);
                    }

                }
            });
        }
    }

    /**
     * When no user is logged in it shows a toast and finishes without setting a result. Otherwise
     * it sends a BoxAccount carrying only the city code and keeps the loading view up until a
     * callback arrives.
     */
    final void saveModifyCity(final String modifyCode, final String source) {

        if (!mAccountManager.isLogin()) {
            UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_login).showToast();
            finish();
        } else {
            showLoadingView(R.string.province_city_save_loading);
            BoxAccount user = new BoxAccount();
            user.setCityCode(modifyCode);
            mAccountManager.modifyUserInfo(4096L, user, new IAccountRequestListener() {
                @Override
                public void onSuccess(BoxAccount user) {
                    hideLoadingView();

                    // A success callback with a non-zero error code only hides the loading view,
                    // leaving the user on this screen with no toast.
                    if (user.getErrorBean().getErrorCode() == 0) {
                        // The caller receives RESULT_OK with a growth-event flag. Parent levels in
                        // save mode pass this same intent upward unchanged in onActivityResult.
                        Intent intent = new Intent();
                        intent.putExtra("extra_need_growth_event_key", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onFailed(BoxAccount.ErrorBean error) {
                    hideLoadingView();

                    // Error code 1 shows the no-network text and 2 the generic failure text; any
                    // other code shows the server-supplied message.
                    if (error.getErrorCode() == 1) {
                        UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
                    } else if(error.getErrorCode() == 2) {
                        UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_failure).showToast();
                    } else {
                        UniversalToast.makeText(AppRuntime.getAppContext(), error.getErrorMsg()).showToast();
                    }
                }
            });
        }
    }

    private void initActionBar() {
        BdActionBar actionBar = getBdActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(R.string.province_city_title);
        updateToolBarAndActionBar();
    }

    /**
     * Fetches the cities on the elastic executor to keep the lookup off the main thread, then
     * posts the list to the adapter via updateUIThread.
     */
    private void loadData() {
    	ExecutorUtilsExt.postOnElastic(new Runnable() {
			@Override
			public void run() {
		        List<AccountLocManager.CityData> datas = AccountLocManager.getInstance().getCitys(mCityKeys);
		        if (mNoChoiceCityData != null) {
		            // Prepends the no-choice entry to the list that getCitys returned, so it sits
		            // at index 0 above every real entry.
		            datas.add(0, mNoChoiceCityData);
		        }
		        updateUIThread(datas);
			}
		}, "province_city_loadData", 1);
    }


    /**
     * Adapter changes must happen on the UI thread; the adapter's list reference is swapped and
     * the ListView is told to redraw.
     */
    final void updateUIThread(final List<AccountLocManager.CityData> datas) {
        UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdapter.setData(datas);
				mAdapter.notifyDataSetChanged();
			}
        });
    }

    /**
     * With a located name, only that name is shown. Otherwise the error text and icon are shown,
     * so the user sees that tapping retries. This runs only after requestLoc, which requires
     * mIsNeedLoc, so the location views exist.
     */
    final void updateLocUIThread() {
        UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        if (mLocData != null && !TextUtils.isEmpty(mLocData.mName)) {
		                mLocTextView.setVisibility(View.VISIBLE);
		            mLocInfoTextView.setVisibility(View.GONE);
		            mLocImgView.setVisibility(View.GONE);
		            mLocTextView.setText(mLocData.mName);
		        } else {
		            mLocTextView.setVisibility(View.GONE);
		            mLocInfoTextView.setVisibility(View.VISIBLE);
		            mLocImgView.setVisibility(View.VISIBLE);
		            mLocInfoTextView.setText(R.string.province_city_loc_error_info);
		        }
			}
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only results from a child level matter, and a cancelled child leaves this level open for
        // another choice. In save mode the child has already saved, so RESULT_OK is just passed
        // upward.
        if (requestCode == REQUEST_NEXT_CITY) {
            if (mType == TYPE_SAVE_PERSONAL_INFO) {
                if (resultCode == RESULT_OK) {
                    setResult(resultCode, intent);
                    finish();
                }
            } else if(mType == TYPE_GET_CITY_CODE) {
                if (resultCode == RESULT_OK) {
                    // Get-code mode completes the child's intent. Example: tapping a province
                    // stores its name and code, and the child returns a city's code and name. This
                    // level adds CITY_NAME_FIRST with the province name, and if the child returned
                    // an empty code (the no-choice entry), it supplies the province code instead.
                    if (TextUtils.isEmpty(intent.getStringExtra(CITY_CODE))) {
                        intent.putExtra(CITY_CODE,mCurrentCityCode);
                    }
                    intent.putExtra(CITY_NAME_FIRST,cityNameFirst);
                    setResult(resultCode, intent);
                    finish();
                }
            }


        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Does nothing when this level has no location header or a request is already pending. The
     * header first switches to the "locating" text, and the callback stores the result and leaves
     * view changes to updateLocUIThread.
     */
    final void requestLoc(boolean isAuto) {
        if (mIsNeedLoc && !mIsLocIng) {
            // Location request flag: 17 when triggered automatically, 1 on user click
            int flag = isAuto ? 17 : 1;
            if (mLocTextView != null) {
                mLocTextView.setVisibility(View.GONE);
                mLocInfoTextView.setVisibility(View.VISIBLE);
                mLocImgView.setVisibility(View.GONE);
                mLocInfoTextView.setText(R.string.province_city_loc_ing);
            }
            mIsLocIng = true;
            AccountLocManager.getInstance().requestProvinceCity(flag, new AccountLocManager.IRequestCiyLocListener() {
                @Override
                public void onLocListener(int flag, AccountLocManager.CityLocData cityLocData) {
                    if (DEBUG) {
                        Log.i(TAG, "onLocListener");
                    }
                    mIsLocIng = false;
                    mLocData = cityLocData;
                    updateLocUIThread();
                }
            });
        }
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        super.onNightModeChanged(isNight);
        initTheme();
    }

    /**
     * Binds the current level's CityData list to rows. getItemId returns 0 for every row, and the
     * view-type methods keep the single-type default.
     */
    public class CitysAdapter extends BaseAdapter {
        public List<AccountLocManager.CityData> mDatas;
        public LayoutInflater mInflater;
        public Context mContext;

        public CitysAdapter(Context context, List<AccountLocManager.CityData> datas) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mDatas = datas;
        }

        public void setData(List<AccountLocManager.CityData> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, while getItem and getView assume a non-null list within
            // that count.
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a ViewHolder kept in the view's tag, so findViewById runs
            // only when a row is first inflated.
            ViewHolder column = null;
            if (convertView == null) {
                column = new ViewHolder();
                convertView = mInflater.inflate(R.layout.province_city_item_layout, parent, false);
                column.mContentView = (TextView) convertView.findViewById(R.id.province_city_name);
                column.mArrowView = (IconFontImageView) convertView.findViewById(R.id.arrow);
                convertView.setTag(column);
            } else {
                column = (ViewHolder) convertView.getTag();
            }

            // Icon and colors are reset on every bind, so recycled rows follow the current theme
            // after a night-mode change.
            column.mArrowView.setFontPath(R.string.account_iconfont_path);
            column.mArrowView.setIconFont(R.string.account_arrow_indicator);
            column.mArrowView.setIconFontColorId(R.color.account_userinfoedit_arrow_indicaor);

            column.mContentView.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
            convertView.setBackground(getResources().getDrawable(R.drawable.account_user_item_selector));

            AccountLocManager.CityData cityData = mDatas.get(position);
            if (cityData != null) {
                column.mContentView.setText(cityData.mName);
                // The arrow marks entries that open a further level; leaves, including the
                // no-choice entry, show none.
                if (cityData.mIsLeaf) {
                    column.mArrowView.setVisibility(View.GONE);
                } else {
                    column.mArrowView.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }
    }

    /**
     * Caches a row's name text and arrow icon so recycled rows skip view lookups.
     */
    class ViewHolder {
        public TextView mContentView;
        public IconFontImageView mArrowView;
    }
}
