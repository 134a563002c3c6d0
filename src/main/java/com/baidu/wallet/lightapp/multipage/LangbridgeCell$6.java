/*
 * Runnable that handles a load request for a URL in the cell, and acts only while the cell is
 * active. If the URL is the one already shown, or none is recorded, it reloads the web view.
 * Otherwise it tells the offline cache manager about the load, asks the cell host to create a new
 * cell for the URL, and refreshes this cell if that succeeds.
 */
package com.baidu.wallet.lightapp.multipage;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.lightapp.business.offlinecache.LangbridgeCacheManager;

public class LangbridgeCell$6 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell owner;
    public String url;
    /**
     * Passed as the third argument to createLangbridgeCell and not used on the reload path.
     */
    public boolean forceReload;

    public LangbridgeCell$6(LangbridgeCell langbridgeCell, String str, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            context.initArgs = args;
            args[0] = langbridgeCell;
            args[1] = str;
            args[2] = z;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.owner = langbridgeCell;
        this.url = str;
        this.forceReload = z;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (this.owner.isActiveCell()) {
                // A null currentUrl counts as a match, so the first request reloads instead of
                // creating a cell.
                if (this.owner.currentUrl == null || this.owner.currentUrl.equals(this.url)) {
                    if (this.owner.webView != null) {
                        this.owner.webView.reload();
                        // needsReload is cleared only when a reload actually happened. With no web
                        // view it stays as it was.
                        this.owner.needsReload = false;
                    }
                } else {
                    LangbridgeCacheManager.getInstance().handleLoadUrl(this.owner.getCellHost().getLangbridgeHash(), this.url);
                    // refreshCell runs only when the host reports that the cell was created.
                    if (this.owner.getCellHost().createLangbridgeCell(this.url, false, this.forceReload)) {
                        LangbridgeCell.refreshCell(this.owner);
                    }
                }
            }
        }
    }
}
