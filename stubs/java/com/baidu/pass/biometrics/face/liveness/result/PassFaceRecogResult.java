// Stand-in for the passport face-check SDK (com.baidu.pass.biometrics): the outcome of a face check.
package com.baidu.pass.biometrics.face.liveness.result;

import com.baidu.pass.biometrics.base.result.PassBiometricResult;

public class PassFaceRecogResult extends PassBiometricResult {
    public String callbackkey;
    public String authSid;
}
