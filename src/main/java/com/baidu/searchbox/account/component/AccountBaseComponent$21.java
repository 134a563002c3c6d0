/*
 * Runs once the owning AccountBaseComponent is ready to finish setup. It refreshes the component's
 * info and UI. When login style is 0 and the SMS login view is showing, it focuses that view and
 * logs a popup event. It tells the callback the component is ready if the config waits for views.
 * It then marks the component ready, records the show statistic, and attaches a listener to the
 * agreement checkbox only while that box is visible.
 */
package com.baidu.searchbox.account.component;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBaseComponent$21 implements Runnable {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public AccountBaseComponent this$0;

   public AccountBaseComponent$21(AccountBaseComponent this$0) {
      // Titan hotfix hook: an installed patch may take over construction
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         (context.initArgs = new Object[1])[0] = this$0;
         interceptable.invokeUnInit(65536, context);
         int flag = context.flag;
         if((flag & 1) != 0) {
            int i = flag & 2;
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
         }
      }
      // Reached only when no patch takes over; otherwise this$0 is left for the patch's init body
      // to set.
      this.this$0 = this$0;
   }

   @Override
   public void run() {
      Interceptable interceptable = $ic;
      // A non-null intercept result skips the whole pass, so mIsComponentReady also stays
      // unchanged.
      if(interceptable != null && interceptable.invokeV(1048576, this) != null) {
         return;
      }
      this.this$0.updateInfo();
      this.this$0.updateUI();
      // Visibility 0 is View.VISIBLE; a null or hidden SMS view skips both the keyboard request
      // and the log event.
      if(AccountBaseComponent.mLoginStyle == 0 && this.this$0.mSmsLoginView != null && this.this$0.mSmsLoginView.getVisibility() == 0) {
         this.this$0.mSmsLoginView.requestFocusAndShowKeyBoard();

         try {
            JSONObject json = new JSONObject();
            json.put("loginviewtype", this.this$0.mLoginViewType);
            AccountBaseComponent.loginUBC("674", "account", "popup", "phone", this.this$0.mConfig.mLoginSrc, json.toString());
         } catch (JSONException e) {
            LogUtils.e(e.toString());
         }
      }

      if(this.this$0.mCallback != null && this.this$0.mConfig.mIsWaitViewReady) {
         // The callback gets null as its first argument plus the current static login style.
         this.this$0.mCallback.onComponentReady(null, AccountBaseComponent.mLoginStyle);
      }

      // Set after the callback, so onComponentReady runs while mIsComponentReady is still false.
      this.this$0.mIsComponentReady = true;
      this.this$0.statisticUbcShowWithCondition();
      if(this.this$0.mAgreeCheckBox != null && this.this$0.mAgreeCheckBox.getVisibility() == 0) {
         // The new listener gets this runnable, through which it can reach the component via
         // this$0.
         this.this$0.mAgreeCheckBox.setOnCheckedChangeListener(new AccountBaseComponent$21$1(this));
      }

   }
}
