// Stand-in for the passport face-check SDK (com.baidu.pass.biometrics): a face check needs the
// camera liveness engine and the passport server, which are not rebuilt: every check is answered
// as not available.
package com.baidu.pass.biometrics.face.liveness;

import com.baidu.pass.biometrics.face.liveness.callback.PassFaceRecogCallback;
import com.baidu.pass.biometrics.face.liveness.result.PassFaceRecogResult;

public class PassFaceRecogManager {
    public static final int ERROR_NOT_AVAILABLE = -303;
    private static final PassFaceRecogManager INSTANCE = new PassFaceRecogManager();

    public static PassFaceRecogManager getInstance() {
        return INSTANCE;
    }

    public void startFaceRecognize(String bduss, PassFaceRecogCallback callback) {
        PassFaceRecogResult result = new PassFaceRecogResult();
        result.setResultCode(ERROR_NOT_AVAILABLE);
        result.setResultMsg("人脸验证暂不可用");
        callback.onFailure(result);
    }
}
