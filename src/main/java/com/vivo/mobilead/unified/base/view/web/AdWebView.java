/*
 * A transparent web view, brought to the front, that shows an ad landing page. It can expose a
 * JavaScript bridge to a listener. Its web client reports page load errors for the ad.
 */
package com.vivo.mobilead.unified.base.view.web;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.ReportSender;
import com.vivo.mobilead.web.AdWebViewClient;

public class AdWebView extends CommonWebView implements S9View {
   private LightComponentsListener listener;
   private String jsObjectName = StringDecoder.decode(new byte[]{-53}, 249);
   private String bridgeName = StringDecryptor.decrypt2(new byte[0], 217);
   private String scriptPrefix = StringDecoder.decode(new byte[]{-103}, 172);
   private AdModel adModel;

   public AdWebView(Context context) {
      super(context, false);
      this.setupView();
   }

   /**
    * A bridge is added only for a non-null listener; passing null stores null but leaves any
    * bridge added earlier in place.
    */
   public void setLightComponentsListener(LightComponentsListener listener) {
      this.listener = listener;
      if(listener != null) {
         this.addJavascriptInterface(new LightComponentsBridge(this.getContext(), this, this.listener), StringDecryptor.decrypt2(new byte[0], 182));
      }

   }

   private void setupView() {
      this.setBackgroundColor(Color.TRANSPARENT);
      this.bringToFront();
   }

   /**
    * The model is stored even when null, but the cookie flag and web client are set only for a
    * non-null model.
    */
   public void loadAdPage(final AdModel adModel, final String reportId) {
      this.adModel = adModel;
      if(adModel != null) {
         AppInfo appInfo = adModel.getAppInfo();
         if(appInfo != null) {
            this.isCookieAccess = appInfo.isCookieAccess();
         }

         this.setWebViewClient(new AdWebViewClient(this.getContext(), this, this, adModel.getWebConfig(), false, adModel) {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
               super.onReceivedError(view, errorCode, description, failingUrl);
               // Reports through the adModel field as it is when the error arrives, which may be a
               // later model if this method is called again.
               ReportSender.report(AdWebView.this.adModel, reportId, 1);
            }
         });
      }

   }
}
