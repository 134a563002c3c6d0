/*
 * Builds a lookup table that maps ScanManager.DecodeTool constants to switch case numbers. The
 * table is indexed by ordinal and filled once in the static initializer, unless the interceptor
 * takes over class initialization.
 */
package com.baidu.wallet.qrcodescanner;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class QRScanCodeActivity$15 {
    /**
     * The index is a DecodeTool ordinal; ZXING maps to 1 and every other constant keeps the
     * default 0.
     */
    public static int[] $SwitchMap$com$baidu$wallet$qrcodescanner$ScanManager$DecodeTool;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // A hotfix interceptor may take over the class initialization.
        clinit:
        {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(1995196724,
                        "Lcom/baidu/wallet/qrcodescanner/QRScanCodeActivity$15;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // Flag bit 1 means the interceptor has finished initialization, so the post
                    // hook runs and the table is never built, leaving it null.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(1995196724,
                                "Lcom/baidu/wallet/qrcodescanner/QRScanCodeActivity$15;");
                        break clinit;
                    }
                }
            }
            $SwitchMap$com$baidu$wallet$qrcodescanner$ScanManager$DecodeTool = new int[ScanManager.DecodeTool.values().length];
            try {
                // NoSuchFieldError is swallowed, so a DecodeTool without ZXING at run time leaves
                // the entry at 0 instead of failing class loading.
                QRScanCodeActivity$15.$SwitchMap$com$baidu$wallet$qrcodescanner$ScanManager$DecodeTool[ScanManager.DecodeTool.ZXING.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
        }
    }
}
