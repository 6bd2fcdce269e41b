/*
 * Builds the crash report string for the anti-fraud module. toReportJson fills a ReportInfo with
 * the OS release and model, channel and publish id from the shared option, identifiers from
 * DeviceIdManager, and a stack trace capped at 4096 characters. It turns that into JSON with
 * ReportCodec.toJson, encodes the bytes with ReportCodec.encode, and wraps the result in an outer
 * JSON object. The single instance comes from a holder class and keeps the option it saw when it
 * was created.
 */
package com.vivo.mobilead.antifraud.report;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cache.DeviceIdManager;
import com.vivo.mobilead.antifraud.cache.ReportInfo;
import com.vivo.mobilead.antifraud.codec.ReportCodec;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class CrashReporter {

    /**
     * Holder idiom: the JVM initializes this class, and so builds INSTANCE, once under its
     * class-init lock on first use, so no explicit locking is needed.
     */
    public static final class SingletonHolder {
        private static final CrashReporter INSTANCE = new CrashReporter();

        private SingletonHolder() {}

        public static CrashReporter getInstance() {
            return INSTANCE;
        }
    }

    public static CrashReporter getInstance() {
        return CrashReporter.SingletonHolder.getInstance();
    }

    /**
     * Read once, when the singleton is built. When it is null, reports leave channel and publish
     * id unset and the outer JSON gets no publish id key.
     */
    private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

    private CrashReporter() {}

    //基础上报信息
    private ReportInfo buildCommonInfo() {
        ReportInfo info = new ReportInfo();
        info.setEventType(StringDecoder.decode(new byte[]{}, 254));
        info.setEventName(StringDecoder.decode(new byte[]{}, 82));
        info.setModule(StringDecryptor.decrypt(new byte[]{}, 168));
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setModel(Build.MODEL);

        if (vivoOption != null) {
            info.setChannel(vivoOption.getChannel());
            info.setPublishId(vivoOption.getPublishId());
        }

        info.setUdid(DeviceIdManager.getInstance().getUdid());
        info.setOaid(DeviceIdManager.getInstance().getOaid());
        info.setPackageVersionCode(DeviceIdManager.getInstance().getPackageVersionCode());
        return info;
    }

    /**
     * Builds the inner report, encodes it into the content field and adds its report id, so both
     * layers carry the same id. Any Throwable along the way is caught and its toString() is
     * returned instead of JSON, so callers always get a non-null string.
     */
    public final String toReportJson(Throwable throwable) {
        try {
            ReportInfo info = new ReportInfo();
            info.setEventType(StringDecoder.decode(new byte[]{}, 172));
            info.setEventName(StringDecryptor.decrypt(new byte[]{}, 2));
            info.setModule(StringDecryptor.decrypt(new byte[]{}, 135));
            info.setOsVersion(Build.VERSION.RELEASE);
            info.setModel(Build.MODEL);
            if (vivoOption != null) {
                info.setChannel(vivoOption.getChannel());
                info.setPublishId(vivoOption.getPublishId());
            }

            info.setUdid(DeviceIdManager.getInstance().getUdid());
            info.setOaid(DeviceIdManager.getInstance().getOaid());
            info.setPackageVersionCode(DeviceIdManager.getInstance().getPackageVersionCode());
            info.setStackTrace(stackTraceToString(throwable));
            // getBytes() uses the platform default charset, which on Android is UTF-8.
            String content = ReportCodec.encode(ReportCodec.toJson(info).toString().getBytes());
            JSONObject postJson = new JSONObject();
            postJson.put(StringDecryptor.decrypt(new byte[]{}, 80), info.getReportId());
            postJson.put(StringDecryptor.decrypt(new byte[]{}, 197),
                    StringDecoder.decode(new byte[]{}, 25));

            if (vivoOption != null) {
                postJson.put(StringDecoder.decode(new byte[]{}, 125), vivoOption.getPublishId());
            }

            postJson.put(StringDecoder.decode(new byte[]{}, 138), 1);
            postJson.put(StringDecryptor.decrypt(new byte[]{}, 63), content);
            postJson.put(StringDecryptor.decrypt(new byte[]{}, 209), "");
            postJson.put(StringDecryptor.decrypt(new byte[]{}, 103), "");
            return postJson.toString();
        } catch (Throwable t) {
            return t.toString();
        }
    }

    /**
     * 获取堆栈信息,最长4K
     */
    private static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        }
        try {
            StringWriter strWriter = new StringWriter();
            PrintWriter pwriter = new PrintWriter(strWriter);

            // Prints the throwable and then each getCause() in turn into one writer, outermost
            // first, so the outer exception always heads the text.
            do {
                e.printStackTrace(pwriter);
                e = e.getCause();
            } while (e != null);

            pwriter.close();
            String result = strWriter.toString();
            // Cut by characters, not bytes: a 6000-character trace keeps its first 4096, so the
            // deepest causes are lost first.
            if (result.length() > 4 * 1024) {
                result = result.substring(0, 4 * 1024);
            }
            return result;
        } catch (Exception ex) {
            return "";
        }
    }

}
