/*
 * Sends advertising telemetry in the background. reportExtras and reportAdInfo first consult a
 * switch read from a cloud config entry and proceed only when its integer is 1, while reportRates
 * sends without that check. reportExtras and reportRates each start a new thread that fetches the
 * analytics listener from ServiceRegistry and silently skips when it is null. reportAdInfo instead
 * posts a delayed task through MainThreads that builds a map from the ad model and passes it to
 * ReportHelper. The static reportCount is shared between callers and that task: it is attached
 * when nonzero and cleared after a send.
 */
package app.ad.report;

import app.asset.Logger;
import app.asset.MainThreads;
import app.asset.ReportHelper;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.registry.ServiceRegistry;
import app.registry.listener.AdReportListener;

import android.text.TextUtils;

import com.adsdk.adapter.vivo.VivoAdAdapter;
import com.miririx.devnok;
import com.vivo.ad.model.b;
import com.vivo.ad.model.w;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告参数上报
 */
public class AdReporter {

    /**
     * The delayed ad-info task reads this when it runs, not when reportAdInfo is called, and
     * nothing here synchronizes access to it.
     */
    public static int reportCount = 0;

    public static HashMap<String, String> reportParams = new HashMap<>();

    /**
     * 上报传入的参数
     */
    public static void reportExtras(final HashMap map) {
        // The switch is checked on the caller's thread, so disabled reporting creates no thread at
        // all.
        if (!isReportEnabled()) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                AdReportListener analyticsService = ServiceRegistry.analyticsService;
                if (analyticsService != null) {
                    analyticsService.report(SdkManager.instance().getApplication(), StringDecryptor.decrypt2(new byte[]{}, 45), map);
                }
            }
        }).start();
        // Logged right after start(), so the line appears whether or not the thread later finds an
        // analytics service.
        Logger.info(StringDecoder.decode(new byte[]{}, 106), StringDecryptor.decrypt2(new byte[]{}, 130)+map.toString());
    }

    /**
     * 上报 x5/x6 的使用情况及比例
     */
    public static void reportRates(final boolean useX5, final boolean useX6) {
        // Unlike reportExtras, this sends without consulting isReportEnabled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdReportListener analyticsService = ServiceRegistry.analyticsService;
                if (analyticsService != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringDecoder.decode(new byte[]{}, 104), useX5 ? StringDecryptor.decrypt2(new byte[]{}, 67) : StringDecryptor.decrypt2(new byte[]{}, 225));
                    map.put(StringDecoder.decode(new byte[]{}, 79), useX6 ? StringDecoder.decode(new byte[]{}, 189) : StringDecoder.decode(new byte[]{}, 196));
                    // The two rates are read from VivoAdAdapter's static fields when the thread
                    // runs, not at call time, and turned into strings by concatenation.
                    map.put(StringDecryptor.decrypt2(new byte[]{}, 71), VivoAdAdapter.x5_rate+"");
                    map.put(StringDecryptor.decrypt2(new byte[]{}, 38), VivoAdAdapter.x6_rate+"");

                    analyticsService.report(SdkManager.instance().getApplication(), StringDecoder.decode(new byte[]{}, 72), map);
                }
            }
        }).start();
        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 80), StringDecryptor.decrypt2(new byte[]{}, 29)+useX5+StringDecryptor.decrypt2(new byte[]{}, 53)+useX6);
    }

    /**
     * 是否允许上报
     */
    private static boolean isReportEnabled() {
        // Reporting defaults to off: an empty config, a missing key or a JSON error all return
        // false, and only an integer of exactly 1 enables it, so a stored 2 gives false.
        boolean reportEnable = false;
        String cloud = devnok.loadConfig(StringDecryptor.decrypt2(new byte[]{}, 2));
        if (!TextUtils.isEmpty(cloud)) {
            try {
                JSONObject json = new JSONObject(cloud);
                if (json.has(StringDecryptor.decrypt2(new byte[]{}, 236))) {
                    // getInt throws JSONException for a non-numeric value, which lands in the
                    // catch below and leaves reporting disabled.
                    int report = json.getInt(StringDecoder.decode(new byte[]{}, 182));
                    Logger.info(StringDecoder.decode(new byte[]{}, 14), StringDecryptor.decrypt2(new byte[]{}, 91)+report);
                    reportEnable = report == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.info(StringDecryptor.decrypt2(new byte[]{}, 121), StringDecryptor.decrypt2(new byte[]{}, 140));
            reportEnable = false;
        }
        return reportEnable;
    }

    /**
     * Sends the fields of one ad model after a one-second delay, returning at once when reporting
     * is disabled.
     */
    public static void reportAdInfo(final b model) {
        if (!isReportEnabled()) return;

        MainThreads.postDelayed2(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringDecoder.decode(new byte[]{}, 30), model.L());
                    map.put(StringDecryptor.decrypt2(new byte[]{}, 53), model.n()+"");
                    map.put(StringDecryptor.decrypt2(new byte[]{}, 156), model.l()+"");
                    map.put(StringDecoder.decode(new byte[]{}, 129), model.e0() ? StringDecoder.decode(new byte[]{}, 193) : StringDecryptor.decrypt2(new byte[]{}, 87));
                    // Any failure among the optional fields stops the rest of them but still sends
                    // the base fields; for example, bad metadata JSON skips the g() and f()
                    // entries too.
                    try {
                        if (model.J() != null) {
                            w adMediaInfo = model.J();
                            // u() must return a JSON object string, otherwise the JSONException
                            // ends the optional section here.
                            JSONObject metaRaw = new JSONObject(adMediaInfo.u());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 158), metaRaw.optString(StringDecryptor.decrypt2(new byte[]{}, 235)));
                        }

                        if (model.g() != null) {
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 148), model.g().e());
                        }

                        if (model.f() != null) {
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 38), model.f().toString());
                        }
                    } catch (Exception e) {}

                    // Zero means nothing to add, so the key is left out rather than sent as "0".
                    if (reportCount != 0) {
                        map.put(StringDecryptor.decrypt2(new byte[]{}, 212), reportCount+"");
                    }
                    ReportHelper.reportData(SdkManager.instance().requestInfo(), StringDecryptor.decrypt2(new byte[]{}, 214), map);
                    // Reset only after reportData returns normally; if it throws, the count
                    // survives for the next report.
                    reportCount = 0;
                } catch (Exception e) {
                    // The exception is dropped after logging a fixed message, so a failed report
                    // is never retried.
                    Logger.info(StringDecryptor.decrypt2(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 132));
                }
            }
        }, 1_000);
    }
}
