// Stand-in for the passport face-check SDK (com.baidu.pass.biometrics): hears how a face check ended.
package com.baidu.pass.biometrics.face.liveness.callback;

import com.baidu.pass.biometrics.face.liveness.result.PassFaceRecogResult;

public abstract class PassFaceRecogCallback {
    public abstract void onSuccess(PassFaceRecogResult result);

    public abstract void onFailure(PassFaceRecogResult result);
}
