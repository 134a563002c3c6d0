/*
 * Turns a WebView download request into an Android VIEW intent for the download URL, so another
 * app handles the download. The listener uses no state other than the activity reference. Failures
 * are reported to the user and are not passed back into the WebView.
 */
package com.baidu.wallet.lightapp.business;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.core.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LightappBrowseActivity$1 implements DownloadListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity activity;
    public Matcher matcher;
    public Pattern pattern;

    /**
     * When the static interceptor $ic is set, it is called first. If the flag it returns has bit 1
     * set, it runs the constructor body itself and the fields below stay unassigned.
     */
    public LightappBrowseActivity$1(LightappBrowseActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
        this.pattern = Pattern.compile(".*");
        this.matcher = this.pattern.matcher("");
    }

    @Override // android.webkit.DownloadListener
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeCommon means the interceptor handled the callback, and the
        // default handling is skipped. The user agent, content disposition, MIME type and length
        // are only forwarded to it.
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{url, userAgent, contentDisposition, mimetype, Long.valueOf(contentLength)}) == null) {
            try {
                // A null or empty URL is ignored, so no intent is started.
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    this.activity.startActivity(intent);
                }
            } catch (Exception e) {
                // Any exception from parsing or from startActivity, such as no app accepting the
                // VIEW intent, is logged and shown as a toast on the host activity, so it does not
                // propagate.
                LogUtil.e("LightappBrowseActivity", "Download Error", e);
                GlobalUtils.toast(this.activity.getActivity(), "下载出现异常");
            }
        }
    }
}
