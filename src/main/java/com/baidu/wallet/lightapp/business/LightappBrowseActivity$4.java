/*
 * Builds a lookup table from LifeCycleCbName constants to small case numbers, so a switch on that
 * enum can index the array by ordinal. The table is filled once during class initialization, after
 * a static-init interceptor has had the chance to take over.
 */
package com.baidu.wallet.lightapp.business;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class LightappBrowseActivity$4 {
    /**
     * Indexed by LifeCycleCbName.ordinal(). It holds 1 for OnCreated through 7 for OnDestroyed,
     * and 0 for any constant not listed below.
     */
    public static int[] $SwitchMap$com$baidu$wallet$lightapp$business$LightappBrowseActivity$LifeCycleCbName;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // The static-init interceptor is consulted first. When it is null, the table is always
        // built.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-161689260,
                        "Lcom/baidu/wallet/lightapp/business/LightappBrowseActivity$4;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        // A non-null interceptor from the result becomes this class's $ic for
                        // later calls.
                        $ic = interceptor;
                    }
                    // When flag bit 1 is set, post-init is signalled and the block is left early,
                    // so the table is never allocated and stays null.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-161689260,
                                "Lcom/baidu/wallet/lightapp/business/LightappBrowseActivity$4;");
                        break init;
                    }
                }
            }
            // Sized from the enum as loaded at runtime, so every ordinal has a slot. With exactly
            // the seven constants below, the array has seven entries.
            $SwitchMap$com$baidu$wallet$lightapp$business$LightappBrowseActivity$LifeCycleCbName = new int[LightappBrowseActivity.LifeCycleCbName.values().length];
            try {
                // Each assignment sits in its own try. A constant missing at runtime then throws
                // NoSuchFieldError for that entry only, and the rest of the table is still filled.
                LightappBrowseActivity$4.$SwitchMap$com$baidu$wallet$lightapp$business$LightappBrowseActivity$LifeCycleCbName[LightappBrowseActivity.LifeCycleCbName.OnCreated.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                LightappBrowseActivity$4.$SwitchMap$com$baidu$wallet$lightapp$business$LightappBrowseActivity$LifeCycleCbName[LightappBrowseActivity.LifeCycleCbName.OnStarted.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                LightappBrowseActivity$4.$SwitchMap$com$baidu$wallet$lightapp$business$LightappBrowseActivity$LifeCycleCbName[LightappBrowseActivity.LifeCycleCbName.OnResumed.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                LightappBrowseActivity$4.$SwitchMap$com$baidu$wallet$lightapp$business$LightappBrowseActivity$LifeCycleCbName[LightappBrowseActivity.LifeCycleCbName.OnPaused.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                LightappBrowseActivity$4.$SwitchMap$com$baidu$wallet$lightapp$business$LightappBrowseActivity$LifeCycleCbName[LightappBrowseActivity.LifeCycleCbName.OnStopped.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            try {
                LightappBrowseActivity$4.$SwitchMap$com$baidu$wallet$lightapp$business$LightappBrowseActivity$LifeCycleCbName[LightappBrowseActivity.LifeCycleCbName.OnSaveInstanceState.ordinal()] = 6;
            } catch (NoSuchFieldError e) {}
            try {
                LightappBrowseActivity$4.$SwitchMap$com$baidu$wallet$lightapp$business$LightappBrowseActivity$LifeCycleCbName[LightappBrowseActivity.LifeCycleCbName.OnDestroyed.ordinal()] = 7;
            } catch (NoSuchFieldError e) {}
        }
    }
}
