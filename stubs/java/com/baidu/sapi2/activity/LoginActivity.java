// Stand-in for the passport sign-in SDK (com.baidu.sapi2.activity): the account + password login
// screen that PassportSDK.startLogin opens. Login checks the entry with the stand-in; a wrong or
// empty entry shows its message and stays; back reports a cancel.
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.voice.assistant.R;

public class LoginActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "sapi_login_account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sapi_login_activity);
        EditText account = findViewById(R.id.sapi_login_account);
        EditText password = findViewById(R.id.sapi_login_password);
        TextView error = findViewById(R.id.sapi_login_error);
        account.setText(getIntent().getStringExtra(EXTRA_ACCOUNT));
        findViewById(R.id.sapi_login_submit).setOnClickListener(v -> {
            WebAuthResult result = PassportSDK.getInstance().passwordLogin(account.getText().toString(),
                    password.getText().toString());
            if (result.getResultCode() == SapiResult.RESULT_CODE_SUCCESS) {
                PassportSDK.getInstance().finishLogin(result, this);
            } else {
                error.setText(result.getResultMsg());
            }
        });
    }

    @Override
    public void onBackPressed() {
        WebAuthResult result = new WebAuthResult();
        result.setResultCode(SapiResult.ERROR_CODE_USER_CANCEL);
        result.setResultMsg("用户取消登录");
        PassportSDK.getInstance().finishLogin(result, null);
        super.onBackPressed();
    }
}
