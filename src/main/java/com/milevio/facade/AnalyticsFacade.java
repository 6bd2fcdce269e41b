/*
 * Static pass-throughs to the AnalyticsManager singleton that cover profile sign-in and sign-out,
 * level progress, item use, purchase and bonus, payments, page timing and custom events. The event
 * methods take their context from SdkManager's current context, not from the application object.
 * None of these methods catch exceptions thrown by AnalyticsManager, so those reach the caller.
 * The only local logic is in setFirstLaunchEvents, which reduces a map to its keys, and in
 * logEventWithJson, which flattens a JSON object into a string map before sending.
 */
package com.milevio.facade;

import app.init.SdkManager;

import android.text.TextUtils;

import com.SolteFen.O.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsFacade {

    public static void finishLevel2(String sLevel, String level) {
        AnalyticsManager.getInstance().finishLevel(sLevel, level);
    }

    public static void signInProfileWithExtra(String account, String extra) {
        AnalyticsManager.getInstance().profileSignIn(account, extra);
    }

    public static void signInUser(String userId) {
        AnalyticsManager.getInstance().profileSignIn(userId);
    }

    public static void recordUse(String item, int amount, double price) {
        AnalyticsManager.getInstance().use(item, amount, price);
    }

    public static void recordBuy(String item, int amount, double price) {
        AnalyticsManager.getInstance().buy(item, amount, price);
    }

    public static void signOffProfile() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    public static void setPlayerLevel2(int level) {
        AnalyticsManager.getInstance().setPlayerLevel(level);
    }

    public static void startLevel2(String level) {
        AnalyticsManager.getInstance().startLevel(level);
    }

    public static void recordPay(double cash, double coin, int sourceType) {
        AnalyticsManager.getInstance().pay(cash, coin, sourceType);
    }

    public static void setFirstLaunchEvents(HashMap<String, String> map) {
        // Only the map's keys are sent and its values are ignored. A null map throws
        // NullPointerException here. The list follows HashMap iteration order, which is
        // unspecified, so callers cannot rely on key order.
        Set<String> setKeys = map.keySet();
        ArrayList<String> list = new ArrayList<>();
        for (String key : setKeys) {
            list.add(key);
        }
        AnalyticsManager.getInstance().setFirstLaunchEvent(SdkManager.instance().currentContext(), list);
    }

    public static void logEventWithLabel(String eventId, String label) {
        AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), eventId, label);
    }

    public static void logEvent(String eventId) {
        AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), eventId);
    }

    public static void recordPayWithOrder(double cash, String orderID, int quantity, double price, int channel) {
        AnalyticsManager.getInstance().pay(cash, orderID, quantity, price, channel);
    }

    public static void logEventWithParams(String eventId, HashMap<String, String> map) {
        AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), eventId, map);
    }

    public static void logEventWithValue(String eventId, HashMap<String, String> attrValues, int counter) {
        // The counter is passed through together with the attribute map, and neither is checked
        // here.
        AnalyticsManager.getInstance().eventValue(SdkManager.instance().currentContext(), eventId, attrValues, counter);
    }

    public static void recordBonus(String item, int amount, double price, int source) {
        AnalyticsManager.getInstance().bonus(item, amount, price, source);
    }

    public static void recordBonusAmount(double cash, int source) {
        AnalyticsManager.getInstance().bonus(cash, source);
    }

    public static void pageStart(String pageName) {
        AnalyticsManager.getInstance().onPageStart(pageName);
    }

    public static void pageEnd(String pageName) {
        AnalyticsManager.getInstance().onPageEnd(pageName);
    }

    public static void failLevel2(String level, String error) {
        AnalyticsManager.getInstance().failLevel(level, error);
    }

    public static void logEventWithJson(String eventId, String paramsJson) {
        // A null or empty string sends no event. An empty object "{}" still sends the event, with
        // an empty map.
        if (TextUtils.isEmpty(paramsJson)) {
            return;
        }
        HashMap<String, String> map = parseParams(paramsJson);
        AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), eventId, map);
    }

    /**
     * Builds a flat string map from the top-level keys of a JSON object. getString turns numbers
     * and booleans into text, so {"lvl":3} gives lvl mapped to "3". A nested object comes back as
     * its JSON text. If the JSON is malformed, the constructor throws before anything is added, so
     * an empty map is returned and the caller still sends the event.
     */
    private static HashMap<String, String> parseParams(String paramsJson) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(paramsJson)) {
                JSONObject jsonObject = new JSONObject(paramsJson);
                JSONArray jsonArray = jsonObject.names();
                // names() is null for an empty object
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // names() lists each key once, so no entry is overwritten here.
                        map.put(jsonArray.getString(i), jsonObject.getString(jsonArray.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

}
