/*
 * Underline span that styles agreement text from the owning component's config. The colour is the
 * night or day agreement colour, chosen by isNight(). mAgreeTextBold swaps the underline for fake
 * bold.
 */
package com.baidu.searchbox.account.component;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$22 extends UnderlineSpan {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public AccountBaseComponent this$0;

   public AccountBaseComponent$22(AccountBaseComponent this$0) {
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
      // Reached only when no patch takes over construction.
      this.this$0 = this$0;
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeL(1048576, this, ds) != null) {
         return;
      }
      // The colour is read on every draw-state update, so a night-mode change appears on the next
      // redraw without rebuilding the span.
      ds.setColor(this.this$0.isNight()?this.this$0.mConfig.mAgreeTextNightColor:this.this$0.mConfig.mAgreeTextColor);
      // Bold and underline are exclusive. Each branch sets both flags, so a reused TextPaint keeps
      // no leftover style, e.g. bold true gives bold on and underline off.
      if(this.this$0.mConfig.mAgreeTextBold) {
         ds.setFakeBoldText(true);
         ds.setUnderlineText(false);
      } else {
         ds.setUnderlineText(true);
         ds.setFakeBoldText(false);
      }

   }
}
