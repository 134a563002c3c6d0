/*
 * Dispatches taps in a page-defined options menu. Three reserved item ids trigger built-in actions
 * (close, share and refresh) with the same statistics logging as the standard menu. Every other id
 * is read as an offset from 256 into the page's menu entries, and that entry's JavaScript function
 * is run in the WebView. The entry list and count are supplied by the OptionsMenu that created
 * this listener.
 */
package com.baidu.wallet.lightapp.business;

import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.CheckUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.base.statistics.DXMSdkSAUtils;
import com.baidu.wallet.base.widget.BdMenuItem;
import com.baidu.wallet.lightapp.base.LightAppWrapper;
import com.baidu.wallet.lightapp.base.datamodel.LightAppShareModel;
import com.baidu.wallet.lightapp.business.offlinecache.LangbridgeCacheManager;

import java.util.ArrayList;
import java.util.Arrays;

public class LightappBrowseActivity$OptionsMenu$1 implements BdMenuItem.OnItemClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity.OptionsMenu parent;
    public LightappBrowseActivity activity;
    /**
     * Count compared with the id offset before an entry is looked up.
     */
    public int entryCount;
    /**
     * MenuEntry objects in menu order. The element at index id - 256 belongs to the tapped item.
     */
    public ArrayList entries;

    /**
     * When the interceptor handles construction through flag bit 1, none of the four fields are
     * assigned.
     */
    public LightappBrowseActivity$OptionsMenu$1(LightappBrowseActivity.OptionsMenu optionsMenu, LightappBrowseActivity activity, int entryCount,
            ArrayList entries) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[4];
            context.initArgs = os;
            os[0] = optionsMenu;
            os[1] = activity;
            os[2] = entryCount;
            os[3] = entries;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i1 = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.parent = optionsMenu;
        this.activity = activity;
        this.entryCount = entryCount;
        this.entries = entries;
    }

    @Override // com.baidu.wallet.base.widget.BdMenuItem.OnItemClickListener
    public void onClick(BdMenuItem menu) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, menu) == null) {
            int id = menu.getItemId();
            // Id 255 closes the page, first reporting result code 2 for biz type 12.
            if (255 == id) {
                DXMSdkSAUtils.onEventWithValues("Light_App_Close", Arrays.asList(CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.parent.activity)), LightappBrowseActivity.getSourceType() + ""));
                PayStatisticsUtil.onEventWithValues("Light_App_Close", Arrays.asList(CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.parent.activity)), LightappBrowseActivity.getSourceType() + ""));
                if (LightappBrowseActivity.getBizType(this.parent.activity) == 12) {
                    LightappBrowseActivity.notifyResult(this.parent.activity, 2, "实名认证取消");
                }
                this.parent.activity.finish();
            } else if (254 == id) {
                // Id 254 shares the current page, using the WebView title as title and description
                // and its URL as the link.
                DXMSdkSAUtils.onEventWithValues("#callShare", Arrays.asList(CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.parent.activity))));
                PayStatisticsUtil.onEventWithValue("#callShare", CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.parent.activity)));
                LightAppWrapper.getInstance().callShare(this.parent.activity.getActivity(), new LightAppShareModel(this.parent.activity.mWebView.getTitle(), this.parent.activity.mWebView.getTitle(), this.parent.activity.mWebView.getUrl(), null), null);
            } else if (253 == id) {
                // Id 253 refreshes: the cache manager is notified, the WebView reloads, the stored
                // URL is updated from the WebView, and pendingLoad is cleared.
                DXMSdkSAUtils.onEventWithValues("Light_App_Refrash", Arrays.asList(CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.parent.activity))));
                PayStatisticsUtil.onEventWithValue("Light_App_Refrash", CheckUtils.stripUrlParams(LightappBrowseActivity.getPageUrl(this.parent.activity)));
                LangbridgeCacheManager.getInstance().onLangbridgeRefresh(this.parent.activity.getActivity(), LightappBrowseActivity.getPageUrl(this.parent.activity));
                this.parent.activity.mWebView.reload();
                // getUrl is read right after reload is requested, so the stored URL is whatever
                // the WebView reports at that moment.
                LightappBrowseActivity.updateUrl(this.parent.activity, this.parent.activity.mWebView.getUrl());
                this.parent.activity.pendingLoad = false;
            } else {
                // Page items start at id 256; for example, id 258 selects the entry at index 2.
                int menuIndex = id - 256;
                // Offsets above entryCount are ignored. Otherwise the entry's JavaScript function
                // is called with an empty argument string.
                if (menuIndex <= this.entryCount) {
                    LightappBrowseActivity.OptionsMenu.MenuEntry entry = (LightappBrowseActivity.OptionsMenu.MenuEntry) this.entries.get(menuIndex);
                    this.parent.activity.executeJsFunction(entry.jsFunction, "");
                }
            }
        }
    }
}
