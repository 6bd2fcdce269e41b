/*
 * Fetches orders from a server and hands them to a handler, then lets the caller confirm or report
 * them by their trans numbers. fetchMissOrders sends a request, and its response parser passes the
 * returned array as text to dispatchOrders. dispatchOrders parses that text into OrderResultInfo
 * items, logs a pay event, stores their trans numbers in transNoCache and calls the handler.
 * Afterwards, hasCachedTransNo checks numbers against that cache, and sendCompleteOrder and
 * reportOrders send numbers joined by joinTransNos. The cache is the only state shared between
 * calls.
 */
package com.vivo.sdkplugin.order;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.CallParams;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.report.UnionReporter;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ReportClient;
import com.vivo.unionsdk.request.ResponseListener;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {

    /**
     * Holds the trans numbers of the last dispatched batch only, because cacheTransNos replaces
     * the whole content each time.
     */
    private final List<String> transNoCache = new ArrayList();
    private Context context;
    /**
     * When null, dispatchOrders does nothing at all: it does no reporting, no caching and no
     * handler call.
     */
    private MissOrderEventHandler handler;

    public MissOrderManager(Context context, MissOrderEventHandler missOrderEventHandler) {
        this.context = context;
        this.handler = missOrderEventHandler;
    }

    // Joins at most the first 100 entries, skipping empty ones.
    private String joinTransNos(List<String> list) {
        // Returns null for a null or empty list, and an empty string when all of the first 100
        // entries are empty. Callers test both with TextUtils.isEmpty and treat them as nothing to
        // send.
        if (list != null && !list.isEmpty()) {
            // A list of 150 numbers yields only the first 100. Empty entries inside that range
            // still count toward the 100 but are not emitted.
            int min = Math.min(list.size(), 100);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < min; i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    // The separator goes only between emitted entries, so skipped empties leave no
                    // leading or doubled separator; for example, [a, "", b] gives a, separator, b.
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(StringDecryptor.decrypt2(new byte[]{}, 21));
                    }
                    stringBuffer.append(list.get(i));
                }
            }
            return stringBuffer.toString();
        }
        return null;
    }

    public boolean hasCachedTransNo(List<String> list) {
        // An empty cache, a null list or an empty list gives false without any comparison.
        if (this.transNoCache.size() != 0 && list != null && list.size() != 0) {
            try {
                // Returns true when at least one given number is in the cached batch.
                return !Collections.disjoint(list, this.transNoCache);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 151), StringDecryptor.decrypt2(new byte[]{}, 30), e);
                return false;
            }
        }
        return false;
    }

    public void sendCompleteOrder(List<String> list) {
        String joinTransNos = joinTransNos(list);
        // Nothing is sent when none of the first 100 entries is non-empty.
        if (!TextUtils.isEmpty(joinTransNos)) {
            SendCompleteOrderCommand sendCompleteOrderCommand = new SendCompleteOrderCommand();
            sendCompleteOrderCommand.setParams(joinTransNos);
            // The command is routed by this app's package name.
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendCompleteOrderCommand);
        }
    }

    public void cacheTransNos(List<String> list) {
        // A null list leaves the previous cache untouched, while an empty list clears it.
        if (list != null) {
            try {
                this.transNoCache.clear();
                this.transNoCache.addAll(list);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 111), e);
            }
        }
    }

    public void reportOrders(List<String> list, String str) {
        String joinTransNos = joinTransNos(list);
        if (TextUtils.isEmpty(joinTransNos)) {
            return;
        }
        // Parameters are the device ids, package version, a fixed value, package name, product
        // name, joined trans numbers, the plugin id when one exists, and the caller's str.
        HashMap hashMap = new HashMap();
        UnionReporter.addDeviceIds(hashMap, this.context);
        String formatPackageVersion = Helpers.formatPackageVersion(this.context);
        hashMap.put(StringDecoder.decode(new byte[]{}, 177), formatPackageVersion);
        hashMap.put(StringDecoder.decode(new byte[]{}, 197), StringDecryptor.decrypt2(new byte[]{}, 104));
        String packageName = this.context.getPackageName();
        hashMap.put(StringDecoder.decode(new byte[]{}, 75), packageName);
        // The value from Device.getImei is added only below API level 29.
        if (Build.VERSION.SDK_INT < 29) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 0), Device.getImei(this.context));
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 25), Device.getProductName());
        hashMap.put(StringDecoder.decode(new byte[]{}, 111), joinTransNos);
        // The plugin is looked up by this app's package, and its key is left out when none is
        // registered.
        CallParams callParams = PluginManager.getInstance().getPluginByPackage(this.context.getPackageName());
        if (callParams != null) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 180), callParams.getId());
        }
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 80), str);
        // The outcome is only logged. The parser ignores the response body, so nothing is passed
        // on to the handler.
        ReportClient.sendRequest(ApiConstants.URL_REPORT_ORDERS, hashMap, new ResponseListener() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                LOG.d(StringDecoder.decode(new byte[]{}, 37), StringDecryptor.decrypt2(new byte[]{}, 217));
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 90));
            }
        }, new ResponseParser() {
            @Override
            public ResponseData parseData(JSONObject jSONObject) {
                return new ResponseData();
            }
        });
    }

    public void queryOrders() {
        // Sends a query command routed by this app's package name. No response handling is done
        // here.
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new QueryOrderCommand());
    }

    public void fetchMissOrders(String str, String str2) {
        // Builds the same device and package parameters as reportOrders, but adds the logged-in
        // user's id instead of a plugin id and puts str2 in the request.
        HashMap hashMap = new HashMap();
        UnionReporter.addDeviceIds(hashMap, this.context);
        String formatPackageVersion = Helpers.formatPackageVersion(this.context);
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 196), formatPackageVersion);
        hashMap.put(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 37));
        String packageName = this.context.getPackageName();
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 76), packageName);
        if (Build.VERSION.SDK_INT < 29) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 109), Device.getImei(this.context));
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 192), Device.getProductName());
        CallParams userInfo = LoginManager.getInstance().getUserInfo();
        if (userInfo != null) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 75), userInfo.getId());
        }
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 152), str2);
        ReportClient.sendRequest(ApiConstants.URL_FETCH_MISS_ORDERS, hashMap, new ResponseListener() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                LOG.d(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 94));
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 14));
            }
        }, new ResponseParser() {
            @Override
            public ResponseData parseData(JSONObject jSONObject) throws JSONException {
                // The order array from the response is passed on as JSON text, which
                // dispatchOrders parses again.
                JSONArray jSONArray = jSONObject.getJSONArray(StringDecoder.decode(new byte[]{}, 177));
                if (jSONArray == null) {
                    LOG.e(StringDecryptor.decrypt2(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 215));
                    return null;
                }
                MissOrderManager.this.dispatchOrders(jSONArray.toString());
                // The orders are delivered through dispatchOrders rather than through the returned
                // data.
                return null;
            }
        });
    }

    // Parses the missed orders, reports them, caches their trans numbers and hands them to the handler.
    public void dispatchOrders(String str) {
        // Null or empty input is ignored.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (this.handler != null) {
            try {
                // arrayList collects the orders for the handler and arrayList2 their trans numbers
                // for the cache. sb2 builds a separated list of a third field per order for the
                // pay event.
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                JSONArray jSONArray = new JSONArray(str);
                StringBuilder sb2 = new StringBuilder();
                for (int i = 0; i < jSONArray.length(); i++) {
                    // Each element needs all three string fields. A missing field throws
                    // JSONException and abandons the whole batch, so nothing is reported, cached
                    // or handed over.
                    JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                    OrderResultInfo build = new OrderResultInfo.Builder().cpOrderNumber(jSONObject.getString(StringDecoder.decode(new byte[]{}, 193))).transNo(jSONObject.getString(StringDecryptor.decrypt2(new byte[]{}, 125))).build();
                    arrayList.add(build);
                    arrayList2.add(build.getTransNo());
                    sb2.append(jSONObject.getString(StringDecoder.decode(new byte[]{}, 222)));
                    // The separator goes only between items; for example, three orders give x,
                    // separator, y, separator, z.
                    if (i < jSONArray.length() - 1) {
                        sb2.append(StringDecoder.decode(new byte[]{}, 43));
                    }
                }
                // An empty array stops here, so the cache keeps the previous batch.
                if (arrayList.isEmpty()) {
                    return;
                }
                PayReporter.reportEvent(this.context, StringDecryptor.decrypt2(new byte[]{}, 243), new String[]{sb2.toString()});
                // Caching happens before the handler is called, so hasCachedTransNo already
                // matches these numbers during that call.
                cacheTransNos(arrayList2);
                this.handler.process(arrayList);
            } catch (JSONException e) {
                // Parsing errors are only logged, and the handler is not called.
                LOG.e(StringDecoder.decode(new byte[]{}, 141), e.getMessage());
            }
        }
    }
}
