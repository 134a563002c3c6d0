/*
 * Carries an image to share, as encoded bytes or as a Uri, and reports the IMAGE share type. The
 * bytes can be set directly, from a Bitmap, or from a drawable resource. setImageResId decodes the
 * resource and passes it to setImageBitmap, which compresses it into mImageData. The bytes and the
 * Uri are stored separately, so setting one never clears the other. Every method checks the static
 * $ic hook first.
 */
package com.baidu.share.core.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 分享的图片内容
 */
public class BdImageObject implements IShareMediaObject {
    // Titan hotfix hook; a non-null intercept result replaces the method body
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Encoded image bytes, set by setImageData or by the JPEG compression in setImageBitmap, each
     * replacing any earlier value.
     */
    public byte[] mImageData;

    public Uri mImageUri;

    public BdImageObject() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public byte[] getImageData() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (byte[]) result.objValue;
            }
        }
        return mImageData;
    }

    public void setImageData(byte[] imageData) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048579, this, imageData) != null) {
            return;
        }
        mImageData = imageData;
    }

    public void setImageBitmap(Bitmap bmp, boolean destroyWhenFinished) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLZ(1048578, this, bmp, destroyWhenFinished) != null) {
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Compresses to JPEG at quality 85, so any transparency in the bitmap is lost. A null
            // bmp throws NullPointerException here, and the IOException handler does not catch it.
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            // The bytes are copied out before the optional recycle below, so recycling the bitmap
            // leaves mImageData intact.
            mImageData = baos.toByteArray();
            // Recycle only when the caller gives up the bitmap. Once recycled, it can no longer be
            // drawn or compressed.
            if (destroyWhenFinished)
                bmp.recycle();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setImageResId(Context context, int resId) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLI(1048580, this, context, resId) != null) {
            return;
        }
        // Uses the application context's resources, so the caller's Context need not outlive this
        // call. decodeResource returns null for an id it cannot decode, and setImageBitmap then
        // fails on that null.
        Bitmap bmp = BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                resId);
        // The bitmap was created here, so it is always recycled after compression.
        setImageBitmap(bmp, true);
    }

    public Uri getImageUri() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return (Uri) result.objValue;
            }
        }
        return mImageUri;
    }

    public void setImageUri(Uri imageUri) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, imageUri) != null) {
            return;
        }
        mImageUri = imageUri;
    }

    @Override
    public ShareType type() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048582, this);
            if (result != null) {
                return (ShareType) result.objValue;
            }
        }
        return ShareType.IMAGE;
    }

    @Override
    public boolean valid() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048583, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // The image counts as present if either form is set. A zero-length byte array still
        // passes, because only null is checked.
        return mImageData != null || mImageUri != null;
    }

}
