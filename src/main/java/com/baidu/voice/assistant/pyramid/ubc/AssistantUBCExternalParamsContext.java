/*
 * Tells UBC whether the user has agreed to the privacy policy by reading a flag from default
 * shared preferences.
 */
package com.baidu.voice.assistant.pyramid.ubc;

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.ubc.IUBCExternalParamsContext;

public class AssistantUBCExternalParamsContext implements IUBCExternalParamsContext {

    public boolean isAgree = false;

    @Override
    public boolean isAgreePrivacy() {
        // Once agreed, the stored flag is not read again
        if (!isAgree) {
            // A missing key reads as false, so the flag is looked up again on each later call
            // until it becomes true.
            isAgree = DefaultSharedPrefsWrapper.getInstance().getBoolean("is_agreed_privacy_agreement", false);
        }
        return isAgree;
    }
}
