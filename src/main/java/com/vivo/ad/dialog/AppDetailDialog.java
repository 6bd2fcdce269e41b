/*
 * Shows an ad's app details on a card in a dialog, which can only be created through its Builder
 * because the constructor is private. The builder collects the ad, a report source, and show and
 * dismiss listeners. show() then builds the card from the ad's app info and material, places the
 * window by gravity and a dp offset, shows it and sends a dialogShow report. The ad must be set
 * before show(), because the constructor reads it without a null check.
 */
package com.vivo.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ad.appcard.AppDetailCard;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ReportSender;

// The ad's app on a card: icon, name, description, score, downloads and size
public class AppDetailDialog extends Dialog {

    /**
     * Fields from AppInfo and from AdMaterial are filled independently, so an ad missing either
     * part still shows a card with only the other part's fields set.
     */
    private AppDetailDialog(Context context, AdModel adModel) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        AppDetailCard card = new AppDetailCard(context);
        AppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            card.setTitle(appInfo.getAppName());
            card.setScore(appInfo.getScore());
            card.setDownloadCount(appInfo.getDownloadCount());
            card.setAppSize(appInfo.getSize());
        }
        AdMaterial material = adModel.getMaterial();
        if (material != null) {
            card.setDesc(material.getDescription());
            card.setIcon(material.getIcon());
        }
        setContentView(card);
    }

    public static class Builder {
        private final Context context;
        private AdModel adModel;
        private String sourceAppend;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAd(AdModel adModel) {
            this.adModel = adModel;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        // The card at the gravity, moved by offsetY (dp)
        public AppDetailDialog show(int gravity, float offsetY) {
            AppDetailDialog dialog = new AppDetailDialog(context, adModel);
            dialog.setOnShowListener(showListener);
            dialog.setOnDismissListener(dismissListener);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                WindowManager.LayoutParams params = window.getAttributes();
                // With a vertical gravity such as TOP or BOTTOM, the window's y offset pushes it
                // away from that edge; the dp value is turned into pixels for the screen first.
                params.y = DisplayUtils.dp2px(context, offsetY);
                window.setAttributes(params);
            }
            dialog.show();
            // The report goes out after show() is called and carries the source set through
            // setSourceAppend, which stays null if it was never set.
            ReportSender.send("dialogShow", adModel, sourceAppend);
            return dialog;
        }
    }
}
