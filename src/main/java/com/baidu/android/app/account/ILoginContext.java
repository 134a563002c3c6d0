/*
 * Declares the services that account code gets from the host app: per-module popup quotas and
 * intervals, A/B switches, privacy-mode state, speech input, picture capture and crop, cookie
 * managers, online logging and scheme routing. Impl keeps one process-wide instance, normally
 * fetched from BoxAccountRuntime when Impl is initialised, and get() hands it out. When no
 * instance was supplied, get() falls back to EMPTY. Each method of EMPTY returns a fixed default
 * unless a Titan Interceptable is installed and gives back a non-null InterceptResult, which then
 * decides the answer.
 */
package com.baidu.android.app.account;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.searchbox.http.cookie.CookieManager;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public interface ILoginContext {
    // No-op fallback; every call can still be redirected by a Titan interceptor.
    public static final ILoginContext EMPTY = new ILoginContext() {
        // Class-level Titan hook shared by every method of EMPTY. While it is null, each method
        // skips straight to its built-in default.
        public static Interceptable $ic;
        // Per-instance holder the Titan runtime may use; no code in this object reads it.
        public transient FieldHolder $fh;

        {
            // The interceptor is first told about construction. Only when the returned context has
            // bit 1 of flag set does it also get this instance and run a replacement initialiser
            // body.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                }
            }
        }

        @Override
        public String getSidsFromTids(String[] tids) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            // The interceptor's answer is used only when non-null; a null InterceptResult falls
            // through to the default, so an interceptor can override some calls and leave others
            // alone.
            if (interceptable != null && (invokeL = interceptable.invokeL(1048589, this, tids)) != null) {
                return (String) invokeL.objValue;
            }
            // No local lookup is done, so callers must handle a null result.
            return null;
        }

        @Override
        public boolean isDegrade() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeV = interceptable.invokeV(1048594, this)) != null) {
                return invokeV.booleanValue;
            }
            // Reports degraded by default, so callers that branch on isDegrade() take their
            // degraded path when no real implementation is present.
            return true;
        }

        @Override
        public boolean isBrowserMode() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeV = interceptable.invokeV(1048593, this)) != null) {
                return invokeV.booleanValue;
            }
            return false;
        }

        @Override
        public void changeBrowserModeToAuthority() {
            Interceptable interceptable = $ic;
            // Void methods do nothing without an interceptor. With one, the arguments are
            // forwarded and the InterceptResult is ignored.
            if (interceptable == null) {
                return;
            }
            interceptable.invokeV(1048578, this);
        }

        @Override
        public void setDialogLoginResult(String from, int isLoginSuccess) {
            Interceptable interceptable = $ic;
            if (interceptable == null) {
                return;
            }
            interceptable.invokeLI(1048604, this, from, isLoginSuccess);
        }

        @Override
        public void writeOnlineLog(String type, String msg, boolean updateClickTime) {
            Interceptable interceptable = $ic;
            if (interceptable == null) {
                return;
            }
            interceptable.invokeLLZ(1048605, this, type, msg, updateClickTime);
        }

        @Override
        public void activityOnPause() {
            Interceptable interceptable = $ic;
            if (interceptable == null) {
                return;
            }
            interceptable.invokeV(1048576, this);
        }

        @Override
        public void registerPrivacyModeEvent() {
            Interceptable interceptable = $ic;
            if (interceptable == null) {
                return;
            }
            interceptable.invokeV(1048602, this);
        }

        @Override
        public int getCurrentPrivacyModeState() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeV = interceptable.invokeV(1048584, this)) != null) {
                return invokeV.intValue;
            }
            // The fallback privacy state is 1, not the int default 0.
            return 1;
        }

        @Override
        public void onStartSpeech(Context context, AddressManageCallback.VoiceRecognitionResult result) {
            Interceptable interceptable = $ic;
            // The result callback is passed through untouched; without an interceptor, this code
            // never calls it.
            if (interceptable == null) {
                return;
            }
            interceptable.invokeLL(1048600, this, context, result);
        }

        @Override
        public void onStopSpeech() {
            Interceptable interceptable = $ic;
            if (interceptable == null) {
                return;
            }
            interceptable.invokeV(1048601, this);
        }

        @Override
        public void onCancelSpeech() {
            Interceptable interceptable = $ic;
            if (interceptable == null) {
                return;
            }
            interceptable.invokeV(1048599, this);
        }

        @Override
        public int getUnLoginCount(String module) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeL = interceptable.invokeL(1048590, this, module)) != null) {
                return invokeL.intValue;
            }
            // Zero unlogged counts in the fallback.
            return 0;
        }

        @Override
        public boolean checkAndRecordPopTime(String module) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeL = interceptable.invokeL(1048579, this, module)) != null) {
                return invokeL.booleanValue;
            }
            // Without an interceptor nothing is recorded and false is returned, so a
            // check-then-record caller never gets permission to pop from this fallback.
            return false;
        }

        @Override
        public boolean checkBdMapInited() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeV = interceptable.invokeV(1048580, this)) != null) {
                return invokeV.booleanValue;
            }
            return false;
        }

        @Override
        public boolean canPop(String module) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, module)) != null) {
                return invokeL.booleanValue;
            }
            // Like checkAndRecordPopTime, this answers false for any module when there is no
            // interceptor result.
            return false;
        }

        @Override
        public int getPopupCount(String module) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeL = interceptable.invokeL(1048587, this, module)) != null) {
                return invokeL.intValue;
            }
            return 0;
        }

        @Override
        public long getPopupInterval(String module) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeL = interceptable.invokeL(1048588, this, module)) != null) {
                return invokeL.longValue;
            }
            // Integer.MAX_VALUE is widened to long, giving 2147483647 rather than Long.MAX_VALUE.
            // Adding it to a millisecond timestamp in long arithmetic therefore does not overflow.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean getDebugGuestLoginSwitch() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeV = interceptable.invokeV(1048585, this)) != null) {
                return invokeV.booleanValue;
            }
            return false;
        }

        @Override
        public CookieManager newCookieManagerInstance(boolean isDiffScheme, boolean isDiffDomain) {
            InterceptResult invokeCommon;
            Interceptable interceptable = $ic;
            // The two booleans are boxed into an Object array because invokeCommon takes an
            // argument list of any shape.
            if (interceptable != null && (invokeCommon = interceptable.invokeCommon(1048598, this, new Object[]{Boolean.valueOf(isDiffScheme), Boolean.valueOf(isDiffDomain)})) != null) {
                return (CookieManager) invokeCommon.objValue;
            }
            // No cookie manager is built in the fallback, so callers receive null.
            return null;
        }

        @Override
        public boolean getIsPopup(String module) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeL = interceptable.invokeL(1048586, this, module)) != null) {
                return invokeL.booleanValue;
            }
            return false;
        }

        @Override
        public boolean isMainProcess() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeV = interceptable.invokeV(1048595, this)) != null) {
                return invokeV.booleanValue;
            }
            return false;
        }

        @Override
        public boolean isActiveSucc() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeV = interceptable.invokeV(1048592, this)) != null) {
                return invokeV.booleanValue;
            }
            return false;
        }

        @Override
        public boolean getABSwitch(String caseId, boolean defValue) {
            InterceptResult invokeLZ;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeLZ = interceptable.invokeLZ(1048583, this, caseId, defValue)) != null) {
                return invokeLZ.booleanValue;
            }
            // The fallback ignores defValue: getABSwitch("x", true) still yields false here.
            return false;
        }

        @Override
        public String getWxAppid() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeV = interceptable.invokeV(1048591, this)) != null) {
                return (String) invokeV.objValue;
            }
            // An empty string rather than null, so string operations on the result do not throw.
            return "";
        }

        @Override
        public int getABSwitch(String caseId, int defValue) {
            InterceptResult invokeLI;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeLI = interceptable.invokeLI(1048581, this, caseId, defValue)) != null) {
                return invokeLI.intValue;
            }
            // defValue is ignored here too: getABSwitch("x", 5) yields 0.
            return 0;
        }

        @Override
        public String getABSwitch(String caseId, String defValue) {
            InterceptResult invokeLL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeLL = interceptable.invokeLL(1048582, this, caseId, defValue)) != null) {
                return (String) invokeLL.objValue;
            }
            // Likewise getABSwitch("x", "on") yields "" without an interceptor result.
            return "";
        }

        @Override
        public void launchForCropPicture(Activity activity, int requestCode, Uri imageUri, String librosaPath, String imagePath, boolean picDelete, int cropwidth, int cropheight) {
            Interceptable interceptable = $ic;
            if (interceptable == null) {
                return;
            }
            // All eight arguments, with primitives boxed, go into one Object array in parameter
            // order; an interceptor reading them depends on that order.
            interceptable.invokeCommon(1048596, this, new Object[]{activity, Integer.valueOf(requestCode), imageUri, librosaPath, imagePath, Boolean.valueOf(picDelete), Integer.valueOf(cropwidth), Integer.valueOf(cropheight)});
        }

        @Override
        public void launchForTakePicture(Activity activity, int requestCode) {
            Interceptable interceptable = $ic;
            // Without an interceptor no activity is started, so this call never produces a result
            // for requestCode.
            if (interceptable == null) {
                return;
            }
            interceptable.invokeLI(1048597, this, activity, requestCode);
        }

        @Override
        public void routerInvokeScheme(String invokeInfoJson) {
            Interceptable interceptable = $ic;
            if (interceptable == null) {
                return;
            }
            // The JSON string is forwarded as is, and the InterceptResult is discarded.
            interceptable.invokeL(1048603, this, invokeInfoJson);
        }
    };
    /**
     * Tag for the warning Impl.get() logs when it falls back to EMPTY.
     */
    public static final String LOG_TAG = "ILoginContext";

    void activityOnPause();

    /**
     * EMPTY answers this and the other module-keyed queries the same way whichever module string
     * is passed.
     */
    boolean canPop(String module);

    /** Whether the shared-account (hutong) login dialog is showing; the host may track it. */
    default void setHuTongLoginShowingStatus(boolean showing) {
    }

    void changeBrowserModeToAuthority();

    boolean checkAndRecordPopTime(String module);

    boolean checkBdMapInited();

    /**
     * The three overloads differ in the type of defValue and of the result. The compiler picks one
     * by the static type of defValue, so a literal 5 selects the int form.
     */
    int getABSwitch(String caseId, int defValue);

    String getABSwitch(String caseId, String defValue);

    boolean getABSwitch(String caseId, boolean defValue);

    int getCurrentPrivacyModeState();

    boolean getDebugGuestLoginSwitch();

    boolean getIsPopup(String module);

    int getPopupCount(String module);

    long getPopupInterval(String module);

    String getSidsFromTids(String[] tids);

    int getUnLoginCount(String module);

    String getWxAppid();

    boolean isActiveSucc();

    boolean isBrowserMode();

    boolean isDegrade();

    boolean isMainProcess();

    void launchForCropPicture(Activity activity, int requestCode, Uri imageUri, String librosaPath, String imagePath, boolean picDelete, int cropwidth, int cropheight);

    void launchForTakePicture(Activity activity, int requestCode);

    CookieManager newCookieManagerInstance(boolean isDiffScheme, boolean isDiffDomain);

    void onCancelSpeech();

    void onStartSpeech(Context context, AddressManageCallback.VoiceRecognitionResult result);

    void onStopSpeech();

    void registerPrivacyModeEvent();

    void routerInvokeScheme(String invokeInfoJson);

    void setDialogLoginResult(String from, int isLoginSuccess);

    void writeOnlineLog(String type, String msg, boolean updateClickTime);

    /**
     * Non-instantiable holder that owns the process-wide ILoginContext.
     */
    public final class Impl {
        /**
         * Titan hook consulted by Impl's constructor and by get().
         */
        public static Interceptable $ic;
        /**
         * Assigned during class initialisation and replaced with EMPTY by get() if still null.
         * Because it is public, other code may also assign it directly.
         */
        public static ILoginContext sLoginContext;
        public transient FieldHolder $fh;

        // Class init may be taken over by a Titan hotfix interceptor.
        static {
            // The class-init interceptor is looked up by a fixed key together with this class's
            // JVM descriptor.
            ClassClinitInterceptable classClinitInterceptable = ClassClinitInterceptorStorage.$ic;
            if (classClinitInterceptable != null) {
                InterceptResult invokeClinit = classClinitInterceptable.invokeClinit(-275848760, "Lcom/baidu/android/app/account/ILoginContext$Impl;");
                if (invokeClinit != null) {
                    if (invokeClinit.interceptor != null) {
                        $ic = invokeClinit.interceptor;
                    }
                    // When bit 1 of flags is set, the interceptor's post-clinit step runs in place
                    // of the normal lookup, and this block leaves sLoginContext unassigned. With
                    // no result, or with no interceptor at all, the runtime's login context is
                    // fetched instead.
                    if ((invokeClinit.flags & 1) != 0) {
                        classClinitInterceptable.invokePostClinit(-275848760, "Lcom/baidu/android/app/account/ILoginContext$Impl;");
                    } else {
                        sLoginContext = BoxAccountRuntime.getLoginContext();
                    }
                } else {
                    sLoginContext = BoxAccountRuntime.getLoginContext();
                }
            } else {
                sLoginContext = BoxAccountRuntime.getLoginContext();
            }
        }

        /**
         * Private, so Impl is reachable only through its static members.
         */
        private Impl() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65537, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65537, context);
                    return;
                }
            }
        }

        public static ILoginContext get() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            // A non-null interceptor result replaces the stored instance entirely for this call.
            if (interceptable != null && (invokeV = interceptable.invokeV(65538, null)) != null) {
                return (ILoginContext) invokeV.objValue;
            }
            ILoginContext iLoginContext = sLoginContext;
            // sLoginContext is null when BoxAccountRuntime supplied nothing or when class
            // initialisation skipped the lookup. The fallback is stored, so in single-threaded use
            // the warning is logged once and later calls return EMPTY directly.
            if (iLoginContext == null) {
                Log.w(ILoginContext.LOG_TAG, "Fetch ILoginContext implementation failed, ILoginContext.EMPTY applied");
                sLoginContext = ILoginContext.EMPTY;
            }
            return sLoginContext;
        }
    }
}
