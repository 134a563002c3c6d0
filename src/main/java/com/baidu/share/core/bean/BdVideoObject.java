/*
 * Holds a single video Uri to share and reports the VIDEO share type; valid() only checks that a
 * Uri has been set. Every method checks the static $ic hook first and falls back to its own body
 * when the hook is absent or returns no result.
 */
package com.baidu.share.core.bean;

import android.net.Uri;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 分享的视频内容
 */
public class BdVideoObject implements IShareMediaObject {
    // Titan hotfix hook; a non-null intercept result replaces the method body
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Public and unvalidated, so it can also be set directly, skipping setVideoUri and its hook
     * check.
     */
    public Uri mVideoUri;

    public BdVideoObject() {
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

    public Uri getVideoUri() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (Uri) result.objValue;
            }
        }
        return mVideoUri;
    }

    public void setVideoUri(Uri mVideoUri) {
        Interceptable interceptable = $ic;
        // A non-null result from the hook means the hook has handled the call, so the field is
        // left untouched.
        if (interceptable != null && interceptable.invokeL(1048577, this, mVideoUri) != null) {
            return;
        }
        // The parameter shadows the field, hence the explicit this. Null is accepted and makes
        // valid() return false.
        this.mVideoUri = mVideoUri;
    }

    @Override
    public ShareType type() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (ShareType) result.objValue;
            }
        }
        return ShareType.VIDEO;
    }

    @Override
    public boolean valid() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048579, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Only null is checked. The Uri's target is not opened or verified here.
        return mVideoUri != null;
    }

}
