/*
 * Carries one request's label, limit, name, payload and timestamp as public mutable fields with
 * plain accessors; timestamp has no accessors, so callers assign it directly.
 */
package app.model;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

public class RequestInfo {
   public int limit = 500;
   public String label = "";
   /**
    * Stored and returned by reference, so callers share the same array; it stays null until
    * setPayload is called.
    */
   public byte[] payload;
   public String name = "";
   public long timestamp = 0L;

   public void setLabel(String label) {
      this.label = label;
   }

   public int getLimit() {
      return limit;
   }

   public String getLabel() {
      return label;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setLimit(int limit) {
      this.limit = limit;
   }

   public void setPayload(byte[] payload) {
      this.payload = payload;
   }

   public String getName() {
      return name;
   }

   public byte[] getPayload() {
      return payload;
   }

   @Override
   public String toString() {
      // Payload is left out of this text.
      return StringDecoder.decode(new byte[]{}, 90) + label + "'" +
            StringDecryptor.decrypt(new byte[]{}, 130) + limit +
            StringDecryptor.decrypt(new byte[]{}, 106) + timestamp +
            StringDecryptor.decrypt(new byte[]{}, 15) + name +
            "'}";
   }
}
