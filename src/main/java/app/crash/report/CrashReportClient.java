/*
 * Implements the crash SDK's client callbacks: it logs crash statistics and restart events, passes
 * log files to upload unchanged, reports each generated log's type to analytics, and builds extra
 * callback text on request. onGetCallbackInfo reads three static fields of a class loaded by
 * reflection (a list, a UMCrashCallback and a Context) and then picks its answer by comparing the
 * category against three decoded strings. Any failure during reflection returns null, so the SDK
 * gets no extra info instead of an exception.
 */
package app.crash.report;

import app.analytics.bridge.umeng.UmengAnalytics;
import app.core.base.common.util.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashReportClient implements ICrashClient {

    @Override
    public void onAddCrashStats(String processName, int key, int count) {
        // Only logs the process name, stat key and count, joined by decoded separators; no state
        // is kept.
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 77) + processName + StringDecryptor.decrypt(new byte[]{}, 66) + key + StringDecryptor.decrypt(new byte[]{}, 212) + count);
    }


    @Override
    public void onCrashRestarting(boolean restart) {
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 8), StringDecryptor.decrypt(new byte[]{}, 182) + restart);
    }


    @Override
    public String onGetCallbackInfo(String category, boolean isJava) {
        // Declared outside the try so that the JSON branch after it can use the list read by
        // reflection.
        ArrayList arrayList;
        try {
            // Reads the crash SDK's internal state by reflection.
            Class<?> cls = Class.forName(StringDecryptor.decrypt(new byte[]{}, 15));
            Field declaredField = cls.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, 33));
            declaredField.setAccessible(true);
            // get(null) works only for a static field; any failure here is caught below and the
            // method returns null.
            arrayList = (ArrayList) declaredField.get(null);
            Field declaredField2 = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, 211));
            declaredField2.setAccessible(true);
            UMCrashCallback uMCrashCallback = (UMCrashCallback) declaredField2.get(null);
            Field declaredField3 = cls.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, 145));
            declaredField3.setAccessible(true);
            Context context = (Context) declaredField3.get(null);
            Logger.logDebug(StringDecryptor.decrypt(new byte[]{}, 239), StringDecryptor.decrypt(new byte[]{}, 196) + arrayList.size() + StringDecoder.decode(new byte[]{}, 8) + uMCrashCallback + StringDecryptor.decrypt(new byte[]{}, 221) + context);
            // When the category matches this first string, control leaves the try and builds the
            // JSON list below; every other category is answered or rejected inside this block.
            if (!StringDecoder.decode(new byte[]{}, 200).equals(category)) {
                if (StringDecoder.decode(new byte[]{}, 156).equals(category)) {
                    Method declaredMethod = cls.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, 231), Context.class);
                    declaredMethod.setAccessible(true);
                    // Invokes a static method with the reflected Context and returns its string as
                    // is.
                    String callbackInfo = (String) declaredMethod.invoke(null, context);
                    Logger.logDebug(StringDecoder.decode(new byte[]{}, 77), StringDecryptor.decrypt(new byte[]{}, 203) + callbackInfo);
                    return callbackInfo;
                } else if (StringDecoder.decode(new byte[]{}, 63).equals(category)) {
                    // Without a registered callback there is nothing to report.
                    if (uMCrashCallback == null) {
                        return null;
                    }
                    String onCallback = uMCrashCallback.onCallback();
                    if (onCallback == null) {
                        return null;
                    }
                    // Length is measured on the trimmed text, but the untrimmed text is what gets
                    // returned or split; e.g. a 300-byte answer goes to splitByByte with a
                    // 256-byte limit, while a 200-byte one is returned unchanged.
                    return onCallback.trim().getBytes().length > 256 ? UMCrashUtils.splitByByte(onCallback, 256) : onCallback;
                } else {
                    return null;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 139) + th);
            return null;
        }
        String callbackInfo;
        try {
            // A null or empty list yields null rather than an empty array.
            if (arrayList == null || arrayList.size() <= 0) {
                return null;
            }
            JSONObject jSONObject = new JSONObject();
            // The result holds a fixed 0 and a fixed string under two keys, plus an array with one
            // single-key object per non-null entry; a list [a, null, b] gives two array items.
            jSONObject.put(StringDecryptor.decrypt(new byte[]{}, 231), 0);
            jSONObject.put(StringDecryptor.decrypt(new byte[]{}, 2), StringDecryptor.decrypt(new byte[]{}, 95));
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < arrayList.size(); i++) {
                String entry = (String) arrayList.get(i);
                if (entry != null) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecryptor.decrypt(new byte[]{}, 33), entry);
                    jSONArray.put(jSONObject2);
                }
            }
            jSONObject.put(StringDecoder.decode(new byte[]{}, 6), jSONArray);
            callbackInfo = jSONObject.toString();
        } catch (Throwable th) {
            return null;
        }
        // Logging is wrapped so that a failure in Log still returns the built string.
        try {
            Log.i(StringDecryptor.decrypt(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 226) + callbackInfo);
            return callbackInfo;
        } catch (Throwable th) {
            return callbackInfo;
        }
    }

    @Override
    public File onBeforeUploadLog(File file) {
        // Returns the same file, so the SDK uploads the original log untouched.
        return file;
    }

    @Override
    public void onClientProcessLogGenerated(String processName, File file, String logType) {
    }

    @Override
    public void onLogGenerated(File file, String logType) {
        Logger.logDebug(StringDecryptor.decrypt(new byte[]{}, 237), StringDecryptor.decrypt(new byte[]{}, 190) + logType + StringDecoder.decode(new byte[]{}, 144) + file.toString());
        // Only the log type is sent to analytics; the file itself is not read here.
        UmengAnalytics.crashUpload(logType);
    }
}
