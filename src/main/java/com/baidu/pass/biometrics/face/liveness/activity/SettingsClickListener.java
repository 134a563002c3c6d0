/*
 * Handles the settings dialog's button for the system app-details screen. It does the same
 * teardown as the retry button: dismissing the dialog, clearing permissionGranted, reporting -307
 * to the face callback if set, and finishing with -307. It then opens this app's details page in
 * Settings.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.baidu.pass.biometrics.base.result.PassBiometricResult;
import com.baidu.pass.biometrics.face.liveness.result.PassFaceRecogResult;

public class SettingsClickListener implements View.OnClickListener {

    private final PassLivenessRecogActivity activity;

    /**
     * 单参构造方法
     *
     * @param activity  人脸识别Activity
     */
    public SettingsClickListener(PassLivenessRecogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PassLivenessRecogActivity.getSettingsDialog(activity).dismiss();
        PassLivenessRecogActivity.getLivenessState(activity).permissionGranted = false;
        if (PassLivenessRecogActivity.getFaceCallback(activity) != null) {
            PassBiometricResult result = new PassFaceRecogResult();
            result.setResultCode(-307);
            PassLivenessRecogActivity.getFaceCallback(activity).onFailure(result);
        }
        PassLivenessRecogActivity.finishWithCode(activity,
                -307);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The Settings screen opens in a new task, after this activity has already called
        // finishWithCode above.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package URI built from this app's package name selects its own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // resolveActivity returns null when nothing handles the intent, and in that case nothing
        // is started.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

}
