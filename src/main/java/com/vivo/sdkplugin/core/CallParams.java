/*
 * Holds the parameters of a call, adding an enabled flag and extra text on top of the fields
 * inherited from TrackingParams. fromMap reads a string map into a new instance and toMap writes
 * one back out. Each handles the two local fields itself and leaves the inherited ones to
 * fillFromMap and populateMap. getId and hasValue both depend on the inherited positionId.
 */
package com.vivo.sdkplugin.core;

import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.O0oO_2;
import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.Oo0o0o_2;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class CallParams extends TrackingParams {
   /**
    * Public and mutable, so callers can change it directly as well as through setEnabled; it stays
    * false unless a map supplies a value.
    */
   public boolean enabled = false;
   private String extraInfo;
   private String openId;
   private String parentId;
   private String nickName;
   private String phoneNumber;
   private String username;
   private String pluginKey;
   private String positionId2;

   public String getOpenId() {
      return this.openId;
   }

   public void setOpenId(String openId) {
      this.openId = openId;
   }

   public String getParentId() {
      return this.parentId;
   }

   public String getNickName() {
      return this.nickName;
   }

   public String getPhoneNumber() {
      return this.phoneNumber;
   }

   public String getUsername() {
      return this.username;
   }

   public String getPluginKey() {
      return this.pluginKey;
   }

   public void setPositionId2(String positionId2) {
      this.positionId2 = positionId2;
   }

   public String getSource() {
      return this.sourceId;
   }

   public String getToken() {
      return this.token;
   }

   public String getUserId() {
      return this.userId;
   }


   /**
    * Returns null for a null or empty map, so callers have to check the result before using it.
    */
   public static CallParams fromMap(Map<String, String> map) {
      CallParams result;
      if(map != null && map.size() > 0) {
         CallParams params = new CallParams();
         String enabledValue = map.get(O0oO_2.Oo0o0o(new byte[]{}, 133));
         // An absent or empty value leaves enabled false, and any present value other than exactly
         // "1", such as "true", sets it false as well.
         if(!TextUtils.isEmpty(enabledValue)) {
            params.setEnabled(String.valueOf(1).equals(enabledValue));
         }

         String extraValue = map.get(Oo0o0o_2.Oo0o0o(new byte[]{}, 2));
         if(!TextUtils.isEmpty(extraValue)) {
            params.setExtraInfo(extraValue);
         }

         // The local fields are filled first, then fillFromMap copies the inherited ones into the
         // same instance.
         fillFromMap(map, params);
         result = params;
      } else {
         LOG.e(Oo0o0o_2.Oo0o0o(new byte[]{}, 83), Oo0o0o_2.Oo0o0o(new byte[]{}, 43));
         result = null;
      }

      return result;
   }

   public boolean hasValue() {
      return !TextUtils.isEmpty(this.positionId);
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * The enabled entry is always written, so the returned map is never empty; extra text is
    * written only when it is non-empty.
    */
   public Map<String, String> toMap() {
      Map<String, String> map = new HashMap<>();
      // The flag is stored as "1" or "0"
      String enabledValue = String.valueOf(this.enabled ? 1 : 0);
      String enabledKey = O0oO_2.Oo0o0o(new byte[]{}, 205);
      map.put(enabledKey, enabledValue);
      if(!TextUtils.isEmpty(this.extraInfo)) {
         String extraValue = this.extraInfo;
         String extraKey = O0oO_2.Oo0o0o(new byte[]{}, 211);
         map.put(extraKey, extraValue);
      }

      this.populateMap(map);
      return map;
   }

   public String getId() {
      String id;
      // Falls back to appId when positionId is null or empty; for example, positionId "" and appId
      // "A1" gives "A1".
      if(!TextUtils.isEmpty(this.positionId))

      {
         id = this.positionId;
      }
      else {
         id = this.appId;
      }

      return id;
   }

   public void setExtraInfo(String extraInfo) {
      this.extraInfo = extraInfo;
   }

   @Override
   public String toString() {
      String result;
      // The field dump is built only when LOG.DEBUG is set; otherwise the superclass's toString is
      // returned.
      if(LOG.DEBUG) {
         StringBuilder builder = (new StringBuilder()).append(Oo0o0o_2.Oo0o0o(new byte[]{}, 132)).append(this.appId).append(Oo0o0o_2.Oo0o0o(new byte[]{}, 144)).append(this.positionId).append(O0oO_2.Oo0o0o(new byte[]{}, 219)).append(this.channel).append(O0oO_2.Oo0o0o(new byte[]{}, 231)).append(this.enabled).append(Oo0o0o_2.Oo0o0o(new byte[]{}, 18)).append(this.sourceId).append(Oo0o0o_2.Oo0o0o(new byte[]{}, 136));
         result = builder.toString();
      } else {
         result = super.toString();
      }

      return result;
   }
}
