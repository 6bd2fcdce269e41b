/*
 * A dialog built in code with the app's name and a download button; pressing it starts an
 * AdDownloadTask for the ad and dismisses the dialog. Show and dismiss are forwarded to an
 * optional DialogCallback, and show(int) also sends a report with the ad, the request id and the
 * caller's download type.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.largeimage.DialogCallback;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.download.AdDownloadTask;
import com.vivo.mobilead.util.ReportSender;
import com.xd.hdrqjh.xxx.vivo.R;

// The ad's app with a button that downloads it
public class DownloadDialog extends Dialog {
    private final AdModel adModel;
    private final String requestId;
    /**
     * Optional; the listeners read it only when they fire, so it can be set at any time before the
     * dialog shows.
     */
    private DialogCallback callback;

    public DownloadDialog(Context context, final AdModel adModel, String requestId) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.adModel = adModel;
        this.requestId = requestId;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setText(adModel.getAppName());
        layout.addView(name);
        Button download = new Button(context);
        download.setText(R.string.ad_download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdDownloadTask(adModel).startDownload();
                // Dismissing here also fires the dismiss listener, so the callback hears of it
                // after the download has started.
                dismiss();
            }
        });
        layout.addView(download);
        setContentView(layout);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (callback != null) {
                    callback.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    // downloadType: what asked for the dialog, for the report
    public void show(int downloadType) {
        show();
        // Sent after show() returns; calling the plain show() sends no report.
        ReportSender.send("downloadDialog", adModel, requestId, downloadType);
    }
}
