/*
 * Builds a feed configuration from a JSON object. The constructor reads two integers, two optional
 * Range objects, an optional FeedItemList and a list of FeedEntry objects, and each nested type
 * reads its own fields from its own JSON object. Entries and items are kept both in arrival order
 * and in a map by name, so ordered walks and lookups see the same objects. Parse errors are caught
 * and printed, leaving whatever was filled in before the failure.
 */
package app.feed.model;

import app.asset.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedConfig {
   public String tag = FeedConfig.class.getSimpleName();
   public Range meta;
   public Range extra;
   public int total;
   public int page;
   public FeedItemList items;

   public List<FeedConfig.FeedEntry> entries;

   public HashMap<String, FeedConfig.FeedEntry> entriesByName;


   public FeedConfig(JSONObject json) {
      // A null argument only logs, so every field keeps its default and entries, entriesByName,
      // meta, extra and items stay null.
      if (json == null) {
         Logger.log(this.tag, StringDecoder.decode(new byte[]{}, 252));
      } else {
         try {
            // optInt returns 0 when the key is absent or not numeric, so a missing count reads as
            // zero rather than failing.
            this.total = json.optInt(StringDecoder.decode(new byte[]{(byte) 8, (byte) 96, (byte) 15, (byte) 120, (byte) 39, (byte) 74, (byte) 43, (byte) 83}, 123));
            this.page = json.optInt(StringDecryptor.decrypt(new byte[]{}, 222));
            if (json.optJSONObject(StringDecoder.decode(new byte[]{}, 240)) != null) {
               this.meta = new FeedConfig.Range(json.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 95)));
            }

            if (json.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 245)) != null) {
               this.extra = new FeedConfig.Range(json.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 172)));
            } else {
               Logger.log(this.tag, StringDecoder.decode(new byte[]{}, 188));
            }

            if (json.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 220)) != null) {
               this.items = new FeedConfig.FeedItemList(json.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 248)));
            }

            JSONArray array = json.optJSONArray(StringDecoder.decode(new byte[]{}, 111));
            // The list and map are created even when the array is absent or empty, so after a
            // successful parse callers get empty collections rather than null.
            this.entries = new ArrayList();
            this.entriesByName = new HashMap();
            if (array != null && array.length() > 0) {
               for(int i = 0; i < array.length(); ++i) {
                  // getJSONObject throws on an element that is not an object. The outer catch then
                  // ends the loop, keeping the entries added before it.
                  JSONObject entryJson = array.getJSONObject(i);
                  FeedConfig.FeedEntry entry = new FeedConfig.FeedEntry(entryJson);
                  // With duplicate names the map keeps the last entry while the list keeps all of
                  // them. For names a, b, a the list holds three entries and the map two.
                  this.entriesByName.put(FeedConfig.FeedEntry.nameOf(entry), entry);
                  this.entries.add(entry);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public class FeedEntry {

      public String name;
      public int firstValue;
      public int secondValue;
      public int thirdValue;
      public int fourthValue;

      public FeedEntry(JSONObject j) {
         this.name = j.optString(StringDecoder.decode(new byte[]{}, 120));
         // firstValue and fourthValue default to -1 when their keys are absent, unlike secondValue
         // and thirdValue, which default to 0.
         this.firstValue = j.optInt(StringDecryptor.decrypt(new byte[]{}, 207), -1);
         this.secondValue = j.optInt(StringDecryptor.decrypt(new byte[]{}, 129));
         this.thirdValue = j.optInt(StringDecoder.decode(new byte[]{}, 199));
         this.fourthValue = j.optInt(StringDecryptor.decrypt(new byte[]{}, 96), -1);
      }

      public static String nameOf(FeedConfig.FeedEntry entry) {
         return entry.name;
      }

   }

   public class FeedItemList {

      public List<FeedConfig.FeedItem> items = new ArrayList();
      public HashMap<String, FeedConfig.FeedItem> itemsByName = new HashMap();

      public FeedItemList(JSONArray j) {
         try {
            // The loop follows the same pattern as the entries loop. A non-object element ends it
            // through the catch, keeping earlier items, and a repeated name leaves the last item
            // in itemsByName.
            for(int i = 0 ; i < j.length(); i++) {
               JSONObject item = j.getJSONObject(i);
               FeedConfig.FeedItem feedItem = new FeedConfig.FeedItem(item);
               this.items.add(feedItem);
               this.itemsByName.put(feedItem.name, feedItem);
            }

         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public class Range {
      public int firstValue;
      public int secondValue;
      public int thirdValue;
      public int fourthValue;

      public Range(JSONObject j) {
         this.firstValue = j.optInt(StringDecoder.decode(new byte[]{}, 157));
         this.secondValue = j.optInt(StringDecoder.decode(new byte[]{}, 102));
         j.optInt(StringDecoder.decode(new byte[]{}, 89));
         this.thirdValue = j.optInt(StringDecryptor.decrypt(new byte[]{}, 43));
         this.fourthValue = j.optInt(StringDecoder.decode(new byte[]{}, 220));
         j.optInt(StringDecoder.decode(new byte[]{}, 199));
      }
   }

   public class FeedItem {

      public String name;
      public int firstValue;
      public int secondValue;
      public int thirdValue;
      public int fourthValue;
      public int fifthValue;
      public int sixthValue;
      public int seventhValue;
      public int eighthValue;

      public FeedItem(JSONObject j) {
         this.name = j.optString(StringDecryptor.decrypt(new byte[]{}, 100));
         this.firstValue = j.optInt(StringDecryptor.decrypt(new byte[]{}, 154));
         this.secondValue = j.optInt(StringDecryptor.decrypt(new byte[]{}, 167));
         this.thirdValue = j.optInt(StringDecryptor.decrypt(new byte[]{}, 153));
         this.fourthValue = j.optInt(StringDecryptor.decrypt(new byte[]{}, 20));
         this.fifthValue = j.optInt(StringDecryptor.decrypt(new byte[]{}, 126));
         this.sixthValue = j.optInt(StringDecoder.decode(new byte[]{}, 34));
         this.seventhValue = j.optInt(StringDecryptor.decrypt(new byte[]{}, 234));
         // Only eighthValue defaults to -1. The other seven integers default to 0 when absent.
         this.eighthValue = j.optInt(StringDecoder.decode(new byte[]{}, 10), -1);
      }
   }

   public FeedItemList getItems() {
      return this.items;
   }

   public int getTotal() { return this.total; }

   public Range getExtra() {
      return this.extra;
   }

   public int getPage() { return this.page; }

   public Range getMeta() { return this.meta; }
}
