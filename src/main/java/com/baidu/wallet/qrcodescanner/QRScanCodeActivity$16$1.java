/*
 * Supplies drawables for the images in the banner's HTML text. It returns an empty
 * LevelListDrawable at once so the text can be laid out, and asks the shared ImageLoader to fetch
 * the source. The nested listener later puts the scaled bitmap into that same drawable.
 */
package com.baidu.wallet.qrcodescanner;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;

import com.baidu.apollon.imagemanager.ImageLoader;
import com.baidu.apollon.utils.DisplayUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class QRScanCodeActivity$16$1 implements Html.ImageGetter {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    public QRScanCodeActivity$16 this$1;

    public QRScanCodeActivity$16$1(QRScanCodeActivity$16 outer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{outer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = outer;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A non-null interceptor result replaces the whole method, and its objValue is returned as
        // the drawable.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, source);
            if (result != null) {
                return (Drawable) result.objValue;
            }
        }
        LevelListDrawable levelListDrawable = new LevelListDrawable();
        // Every image is shown at a fixed 22 × 14 dp regardless of its real size, which at density
        // 3 is about 66 × 42 pixels.
        int imageWidth = DisplayUtils.dip2px(this.this$1.this$0.getActivity(), 22.0f);
        int imageHeight = DisplayUtils.dip2px(this.this$1.this$0.getActivity(), 14.0f);
        // The listener gets the same drawable instance that is returned below, so its later update
        // reaches the span already placed in the text.
        ImageLoader.getInstance(this.this$1.this$0.getApplicationContext()).getBitmap(source,
                new QRScanCodeActivity$16$1$1(this, imageWidth, imageHeight, levelListDrawable), null, 320);
        return levelListDrawable;
    }
}
