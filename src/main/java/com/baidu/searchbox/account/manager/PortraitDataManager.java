/*
 * Fetches the popular avatar portraits through BoxPortraitManager, wraps each one as a
 * HeadPortraitData, and caches the latest non-empty batch in mDataList before passing it to a
 * listener. loadPortraitCategory builds on loadPortraits: it regroups the same batch into
 * PortraitCategoryData entries, one per category. The currently selected portrait is held in a
 * separate field that loading never touches. HeadPortraitData pairs the underlying portrait info
 * with list-selection and network flags, and can push its image URL into a grid view.
 */
package com.baidu.searchbox.account.manager;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.app.account.PortraitGridImageView;
import com.baidu.searchbox.account.dialog.SapiPortraitInfo;
import com.baidu.searchbox.account.userinfo.data.PortraitCategoryData;
import com.baidu.searchbox.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * use case:
 * <p>
 * loadPortraits()
 * getPortraitNumber()
 * setSelectPortraitInfo()
 * getSelectPortraitInfo()
 * </p>
 */
public final class PortraitDataManager {
    public static final String TAG = "PortraitDataManager";

    public static boolean DEBUG = AppConfig.isDebug();

    public static final String SBACCOUNT_PORTRAIT_VERSION = "sbaccount_portrait_version";
    public static final String SBACCOUNT_PORTRAIT_URL_LIST = "sbaccount_portrait_url_list";

    /**
     * Only a non-empty load replaces this list, so getPortraitNumber returns 0 until the first
     * successful loadPortraits.
     */
    public ArrayList<HeadPortraitData> mDataList;
    /**
     * Independent of mDataList, so a reload does not clear or revalidate the selection.
     */
    public HeadPortraitData mCurrentSelectedInfo;
    public Context mContext;

    public interface OnLoadPortraitListener {
        void refresh(List<HeadPortraitData> data);
    }

    public interface OnLoadCategoryListener {
        void refresh(List<PortraitCategoryData> portraitCategoryList);
    }

    public PortraitDataManager(Context context) {
        // Holding the application context means the manager does not keep the caller's context
        // object alive.
        mContext = context.getApplicationContext();
        init();
    }

    private void init() {
        mDataList = new ArrayList<>();
    }

    public int getPortraitNumber() {
        return mDataList.size();
    }

    public void setSelectPortraitInfo(HeadPortraitData portraitData) {
        mCurrentSelectedInfo = portraitData;
    }

    public HeadPortraitData getSelectPortraitInfo() {
        return mCurrentSelectedInfo;
    }

    /**
     * A null listener makes the grouped result go nowhere, though loadPortraits still refreshes
     * mDataList; a null batch is passed on as null.
     */
    public void loadPortraitCategory(final OnLoadCategoryListener listener) {
        loadPortraits(new OnLoadPortraitListener() {
            @Override
            public void refresh(List<HeadPortraitData> data) {
                if (listener == null) {
                    return;
                }

                if (data == null) {
                    listener.refresh(null);
                    return;
                }

                // Group portraits by category, keeping the order in which categories first appear
                List<String> categoryList = new ArrayList<>();
                Map<String, List<HeadPortraitData>> categoryMap = new HashMap<>();
                for (HeadPortraitData headPortraitData : data){
                    // Entries without portrait info are skipped, since their category cannot be
                    // read.
                    if (headPortraitData == null || headPortraitData.getSapiPortraitInfo() == null){
                        continue;
                    }
                    String category = headPortraitData.getSapiPortraitInfo().category;
                    // A null or empty category never gets a map entry, so the lookup below returns
                    // null and that portrait is dropped. For example, categories A, B, A and ""
                    // yield A with two items and B with one.
                    if (!TextUtils.isEmpty(category) && !categoryList.contains(category)){
                        categoryList.add(category);
                        categoryMap.put(category, new ArrayList<HeadPortraitData>());
                    }
                    List<HeadPortraitData> headPortraitDatas = categoryMap.get(category);
                    if (headPortraitDatas != null){
                        headPortraitDatas.add(headPortraitData);
                    }
                }

                List<PortraitCategoryData> dataList = new ArrayList<>();
                // Iterating categoryList rather than the HashMap keeps the categories in the order
                // they first appeared.
                for (String s :categoryList) {
                    PortraitCategoryData categoryData = new PortraitCategoryData();
                    categoryData.setCategory(s);
                    categoryData.setItems(categoryMap.get(s));
                    dataList.add(categoryData);
                }

                listener.refresh(dataList);
            }
        });
    }

    /**
     * A null or empty result from BoxPortraitManager leaves mDataList unchanged and reports null
     * to the listener.
     */
    public void loadPortraits(final OnLoadPortraitListener listener) {
        BoxPortraitManager.getInstance().getPopularPortraitsFromPass(new BoxPortraitManager.OnLoadPopularPortraitsCallback() {
            @Override
            public void onResult(List<SapiPortraitInfo> portraitInfos) {
                if (portraitInfos != null && !portraitInfos.isEmpty()){
                    List<HeadPortraitData> data = new ArrayList<>();
                    for (int i = 0; i < portraitInfos.size(); i++) {
                        // Every portrait from this source is flagged as coming from the network.
                        data.add(new HeadPortraitData(portraitInfos.get(i), true));
                    }
                    // Clear then addAll replaces the cached batch with the new one instead of
                    // appending to it.
                    mDataList.clear();
                    mDataList.addAll(data);
                    if (listener != null) {
                        listener.refresh(data);
                    }
                } else {
                    if (listener != null) {
                        listener.refresh(null);
                    }
                }
            }
        });
    }

    public class HeadPortraitData {
        public SapiPortraitInfo mPortraitInfo;
        public boolean mDataListSelected;
        /**
         * Stays false when the single-argument constructor is used.
         */
        public boolean isNet = false;

        public HeadPortraitData(SapiPortraitInfo portraitInfo) {
            mPortraitInfo = portraitInfo;
        }

        public HeadPortraitData(SapiPortraitInfo portraitInfo, boolean net) {
            mPortraitInfo = portraitInfo;
            isNet = net;
        }

        public void setListSelected(Boolean selected) {
            mDataListSelected = selected;
        }

        public boolean getListSelected() {
            return mDataListSelected;
        }

        public boolean isNet() {
            return isNet;
        }

        public SapiPortraitInfo getSapiPortraitInfo() {
            return mPortraitInfo;
        }

        public void loadImage(PortraitGridImageView imageView) {
            // With an empty URL the view is left as it is, so it keeps whatever icon it already
            // showed.
            if (!TextUtils.isEmpty(mPortraitInfo.url)) {
                imageView.setIcon(mPortraitInfo.url);
            }
        }

        @Override
        public String toString() {
            return mPortraitInfo.url;
        }

    }
}
