/*
 * Receives the answer of a routed barcode-decode request and stores it for the caller. The caller
 * passes a shared Object[][] holder, and on success the row read from the result map under
 * "barqrdecodeResult" is written to slot 0, so the caller reads it from the same array after the
 * callback has run. Success and code 2 each write a debug line under the tag "zxing".
 */
package com.baidu.wallet.qrcodescanner;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.router.RouterCallback;

import java.util.HashMap;

public class QRScanCodeActivity$13 implements RouterCallback {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    public QRScanCodeActivity this$0;

    public Object[][] val$decodeResult;

    /**
     * decodeResult must have at least one slot, because onResult both writes and reads index 0.
     */
    public QRScanCodeActivity$13(QRScanCodeActivity activity, Object[][] decodeResult) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{activity, decodeResult};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = activity;
        this.val$decodeResult = decodeResult;
    }

    @Override
    public void onResult(int resultCode, HashMap hashMap) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, resultCode, hashMap) == null) {
            StringBuilder stringBuilder;
            if (resultCode == 0) {
                // A null or empty map leaves slot 0 untouched, so the log shows whatever was there
                // before; a non-empty map without the key stores null.
                if (hashMap != null && hashMap.size() > 0) {
                    // The stored value must be an Object[], or the cast throws ClassCastException.
                    this.val$decodeResult[0] = (Object[]) hashMap.get("barqrdecodeResult");
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("success Result = ");
                stringBuilder.append(this.val$decodeResult[0]);
                LogUtil.d("zxing", stringBuilder.toString());
            } else if (resultCode == 2) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("fail ");
                stringBuilder.append("\u4e0d\u652f\u6301\u8be5\u80fd\u529b");
                LogUtil.d("zxing", stringBuilder.toString());
            }
        }
    }
}
