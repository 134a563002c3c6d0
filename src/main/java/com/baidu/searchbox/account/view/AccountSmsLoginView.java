/*
 * An SMS login view that, when built, focuses the phone field and toggles the soft keyboard 100 ms
 * later. When closed, it hides the keyboard 100 ms after the superclass closes. A host can take
 * over sending the verification code by setting a callback that interceptSendCode consults.
 */
package com.baidu.searchbox.account.view;

import android.content.Context;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.EditText;

import com.baidu.android.util.devices.KeyboardUtils;
import com.baidu.sapi2.views.SmsLoginView;
import com.baidu.searchbox.account.R;

public class AccountSmsLoginView extends SmsLoginView implements IAccountSmsLoginView{

    private Context mContext;        
    public AccountSmsLoginView(Context context) {
        super(context);
        this.mContext = context;
        // findViewById(R.id.phone) runs here, so the superclass constructor must already have
        // added a view with that id; otherwise requestFocus is called on null.
        requestFocusAndShowKeyBoard();
    }//AccountSmsLoginView construct

    /** isSecureLogin: the view of a login that needs extra care; it looks the same here. */
    public AccountSmsLoginView(Context context, boolean isSecureLogin) {
        this(context);
    }

    public AccountSmsLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        requestFocusAndShowKeyBoard();        
    }//AccountSmsLoginView construct

    public AccountSmsLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        requestFocusAndShowKeyBoard();        
    }//AccountSmsLoginView construct
    
    @Override
    public void clean() {
        super.clean();
    }//clean

    @Override
    public void close() {
        super.close();
        // new Handler() binds to the calling thread's Looper, so close must run on a thread that
        // has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            public void run() {                
                // The delayed task casts mContext to FragmentActivity, so this view must be built
                // with a FragmentActivity context or the task throws.
                KeyboardUtils.forceHiddenSoftInput(mContext,
                        ((FragmentActivity) mContext).getWindow()
                        .getDecorView().getWindowToken());
            }
        }, 100);        
    }//close    
    
    public void requestFocusAndShowKeyBoard() {
        EditText phoneNum = (EditText) findViewById(R.id.phone);
        phoneNum.requestFocus();
        
        // The 100 ms delay runs the keyboard toggle after the focus request instead of within the
        // constructor call.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            public void run() {
                KeyboardUtils.forceToggleSoftInput(mContext, false);
            }
        }, 100);
    }//requestFocusAndShowKeyBoard    

    /** Lets the host take over the "send code" action. */
    public interface ISendVerificationCodeIntercept {
        boolean intercept();
    }

    /**
     * Stays null until a host sets it; null means no interception.
     */
    private ISendVerificationCodeIntercept mSendVerificationCodeIntercept;

    public void setSendVerificationCodeIntercept(ISendVerificationCodeIntercept intercept) {
        mSendVerificationCodeIntercept = intercept;
    }

    @Override
    protected boolean interceptSendCode() {
        // Returns false when no interceptor is set, and true only when the callback returns true.
        return mSendVerificationCodeIntercept != null && mSendVerificationCodeIntercept.intercept();
    }
}
