/*
 * Fills a placeholder drawable once an image download finishes. The HTML image getter creates this
 * listener with a target size and an empty LevelListDrawable. When the bitmap arrives, it is
 * scaled to that size, added as level 1 and selected, and a Runnable is sent to the UI thread to
 * refresh the banner text. Without an interceptor, loads are never cancelled and errors are
 * ignored, which leaves the drawable empty.
 */
package com.baidu.wallet.qrcodescanner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;

import com.baidu.apollon.imagemanager.ImageLoader;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class QRScanCodeActivity$16$1$1 implements ImageLoader.OnGetBitmapListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public LevelListDrawable val$drawable;

    public int val$width;

    public int val$height;

    public QRScanCodeActivity$16$1 this$2;

    /**
     * width and height are pixel sizes the caller has already converted from dp, for example 44 ×
     * 28 at density 2.
     */
    public QRScanCodeActivity$16$1$1(QRScanCodeActivity$16$1 outer, int width, int height, LevelListDrawable levelListDrawable) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{outer, width, height, levelListDrawable};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$2 = outer;
        this.val$width = width;
        this.val$height = height;
        this.val$drawable = levelListDrawable;
    }

    @Override
    public boolean needCancel(String imgPath, Object tag) {
        Interceptable interceptable = $ic;
        if (interceptable == null) {
            return false;
        }
        InterceptResult result = interceptable.invokeLL(1048576, this, imgPath, tag);
        return result != null ? result.booleanValue : false;
    }

    @Override
    public void onGetBitmap(String imgPath, Object tag, Bitmap bitmap) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048578, this, imgPath, tag, bitmap) == null) {
            // A null bitmap skips everything, so the placeholder stays blank and no refresh is
            // posted.
            if (bitmap != null) {
                Bitmap scalBitMap = Bitmap.createScaledBitmap(bitmap, this.val$width, this.val$height, true);
                // The level range 1..1 means this image is picked only when the level is exactly
                // 1, which the lines below set.
                this.val$drawable.addLevel(1, 1, new BitmapDrawable(scalBitMap));
                this.val$drawable.setBounds(0, 0, this.val$width, this.val$height);
                this.val$drawable.setLevel(1);
                // The view update goes through runOnUiThread because it touches the TextView, and
                // when called from the UI thread it runs at once.
                this.this$2.this$1.this$0.runOnUiThread(new QRScanCodeActivity$16$1$1$1(this));
            }
        }
    }

    @Override
    public void onError(String imgPath, Object tag) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(1048577, this, imgPath, tag);
        }
    }
}
