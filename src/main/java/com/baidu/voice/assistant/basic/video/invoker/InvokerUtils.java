/*
 * Converts sizes between pixel and density-independent units for the video player, and logs image
 * loading events. Every static method first asks $ic, which the static block sets, and returns its
 * int when the result is non-null. Otherwise it computes locally: it divides by a factor from
 * InvokerConstants and rounds, passes a float to DeviceUtil's dp2px with the application context,
 * or reads a dimension resource. pix2pix and pi2pi chain these steps, and
 * GetPrefetchBitmapListener is a Fresco image listener that only writes debug logs.
 */
package com.baidu.voice.assistant.basic.video.invoker;

import android.graphics.drawable.Animatable;

import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.config.DebugModeConfig;
import com.baidu.voice.assistant.log.AppLogger;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class InvokerUtils {
    public static final String HTTP_PREFIX = "http";
    public static final String TAG = "InvokerUtils";
    /**
     * Copied from DebugModeConfig.DEBUG during class init, except on the post-clinit path, where
     * this block leaves it at false.
     */
    public static boolean DEBUG;
    // Hotfix hook: when set, it may return a result in place of a method body.
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Same hook lookup as in InvokerSettings; the three else branches make sure DEBUG is
        // assigned whether or not an interceptor or a result exists.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1058928702,
                    "Lcom/baidu/voice/assistant/basic/video/invoker/InvokerUtils;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1058928702,
                            "Lcom/baidu/voice/assistant/basic/video/invoker/InvokerUtils;");
                } else {
                    DEBUG = DebugModeConfig.DEBUG;
                }
            } else {
                DEBUG = DebugModeConfig.DEBUG;
            }
        } else {
            DEBUG = DebugModeConfig.DEBUG;
        }
    }

    /**
     * Same constructor pattern as the other classes: bit 1 of the context flag passes the body to
     * the hook.
     */
    public InvokerUtils() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    /**
     * Stateless listener: each of its six callbacks logs the request id under TAG and ignores the
     * image info, animatable and throwable. It has its own $ic, separate from the outer class's
     * hook.
     */
    public static class GetPrefetchBitmapListener implements ControllerListener<ImageInfo> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        public GetPrefetchBitmapListener() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            Interceptable interceptable = $ic;
            // A non-null hook result means the hook handled the call, so the log is skipped; the
            // same test guards each callback below.
            if (interceptable == null || interceptable.invokeLL(1048583, this, id, callerContext) == null) {
                AppLogger.d(InvokerUtils.TAG, "onSubmit = " + id);
                return;
            }
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeLLL(1048577, this, id, info, animatable) == null) {
                AppLogger.d(InvokerUtils.TAG, "onFinalImageSet = " + id);
                return;
            }
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo info) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeLL(1048580, this, id, info) == null) {
                AppLogger.d(InvokerUtils.TAG, "onIntermediateImageSet = " + id);
                return;
            }
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeLL(1048579, this, id, throwable) == null) {
                AppLogger.d(InvokerUtils.TAG, "onIntermediateImageFailed = " + id);
                return;
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeLL(1048576, this, id, throwable) == null) {
                AppLogger.d(InvokerUtils.TAG, "onFailure = " + id);
                return;
            }
        }

        @Override
        public void onRelease(String id) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048582, this, id) == null) {
                AppLogger.d(InvokerUtils.TAG, "onRelease = " + id);
                return;
            }
        }
    }

    /**
     * Treats the value as dp and lets DeviceUtil convert it with the application context, so any
     * rounding rule is DeviceUtil's, not this class's.
     */
    public static int dip2pix(float value) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeF(65539, null, value);
            if (result != null) {
                return result.intValue;
            }
        }
        return DeviceUtil.ScreenInfo.dp2px(AppRuntime.getAppContext(), value);
    }

    /**
     * Rescales a size given for the 1.5 factor to the running device: 150 becomes 100.0 and goes
     * to dip2pix as a float, with no rounding before that call.
     */
    public static int pix2pix(float value) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeF(65544, null, value);
            if (result != null) {
                return result.intValue;
            }
        }
        return dip2pix(value / InvokerConstants.DEFAULT_DESITY480);
    }

    /**
     * Divides by 1.5 and rounds half up with Math.round, so 100 gives 66.67 and returns 67, and 0
     * returns 0; the device density plays no part.
     */
    public static int pix2dip(float value) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeF(65543, null, value);
            if (result != null) {
                return result.intValue;
            }
        }
        return Math.round(value / InvokerConstants.DEFAULT_DESITY480);
    }

    /**
     * Works like pix2dip but with the 2.0 factor: 101 gives 50.5, which Math.round turns into 51.
     */
    public static int pi2di(float value) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeF(65541, null, value);
            if (result != null) {
                return result.intValue;
            }
        }
        return Math.round(value / InvokerConstants.DEFAULT_DESITY720);
    }

    /**
     * The fallback is the same as in dip2pix; only the hook id differs, so a hook can change one
     * method without changing the other.
     */
    public static int di2pi(float value) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeF(65538, null, value);
            if (result != null) {
                return result.intValue;
            }
        }
        return DeviceUtil.ScreenInfo.dp2px(AppRuntime.getAppContext(), value);
    }

    /**
     * Rounds before converting, unlike pix2pix: 101 becomes 51 in pi2di, and then 51 dp goes to
     * di2pi. Each inner call also checks the hook separately.
     */
    public static int pi2pi(float value) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeF(65542, null, value);
            if (result != null) {
                return result.intValue;
            }
        }
        return di2pi(pi2di(value));
    }

    /**
     * getDimension returns a float already scaled for the device, and the cast truncates toward
     * zero, so 10.7 becomes 10; an unknown id makes Resources throw NotFoundException.
     */
    public static int getPxById(int resId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeI(65540, null, resId);
            if (result != null) {
                return result.intValue;
            }
        }
        return (int) AppRuntime.getAppContext().getResources().getDimension(resId);
    }
}
