/*
 * Each call to onDismiss sends one "adClose" report for the given ad through ReportSender.
 */
package com.vivo.mobilead.util.dialog;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.ReportSender;

public class DialogDismissHelper {

    public static void onDismiss(AdModel adModel) {
        ReportSender.send("adClose", adModel);
    }
}
