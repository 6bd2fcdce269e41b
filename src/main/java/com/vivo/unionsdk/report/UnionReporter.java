/*
 * Builds a report parameter map and hands it to ReportClient.send under one of two event names
 * chosen by the type argument. report first runs fillCommonParams, which fills device, time,
 * version, caller and plugin fields and then calls addDeviceIds. addDeviceIds adds identifier
 * fields unless the map's origin entry is in blockedValues or a required entry is missing. A
 * single UnionReporter, built lazily from the application context, owns a background Handler and
 * caches a per-install uuid that is read from or saved to AccountStore.
 */
package com.vivo.unionsdk.report;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.CallParams;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.account.StartupHelper;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.update.IdStorage;
import com.vivo.unionsdk.update.OaidInfo;
import com.vivo.unionsdk.request.ReportClient;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class UnionReporter {
   /**
    * Values of the origin entry checked in addDeviceIds; when the origin equals any of these, no
    * identifier fields are added at all.
    */
   private static final List<String> blockedValues = new ArrayList<String>() {
      {
         this.add(StringDecoder.decode(new byte[]{}, 135));
         this.add(StringDecoder.decode(new byte[]{}, 27));
         this.add(StringDecryptor.decrypt2(new byte[]{}, 192));
         this.add(StringDecryptor.decrypt2(new byte[]{}, 212));
         this.add(StringDecoder.decode(new byte[]{}, 113));
         this.add(StringDecryptor.decrypt2(new byte[]{}, 4));
         this.add(StringDecryptor.decrypt2(new byte[]{}, 162));
         this.add(StringDecoder.decode(new byte[]{}, 175));
         this.add(StringDecryptor.decrypt2(new byte[]{}, 44));
         this.add(StringDecryptor.decrypt2(new byte[]{}, 36));
         this.add(StringDecoder.decode(new byte[]{}, 182));
         this.add(StringDecoder.decode(new byte[]{}, 127));
      }
   };
   /**
    * Lazily created singleton; getInstance is synchronized so concurrent first calls still create
    * only one instance.
    */
   private static UnionReporter instance;
   private Context context;
   /**
    * Bound to a dedicated HandlerThread started in the constructor, so work posted through
    * getHandler runs off the caller's thread; nothing in this class quits that thread.
    */
   private Handler handler;
   /**
    * Empty until getUuid first runs, then reused for every later report.
    */
   private String uuid;

   private UnionReporter(Context context) {
      this.context = context;
      // The thread must be started before getLooper is called, since getLooper returns null for a
      // thread that is not alive and the Handler would then have no looper.
      HandlerThread thread = new HandlerThread(StringDecryptor.decrypt2(new byte[]{}, 105));
      thread.start();
      this.handler = new Handler(thread.getLooper());
   }

   public static synchronized UnionReporter getInstance(Context context) {
      if (instance == null) {
         // Keeping the application context stops the long-lived singleton from holding an
         // Activity; the context of the first caller is the one kept for all later calls.
         instance = new UnionReporter(context.getApplicationContext());
      }

      return instance;
   }

   public Handler getHandler() {
      return this.handler;
   }

   /**
    * Fills params in place and sends them; type 0 selects the first event name and any other value
    * the second, and the type is also written into the map as a string.
    */
   public static void report(HashMap<String, String> params, Context context, int type, String packageName, String pluginId, String source, boolean includeChannel) {
      fillCommonParams(params, context, type, packageName, pluginId, source, includeChannel);
      String event;
      if (type == 0) {
         event = StringDecryptor.decrypt2(new byte[]{}, 40);
      } else {
         event = StringDecryptor.decrypt2(new byte[]{}, 190);
      }

      ReportClient.send(event, params, null, null);
   }

   /**
    * Returns the cached id, else the token stored in AccountStore, else a fresh random UUID that
    * is saved back so later runs reuse the same value.
    */
   public String getUuid() {
      if (TextUtils.isEmpty(this.uuid)) {
         this.uuid = AccountStore.getInstance(this.context).getToken();
         if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = UUID.randomUUID().toString();
            AccountStore.getInstance(this.context).setToken(this.uuid);
         }
      }

      return this.uuid;
   }

   /**
    * When pluginId is empty, id and source come from the plugin registered for packageName; if
    * there is none, id falls back to PluginManager's current plugin id while the caller's source
    * is kept. Example: empty pluginId and no plugin for the package give id = getPluginId() and
    * idSource = source.
    */
   private static void fillCommonParams(HashMap<String, String> params, Context context, int type, String packageName, String pluginId, String source, boolean includeChannel) {
      HashMap<String, String> target = params;
      if (params == null) {
         target = new HashMap<>();
      }

      String id = pluginId;
      String idSource = source;
      if (TextUtils.isEmpty(pluginId)) {
         CallParams plugin = PluginManager.getInstance().getPluginByPackage(packageName);
         if (plugin != null) {
            id = plugin.getId();
            idSource = plugin.getSource();
         } else {
            id = PluginManager.getInstance().getPluginId();
            idSource = source;
         }
      }

      String value = Device.getProductName();
      target.put(StringDecoder.decode(new byte[]{}, 211), value);
      // getInstance here also creates the singleton with this context if report is the first call
      // made.
      value = getInstance(context).getUuid();
      target.put(StringDecoder.decode(new byte[]{}, 161), value);
      value = String.valueOf(System.currentTimeMillis());
      target.put(StringDecryptor.decrypt2(new byte[]{}, 78), value);
      String dateKey = StringDecoder.decode(new byte[]{}, 87);

      // Any Throwable while building the date string is only logged; the date field is then left
      // out and the remaining fields are still filled.
      try {
         target.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
      } catch (Throwable e) {
         String message = e.toString();
         LOG.i(StringDecoder.decode(new byte[]{}, 78), message);
      }

      value = Helpers.formatPackageVersion(context);
      target.put(StringDecryptor.decrypt2(new byte[]{}, 181), value);
      value = String.valueOf(type);
      target.put(StringDecoder.decode(new byte[]{}, 246), value);
      target.put(StringDecryptor.decrypt2(new byte[]{}, 230), packageName);
      target.put(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 221));
      target.put(StringDecoder.decode(new byte[]{}, 129), id);
      target.put(StringDecoder.decode(new byte[]{}, 86), idSource);
      // This version-code field is added only when StartupHelper reports enabled.
      if (StartupHelper.getInstance().isEnabled()) {
         value = "" + Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 186));
         target.put(StringDecoder.decode(new byte[]{}, 96), value);
      }

      value = String.valueOf(Build.VERSION.SDK_INT);
      target.put(StringDecryptor.decrypt2(new byte[]{}, 133), value);
      value = StringDecoder.decode(new byte[]{}, 128) + DynamicClientManager.getInstance().getClientVersion();
      target.put(StringDecoder.decode(new byte[]{}, 255), value);
      // Channel info is added only when the caller asks for it.
      if (includeChannel) {
         value = ChannelInfoManager.getInstance().getChannelInfo();
         target.put(StringDecoder.decode(new byte[]{}, 5), value);
      }

      // Identifier fields are handled last so addDeviceIds sees every field already in the map
      // when it checks the origin and the required entry.
      addDeviceIds(target, context);
   }

   /**
    * Three gates run in order: a blocked origin adds nothing, either of two specific origins with
    * an empty required entry adds nothing, and otherwise identifiers are added by API level. The
    * map must be non-null, since the first get would throw on null.
    */
   public static void addDeviceIds(HashMap<String, String> params, Context context) {
      String origin = params.get(StringDecryptor.decrypt2(new byte[]{}, 93));
      if (!TextUtils.isEmpty(origin) && blockedValues.contains(origin)) {
         LOG.i(StringDecryptor.decrypt2(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 122));
      } else {
         String requiredValue = params.get(StringDecryptor.decrypt2(new byte[]{}, 96));
         if ((TextUtils.equals(origin, StringDecoder.decode(new byte[]{}, 196)) || TextUtils.equals(origin, StringDecoder.decode(new byte[]{}, 128))) && TextUtils.isEmpty(requiredValue)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 212), StringDecryptor.decrypt2(new byte[]{}, 81));
         } else {
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 28 on, ids come from Device.getDeviceAvalidIds; when that returns null, two
            // id keys are written with empty strings instead of being left absent.
            if (sdkInt >= 28) {
               IdInfo idInfo = Device.getDeviceAvalidIds(context);
               if (idInfo != null) {
                  String id = idInfo.getVaid();
                  params.put(StringDecryptor.decrypt2(new byte[]{}, 5), id);
                  // Only an OaidInfo carries the second id; when it is not one, or its value is
                  // empty, the value saved in IdStorage is used, defaulting to an empty string.
                  if (idInfo instanceof OaidInfo) {
                     id = ((OaidInfo)idInfo).getOaid();
                  } else {
                     id = "";
                  }

                  if (TextUtils.isEmpty(id)) {
                     id = (new IdStorage(context)).getString(StringDecryptor.decrypt2(new byte[]{}, 32), "");
                  }

                  params.put(StringDecryptor.decrypt2(new byte[]{}, 60), id);
               } else {
                  params.put(StringDecryptor.decrypt2(new byte[]{}, 31), "");
                  params.put(StringDecoder.decode(new byte[]{}, 22), "");
               }
            }

            // The Device.getImei value is added only when a default shared preference flag, false
            // by default, is true and the API level is below 29. Example: API 28 with the flag set
            // adds it, while API 29 never does.
            if (context != null) {
               boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 213), false);
               if (enabled && sdkInt < 29) {
                  String imei = Device.getImei(context);
                  params.put(StringDecryptor.decrypt2(new byte[]{}, 176), imei);
               }
            }
         }
      }

   }
}
