package app.asset;

import android.content.Context;

import app.registry.ServiceRegistry;
import app.registry.listener.AdReportListener;

import java.util.HashMap;

public class ReportHelper {

    // An ad report goes to the registered analytics plug-ins, as AdReporter's other reports do
    public static void reportData(Context context, String event, HashMap<String, String> params) {
        AdReportListener listener = ServiceRegistry.analyticsService;
        if (listener != null) {
            listener.report(context, event, params);
        }
    }
}
