/*
 * Turns the parameters of an incoming command into a VivoPayInfo and passes it to the UnionManager
 * singleton. doExec calls buildPayInfo, which builds the object only when the pay-type parameter
 * equals one fixed value and otherwise yields null. That null is still forwarded to onPayInfo, so
 * the receiver has to accept it.
 */
package com.vivo.sdkplugin.command;

import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.O0oO_2;
import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.Oo0o0o_2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback extends Callback {
   public PayCallback() {
      // The number given to Callback identifies the command this class handles; it differs from
      // the 50202 used by ResultCallback.
      super(50203);
   }

   private VivoPayInfo buildPayInfo() {
      String payType = this.getParam(Oo0o0o_2.Oo0o0o(new byte[]{}, 37));
      StringBuilder message = (new StringBuilder()).append(O0oO_2.Oo0o0o(new byte[]{}, 47)).append(payType);
      LOG.d(Oo0o0o_2.Oo0o0o(new byte[]{}, 117), message.toString());
      String expectedType = Oo0o0o_2.Oo0o0o(new byte[]{}, 229);
      VivoPayInfo payInfo;
      // TextUtils.equals compares null-safely, so a null pay type matches only a null expected
      // value and never throws.
      if(TextUtils.equals(payType, expectedType)) {
         // Each field is read straight from getParam and handed to the builder unchecked, so a
         // missing parameter goes in as whatever getParam returns for it.
         VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
         String appId = this.getParam(O0oO_2.Oo0o0o(new byte[]{}, 78));
         builder.setAppId(appId);
         String cpOrderNo = this.getParam(Oo0o0o_2.Oo0o0o(new byte[]{}, 220));
         builder.setCpOrderNo(cpOrderNo);
         String productName = this.getParam(O0oO_2.Oo0o0o(new byte[]{}, 157));
         builder.setProductName(productName);
         String productDesc = this.getParam(Oo0o0o_2.Oo0o0o(new byte[]{}, 92));
         builder.setProductDesc(productDesc);
         String orderAmount = this.getParam(O0oO_2.Oo0o0o(new byte[]{}, 151));
         builder.setOrderAmount(orderAmount);
         String vivoSignature = this.getParam(Oo0o0o_2.Oo0o0o(new byte[]{}, 219));
         builder.setVivoSignature(vivoSignature);
         String extUid = this.getParam(Oo0o0o_2.Oo0o0o(new byte[]{}, 65));
         builder.setExtUid(extUid);
         String notifyUrl = this.getParam(O0oO_2.Oo0o0o(new byte[]{}, 145));
         builder.setNotifyUrl(notifyUrl);
         String expireTime = this.getParam(O0oO_2.Oo0o0o(new byte[]{}, 121));
         builder.setExpireTime(expireTime);
         String fixedExtValue = O0oO_2.Oo0o0o(new byte[]{}, 189);
         // Two extra parameters are appended here: the first carries a constant value fixed in
         // this method, the second is copied from the command's own parameters.
         builder.appendExtParams(Oo0o0o_2.Oo0o0o(new byte[]{}, 63), fixedExtValue);
         String extValue = this.getParam(O0oO_2.Oo0o0o(new byte[]{}, 146));
         builder.appendExtParams(Oo0o0o_2.Oo0o0o(new byte[]{}, 230), extValue);
         String extInfo = this.getParam(Oo0o0o_2.Oo0o0o(new byte[]{}, 6));
         builder.setExtInfo(extInfo);
         VivoPayInfo built = builder.build();
         payInfo = built;
      } else {
         // Only the build is skipped; the pay type has already been logged above, so unmatched
         // types still show in debug output.
         payInfo = null;
      }

      return payInfo;
   }

   @Override
   public void doExec(Context context, boolean active) {
      VivoPayInfo payInfo = this.buildPayInfo();
      UnionManager.getInstance().onPayInfo(payInfo);
   }
}
