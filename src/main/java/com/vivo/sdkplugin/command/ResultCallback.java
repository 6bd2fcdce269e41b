/*
 * Reports a payment status code to the UnionManager singleton when the command runs actively. The
 * code is parsed from a command parameter, and a fixed code is used instead if parsing fails.
 */
package com.vivo.sdkplugin.command;

import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.O0oO_2;
import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.Oo0o0o_2;

import android.content.Context;

import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

public class ResultCallback extends Callback {
   public ResultCallback() {
      super(50202);
   }

   @Override
   public void doExec(Context context, boolean active) {
      // An inactive run does nothing, so no status change is reported for it.
      if(active) {
         // 103 if an error escapes, 104 if the result code could not be read
         int resultCode = 103;
         try {
            String detail = this.getParam(Oo0o0o_2.Oo0o0o(new byte[]{}, 155));
            String resultCodeText = this.getParam(O0oO_2.Oo0o0o(new byte[]{}, 46));
            String tag = O0oO_2.Oo0o0o(new byte[]{}, 121);
            StringBuilder message = (new StringBuilder()).append(Oo0o0o_2.Oo0o0o(new byte[]{}, 42)).append(detail);
            String separator = O0oO_2.Oo0o0o(new byte[]{}, 1);
            LOG.d(tag, message.append(separator).append(resultCodeText).toString());
            // Integer.valueOf accepts only a plain decimal integer: "0" gives 0, while null, "" or
            // "1.5" throw NumberFormatException and reach the catch block.
            resultCode = Integer.valueOf(resultCodeText);
         } catch (Exception e) {
            resultCode = 104;
            String errorTag = O0oO_2.Oo0o0o(new byte[]{}, 179);
            StringBuilder errorMessage = (new StringBuilder()).append(O0oO_2.Oo0o0o(new byte[]{}, 207)).append(e);
            LOG.e(errorTag, errorMessage.toString());
         } finally {
            // Calling this from finally gives exactly one onPayStatusChange per active run,
            // carrying either the parsed code or a fallback code.
            UnionManager.getInstance().onPayStatusChange(resultCode);
         }
      }
   }
}
