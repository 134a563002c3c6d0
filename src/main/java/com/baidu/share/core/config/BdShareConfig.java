/*
 * Keeps share-platform settings for the process in one lazily created instance. loadBdShareConfig
 * reads a JSON asset, and loadSocialShareConfig then fills the menu item list, the text and int
 * maps, the product and app ids, and the client ids. Client ids come from ShareRuntime's
 * share-config object, not from the JSON, and getClientId and replaceClientId reload the file when
 * their map lacks data. The maps are filled by merging, so a reload adds or overwrites keys but
 * never removes them.
 */
package com.baidu.share.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.share.core.bean.MediaType;
import com.baidu.share.core.bean.ShareType;
import com.baidu.share.widget.MenuItem;
import com.baidu.share.widget.ShareRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * ClassName: BdShareConfig<br/>
 * Function: 分享平台配置管理器 <br/>
 */

public class BdShareConfig {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile BdShareConfig mInstance;
    public List<MenuItem> mDefaultItems;
    public Map<String, String> mItemTextMap;
    public Map<String, Integer> mIntItems;
    public Map<String, String> mClientIds;
    public Context mContext;
    public String mConfigFileContent;
    public String mShareConfigFile;
    public int mProductId;
    public int mAppId;

    public static final String CONFIG_ITEM_PRODUCTID = "productId";
    public static final String CONFIG_ITEM_APPID = "appId";

    private BdShareConfig(Context context) {
        mClientIds = new HashMap<>();
        mDefaultItems = new ArrayList<>();
        mItemTextMap = new HashMap<>();
        mIntItems = new HashMap<>();
        // The application context is kept so the long-lived singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
    }

    public static BdShareConfig getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BdShareConfig.class) {
                // The second null check inside the lock stops two racing threads from both
                // creating an instance. The context passed on later calls is ignored.
                if (mInstance == null) {
                    mInstance = new BdShareConfig(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Both the menu items and their texts must have loaded; a config with a "supported_medias"
     * array but no "strings" object is not available.
     */
    public boolean isAvailable() {
        return mDefaultItems.size() > 0 && mItemTextMap.size() > 0;
    }

    /**
     * 从assets读取配置文件并解析
     */
    public void loadBdShareConfig(String configFileName) {
        mShareConfigFile = configFileName;
        mConfigFileContent = AssetFileUtils.getFileContent(mContext, configFileName);

        try {
            // Parsing here first means content that is empty or not JSON, as when the asset is
            // missing, throws before loadSocialShareConfig runs. The error is printed only in
            // debug mode.
            new JSONObject(mConfigFileContent);
            loadSocialShareConfig(mConfigFileContent);
        } catch (Exception e) {
            if (ShareRuntime.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The json argument is not read; every key comes from ShareRuntime's share-config object.
     */
    private void loadClientIds(JSONObject json) {
        mClientIds.put(MediaType.WEIXIN.toString(), ShareRuntime.getShareConfigIoc().getWeChatPrimaryKey());
        mClientIds.put(MediaType.QQFRIEND.toString(), ShareRuntime.getShareConfigIoc().getQQKey());
        mClientIds.put(MediaType.SINAWEIBO.toString(), ShareRuntime.getShareConfigIoc().getSinaWeiboKey());
        mClientIds.put(MediaType.BAIDU.toString(), ShareRuntime.getShareConfigIoc().getBaiduKey());
    }

    public String getClientId(MediaType type) {
        String result = mClientIds.get(type.toString());
        // A missing or empty id triggers one reload of the last config file. The result may still
        // be null or empty.
        if (TextUtils.isEmpty(result)) {
            // check again
            loadBdShareConfig(mShareConfigFile);
            result = mClientIds.get(type.toString());
        }

        return result;
    }

    public void replaceClientId(MediaType type, String clientId) {
        if (type == null || TextUtils.isEmpty(clientId)) {
            return;
        }

        // The file is reloaded only when no ids exist at all. An id is replaced only if its type
        // already has an entry; unknown types are never added.
        if (mClientIds.isEmpty()) {
            loadBdShareConfig(mShareConfigFile);
        }
        if (!mClientIds.containsKey(type.toString())) {
            return;
        }
        Set<String> keys = mClientIds.keySet();
        for (String key : keys) {
            if (!TextUtils.equals(key, type.toString())) {
                continue;
            }
            mClientIds.put(type.toString(), clientId);
        }
    }

    public List<MediaType> getSupportPlatforms() {
        // A new list is built on each call, so callers such as getSupportPlatformsByShareType can
        // remove entries without affecting later results.
        List<MediaType> result = new ArrayList<MediaType>();
        result.add(MediaType.WEIXIN_FRIEND);
        result.add(MediaType.WEIXIN_TIMELINE);
        result.add(MediaType.SINAWEIBO);
        result.add(MediaType.QQFRIEND);
        result.add(MediaType.QZONE);
        result.add(MediaType.BAIDUHI);
        result.add(MediaType.OTHER);
        return result;
    }

    public String getConfigFileContent() {
        return mConfigFileContent;
    }

    public List<MediaType> getSupportPlatformsByShareType(ShareType shareType) {
        List<MediaType> supportPlatforms = getSupportPlatforms();
        // TEXT and VIDEO drop QQFRIEND and BAIDUHI, leaving five of the seven platforms. URL,
        // IMAGE and any other type keep all seven.
        switch (shareType) {
            case TEXT:
                supportPlatforms.remove(MediaType.QQFRIEND);
                supportPlatforms.remove(MediaType.BAIDUHI);
                break;
            case VIDEO:
                supportPlatforms.remove(MediaType.QQFRIEND);
                supportPlatforms.remove(MediaType.BAIDUHI);
                break;
            case URL:
                break;
            case IMAGE:
                break;
            default:
                break;
        }

        return supportPlatforms;
    }

    public void loadSocialShareConfig(String config) {
        try {
            JSONObject json = new JSONObject(config);
            // Order matters: a missing "supported_medias" array throws inside loadDefaultItems,
            // and the catch then skips strings, ints, productId, appId and client ids.
            loadDefaultItems(json);
            loadItemTexts(json);
            loadInts(json);
            // Both ids default to 1 when the key is absent or its value is not a number.
            mProductId = json.optInt(CONFIG_ITEM_PRODUCTID, 1);
            mAppId = json.optInt(CONFIG_ITEM_APPID, 1);
            loadClientIds(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInts(JSONObject json) {
        JSONObject obj = json.optJSONObject("ints");
        if (obj == null) {
            return;
        }
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optInt coerces numeric strings, so "5" becomes 5. Any value it cannot convert is
            // stored as 0.
            int val = obj.optInt(key);
            mIntItems.put(key, val);
        }
    }

    private void loadItemTexts(JSONObject json) {
        JSONObject items = json.optJSONObject("strings");
        if (items == null) {
            return;
        }
        Iterator<String> keys = items.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString stores non-string values as their text, so 3 becomes "3".
            String val = items.optString(key);
            mItemTextMap.put(key, val);
        }
    }

    private void loadDefaultItems(JSONObject json) throws JSONException {

        JSONArray array = json.optJSONArray("supported_medias");
        int length = array.length();
        // An empty array keeps the previously loaded items, because the list is cleared only when
        // new entries exist.
        if (length > 0) {
            mDefaultItems.clear();
        }
        for (int i = 0; i < length; i++) {
            String val = array.getString(i);
            mDefaultItems.add(MenuItem.getMenuItem(val));
        }
    }

    public List<MenuItem> getDefaultItems() {
        return mDefaultItems;
    }

    public String getTextByMenuItem(MenuItem item) {
        // Texts are looked up by the item's name in the "strings" map; the result is null when
        // that key was not configured.
        String key = item.getName();
        return mItemTextMap.get(key);
    }

    public int getInt(String key) {
        Integer value = mIntItems.get(key);
        // An absent key returns 0, which callers cannot tell apart from a stored 0.
        if (value != null) {
            return value;
        }
        return 0;
    }

    public int getProductId() {
        return mProductId;
    }

    public int getAppId() {
        return mAppId;
    }

}
