/*
 * Click handler for one-key login. With no network it only shows a toast. Otherwise it reports the
 * click and checks the agreement checkbox. It then starts one-key login through the dialog
 * listener when one is set, or directly on the component otherwise.
 */
package com.baidu.searchbox.account.component;

import android.view.View;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$5 implements View.OnClickListener {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public AccountBaseComponent this$0;

   public AccountBaseComponent$5(AccountBaseComponent this$0) {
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
      this.this$0 = this$0;
   }

   @Override
   public void onClick(View v) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeL(1048576, this, v) != null) {
         return;
      }
      // Offline clicks end after the toast, so clickEventCallback(0) is not called for them.
      if(!NetWorkUtils.isNetworkConnected()) {
         UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
      } else {
         // Reported before the checkbox test, so clicks the checkbox blocks are still reported.
         this.this$0.clickEventCallback(0);
         // A visible, unchecked checkbox blocks login and shakes; a null or hidden checkbox lets
         // it proceed.
         if(this.this$0.mAgreeCheckBox != null && !this.this$0.mAgreeCheckBox.isChecked() && this.this$0.mAgreeCheckBox.getVisibility() == 0) {
            this.this$0.mAgreeCheckBox.shake();
         } else if(this.this$0.boxOneKeyLoginResult != null && this.this$0.boxOneKeyLoginResult.isEnable()) {
            if(this.this$0.mDialogListener != null) {
               // With a dialog listener, the result's login mode goes to switchLogin with false
               // instead of calling oneKeyLogin here.
               this.this$0.mDialogListener.switchLogin(this.this$0.boxOneKeyLoginResult.getLoginMode(), false);
            } else {
               this.this$0.oneKeyLogin(this.this$0.boxOneKeyLoginResult.getLoginMode());
            }

         }
      }
   }
}
