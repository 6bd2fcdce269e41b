/*
 * Base class that binds annotated fields of a subclass to a SharedPreferences file through
 * reflection. The constructor picks the file name from the PrefFile annotation and the argument,
 * then opens the preferences. The first readAll scans PrefField fields into a key map and copies
 * stored values into the fields, using each field's current value as the default. apply and commit
 * write fields back, either all or by group. Strings in group 1 are AES-encrypted on write and
 * decrypted on read. Every read and write path holds mLock, and nothing is written until readAll
 * has built the key map.
 */
package com.vivo.httpdns.cache;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.util.AesUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class PrefsStore {

   private static final String TAG = null;
   /**
    * Null until the first readAll. Until then update returns null, so apply and commit write
    * nothing.
    */
   private Map<String, PrefsEntry> mKeyValues;
   private String mFileName;
   /**
    * Group filters: GROUP_ALL (-1) selects every entry in update. GROUP_PRIORITY (0) is the
    * PrefField default. GROUP_ENCRYPT marks strings that are stored encrypted.
    */
   public static final int GROUP_ENCRYPT = 1;
   private static final int GROUP_ALL = -1;
   private static final int GROUP_PRIORITY = 0;
   private static final int TYPE_Un_know = 0;
   /**
    * Type codes produced by getClassType and dispatched in read and write.
    */
   private static final int TYPE_String = 1;
   private static final int TYPE_boolean = 2;
   private static final int TYPE_short = 3;
   private static final int TYPE_int = 4;
   private static final int TYPE_long = 5;
   private static final int TYPE_float = 6;
   private static final int TYPE_StringSet = 7;
   public Context mContext;
   private final Object mLock = new Object();
   /**
    * Set true after the first load. Later readAll calls return immediately, whatever their
    * argument.
    */
   private boolean mFetchDefaultValue;
   private SharedPreferences mPreference;

   /**
    * Opens no preferences file. Storage is only set up by the two-argument constructor.
    */
   public PrefsStore() {
   }

   /**
    * Reflective read. Any failure is swallowed and yields null.
    */
   private Object get(Field field) {
      Object o = null;

      try {
         field.setAccessible(true);
         o = field.get(this);
      } catch (Throwable ignored) {
      }

      return o;
   }

   /**
    * Only primitive boolean, short, int, long and float are accepted, plus String and a field
    * declared exactly as Set. Boxed types such as Integer, or concrete sets, throw.
    */
   private int getClassType(Class<?> cls) {
      int clsType;
      if (cls == String.class) {
         clsType = TYPE_String;
      } else if (cls == Boolean.TYPE) {
         clsType = TYPE_boolean;
      } else if (cls == Short.TYPE) {
         clsType = TYPE_short;
      } else if (cls == Integer.TYPE) {
         clsType = TYPE_int;
      } else if (cls == Long.TYPE) {
         clsType = TYPE_long;
      } else if (cls == Float.TYPE) {
         clsType = TYPE_float;
      } else {
         if (cls != Set.class) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, 248) + cls.getName());
         }

         clsType = TYPE_StringSet;
      }

      return clsType;
   }

   /**
    * Walks from the runtime class up toward PrefsStore, excluding it, and returns the first
    * PrefFile value found. Returns "" when no class is annotated.
    */
   private String getEntryName() {
      Class someClass = this.getClass();

      do {
         if (someClass.isAnnotationPresent(PrefsStore.PrefFile.class)) {
            PrefsStore.PrefFile prefFile = (PrefsStore.PrefFile)someClass.getAnnotation(PrefsStore.PrefFile.class);
            if (prefFile != null) {
               return prefFile.value();
            }
         }

         someClass = someClass.getSuperclass();
      } while(someClass != null && someClass != PrefsStore.class);

      return "";
   }

   /**
    * Collects PrefField fields from the subclass first, then its superclasses. Fields with an
    * empty key are skipped. A key repeated anywhere in the hierarchy throws.
    */
   private Map<String, PrefsStore.PrefsEntry> initKeyParams() {
      Class<?> someClass = this.getClass();
      Map<String, PrefsStore.PrefsEntry> result = new HashMap();

      do {
         Field[] fields = someClass.getDeclaredFields();
         int fieldCount = fields.length;

         for(int index = 0; index < fieldCount; ++index) {
            Field field = fields[index];
            if (field.isAnnotationPresent(PrefsStore.PrefField.class)) {
               PrefsStore.PrefField prefField = field.getAnnotation(PrefsStore.PrefField.class);
               String key = prefField.value();
               int group = prefField.group();
               if (!TextUtils.isEmpty(key)) {
                  if (result.containsKey(key)) {
                     throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[] {}, 82) + key + StringDecryptor.decrypt2(new byte[] {}, 100));
                  }

                  int clsType = this.getClassType(field.getType());
                  result.put(key, new PrefsStore.PrefsEntry(group, field, clsType, null));
               }
            }
         }

         someClass = someClass.getSuperclass();
      } while(someClass != null && someClass != PrefsStore.class);

      return result;
   }

   /**
    * The default is cast to the boxed type matching the code. A short is stored as an int and
    * narrowed on read.
    */
   private Object read(String key, int type, Object defVal) {
      Object value = null;
      long longValue;
      switch(type) {
      case TYPE_String:
         value = this.mPreference.getString(key, (String)defVal);
         break;
      case TYPE_boolean:
         value = this.mPreference.getBoolean(key, (Boolean)defVal);
         break;
      case TYPE_short:
         value = (short)this.mPreference.getInt(key, (Short)defVal);
         break;
      case TYPE_int:
         try {
            value = this.mPreference.getInt(key, (Integer)defVal);
         } catch (ClassCastException e) {
            if (HttpDnsLogger.isVerbose) {
               HttpDnsLogger.info(StringDecryptor.decrypt2(new byte[] {}, 105), StringDecryptor.decrypt2(new byte[] {}, 97) + key + StringDecoder.decode(new byte[] {}, 134) + type, e);
            }

            // stored as long: fall back to reading it as a long
            longValue = 0L;
            if (defVal instanceof Integer) {
               longValue = ((Integer)defVal).longValue();
            } else if (defVal instanceof Long) {
               longValue = (Long)defVal;
            }

            value = (int)this.mPreference.getLong(key, longValue);
         }
         break;
      case TYPE_long:
         try {
            value = this.mPreference.getLong(key, (Long)defVal);
         } catch (ClassCastException e) {
            if (HttpDnsLogger.isVerbose) {
               HttpDnsLogger.info(StringDecoder.decode(new byte[] {}, 232), StringDecoder.decode(new byte[] {}, 159) + key + StringDecryptor.decrypt2(new byte[] {}, 71) + type, e);
            }

            // stored as int: fall back to reading it as an int
            int intValue = 0;
            if (defVal instanceof Long) {
               intValue = ((Long)defVal).intValue();
            } else if (defVal instanceof Integer) {
               intValue = (Integer)defVal;
            }

            value = this.mPreference.getInt(key, intValue);
         }
         break;
      case TYPE_float:
         value = this.mPreference.getFloat(key, (Float)defVal);
         break;
      case TYPE_StringSet:
         value = this.mPreference.getStringSet(key, (Set)defVal);
      }

      return value;
   }

   /**
    * Reflective write. On failure the exception is swallowed and the field keeps its old value.
    */
   private void set(Field field, Object value) {
      try {
         field.setAccessible(true);
         field.set(this, value);
      } catch (Throwable ignored) {
      }

   }

   /**
    * Lists each mapped field name and its current value. The full form adds the preference key and
    * the file name. Before readAll the list is empty.
    */
   private String toStringInner(boolean simple) {
      StringBuilder sb = new StringBuilder(StringDecryptor.decrypt2(new byte[] {}, 85));
      if (this.mKeyValues != null) {
         Iterator iterator = this.mKeyValues.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, PrefsStore.PrefsEntry> entry = (Map.Entry)iterator.next();
            String key = entry.getKey();
            PrefsStore.PrefsEntry value = entry.getValue();
            sb.append(PrefsStore.PrefsEntry.getField(value).getName());
            if (!simple) {
               sb.append(StringDecoder.decode(new byte[] {}, 52)).append(key);
            }

            sb.append(StringDecryptor.decrypt2(new byte[] {}, 211));
            Object object = this.get(PrefsStore.PrefsEntry.getField(value));
            if (!(object instanceof Set)) {
               sb.append(object);
            } else {
               sb.append(object.toString());
            }

            sb.append(StringDecoder.decode(new byte[] {}, 44));
         }
      }

      sb.append(StringDecoder.decode(new byte[] {}, 176));
      if (!simple) {
         sb.append(StringDecryptor.decrypt2(new byte[] {}, 2)).append(this.mFileName).append(StringDecoder.decode(new byte[] {}, 222));
      }

      return sb.toString();
   }

   /**
    * Builds an editor without saving it, so the caller chooses apply or commit. Entries outside
    * the requested group are left untouched in the file.
    */
   private SharedPreferences.Editor update(int group) {
      if (this.mKeyValues == null) {
         return null;
      } else {
         SharedPreferences.Editor editor = this.mPreference.edit();
         Iterator iterator = this.mKeyValues.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, PrefsStore.PrefsEntry> entry = (Map.Entry)iterator.next();
            String key = entry.getKey();
            PrefsStore.PrefsEntry value = entry.getValue();
            if (group != GROUP_ALL && PrefsStore.PrefsEntry.getGroup(value) != group) {
               continue;
            }

            Object object = this.get(PrefsStore.PrefsEntry.getField(value));
            // strings in the encrypt group are stored encrypted; empty ones are skipped
            if (object != null && PrefsStore.PrefsEntry.getGroup(value) == GROUP_ENCRYPT && PrefsStore.PrefsEntry.getType(value) == TYPE_String) {
               if (TextUtils.isEmpty((String)object)) {
                  continue;
               }

               try {
                  // If encryption fails the key is not put, so the file keeps whatever it already
                  // held for it.
                  object = AesUtil.encrypt((String)object, StringDecryptor.decrypt2(new byte[] {}, 182), StringDecryptor.decrypt2(new byte[] {}, 209));
                  this.write(editor, key, PrefsStore.PrefsEntry.getType(value), object);
               } catch (Exception e) {
                  if (HttpDnsLogger.isVerbose) {
                     HttpDnsLogger.error(StringDecoder.decode(new byte[] {}, 120), StringDecoder.decode(new byte[] {}, 59) + PrefsStore.PrefsEntry.getField(value).getName(), e);
                  }
               }
            } else {
               this.write(editor, key, PrefsStore.PrefsEntry.getType(value), object);
            }
         }

         return editor;
      }
   }

   /**
    * Mirrors read: shorts go through putInt, so they read back as ints and are narrowed.
    */
   private void write(SharedPreferences.Editor editor, String key, int type, Object value) {
      switch(type) {
      case TYPE_String:
         editor.putString(key, (String)value);
         break;
      case TYPE_boolean:
         editor.putBoolean(key, (Boolean)value);
         break;
      case TYPE_short:
         editor.putInt(key, (Short)value);
         break;
      case TYPE_int:
         editor.putInt(key, (Integer)value);
         break;
      case TYPE_long:
         editor.putLong(key, (Long)value);
         break;
      case TYPE_float:
         editor.putFloat(key, (Float)value);
         break;
      case TYPE_StringSet:
         editor.putStringSet(key, (Set)value);
      }

   }

   /**
    * Writes every group asynchronously.
    */
   public void apply() {
      this.apply(GROUP_ALL);
   }

   /**
    * Writes every group synchronously and returns the commit result.
    */
   public boolean commit() {
      return this.commit(GROUP_ALL);
   }

   public PrefsStore readAll() {
      return this.readAll(false);
   }

   public String toSimpleString() {
      return this.toStringInner(true);
   }

   @Override
   public String toString() {
      return this.toStringInner(false);
   }

   /**
    * Asynchronous disk write under the lock. Does nothing if readAll has not run.
    */
   public void apply(int group) {
      synchronized(this.mLock) {
         SharedPreferences.Editor editor = this.update(group);
         if (editor != null) {
            editor.apply();
         }

      }
   }

   /**
    * Returns false without touching the file if the key map has not been built.
    */
   public boolean commit(int group) {
      synchronized(this.mLock) {
         SharedPreferences.Editor editor = this.update(group);
         return editor != null ? editor.commit() : false;
      }
   }

   /**
    * Loads only on the first call. It builds the key map, then assigns each field from the stored
    * value, with its original value as the fallback.
    */
   public PrefsStore readAll(boolean clean) {
      synchronized(this.mLock) {
         if (this.mKeyValues == null) {
            this.mKeyValues = this.initKeyParams();
         }

         if (!this.mFetchDefaultValue) {
            Iterator iterator = this.mKeyValues.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry<String, PrefsStore.PrefsEntry> entry = (Map.Entry)iterator.next();
               String key = entry.getKey();
               PrefsStore.PrefsEntry value = entry.getValue();
               // keep the field's current value as the default for reading
               if (clean || PrefsStore.PrefsEntry.getValue(value) == null) {
                  PrefsStore.PrefsEntry.setValue(value, this.get(PrefsStore.PrefsEntry.getField(value)));
               }

               // A missing key returns the default itself, so the field keeps its value.
               Object object = this.read(key, PrefsStore.PrefsEntry.getType(value), PrefsStore.PrefsEntry.getValue(value));
               // The identity check skips decryption when the default object came back, meaning
               // nothing was stored. Only values actually read from the file are decrypted.
               if (object != null && object != PrefsStore.PrefsEntry.getValue(value) && PrefsStore.PrefsEntry.getGroup(value) == GROUP_ENCRYPT && PrefsStore.PrefsEntry.getType(value) == TYPE_String) {
                  try {
                     object = AesUtil.decrypt((String)object, StringDecoder.decode(new byte[] {}, 40), StringDecryptor.decrypt2(new byte[] {}, 219));
                     this.set(PrefsStore.PrefsEntry.getField(value), object);
                  } catch (Exception e) {
                     if (HttpDnsLogger.isVerbose) {
                        String tag;
                        try {
                           tag = StringDecoder.decode(new byte[] {}, 239);
                        } catch (Throwable decodeError) {
                           throw new IllegalMonitorStateException();
                        }

                        HttpDnsLogger.error(tag, StringDecryptor.decrypt2(new byte[] {}, 57) + PrefsStore.PrefsEntry.getField(value).getName(), e);
                     }
                  }
               } else {
                  this.set(PrefsStore.PrefsEntry.getField(value), object);
               }
            }

            this.mFetchDefaultValue = true;
         }

         return this;
      }
   }

   /**
    * Combines the annotation value and the argument with a separator when both are present,
    * otherwise uses whichever is non-empty. Example: annotation "a", argument "b" gives "a", then
    * separator, then "b". If both are empty it throws. Mode 0 is Context.MODE_PRIVATE.
    */
   public PrefsStore(Context context, String fileName) {
      this.mContext = context;
      this.mFetchDefaultValue = false;
      String entryName = this.getEntryName();
      if (!TextUtils.isEmpty(fileName)) {
         if (!TextUtils.isEmpty(entryName)) {
            this.mFileName = entryName + StringDecoder.decode(new byte[] {}, 195) + fileName;
         } else {
            this.mFileName = fileName;
         }
      } else {
         this.mFileName = entryName;
      }

      if (TextUtils.isEmpty(this.mFileName)) {
         throw new IllegalAccessError(StringDecoder.decode(new byte[] {}, 119));
      } else {
         this.mPreference = context.getSharedPreferences(this.mFileName, 0);
      }
   }

   /**
    * Runtime retention is required because getEntryName reads it reflectively.
    */
   @Retention(RetentionPolicy.RUNTIME)
   @Target({ElementType.TYPE})
   public @interface PrefFile {
      String value() default "";
   }

   /**
    * value is the preference key; an empty key leaves the field unmapped. group selects the write
    * filter and encryption.
    */
   @Retention(RetentionPolicy.RUNTIME)
   @Target({ElementType.FIELD})
   public @interface PrefField {
      String value() default "";

      int group() default 0;
   }

   /**
    * Per-key metadata: owning group, bound field, type code, and the default captured from the
    * field on first read.
    */
   public static class PrefsEntry {
      private final int group;
      private final Field field;
      private final int type;
      private Object value;

      private PrefsEntry(int group, Field field, int type, Object value) {
         this.group = group;
         this.field = field;
         this.type = type;
         this.value = value;
      }

      public static int getGroup(PrefsStore.PrefsEntry item) {
         return item.group;
      }

      public static Field getField(PrefsStore.PrefsEntry item) {
         return item.field;
      }

      public static int getType(PrefsStore.PrefsEntry item) {
         return item.type;
      }

      public static Object getValue(PrefsStore.PrefsEntry item) {
         return item.value;
      }

      /**
       * Stores the default and returns it unchanged.
       */
      public static Object setValue(PrefsStore.PrefsEntry item, Object value) {
         item.value = value;
         return value;
      }
   }
}
