/*
 * Installs, loads and deletes plugin archives described by UpdateInfo, whose versionName field
 * holds the archive path. Each plugin's working directory is built from the app files directory
 * plus info.name.hashCode(). installPlugin verifies the archive, extracts its native libraries
 * under that directory, marks info.forced and registers it with PluginManager. createClassLoader
 * copies prefixed meta-data into SdkInitializer config and builds a PluginClassLoader over the
 * archive and its directories. deletePlugin removes both the directory and the archive.
 */
package com.vivo.unionsdk.init.plugin;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client.loader.PluginClassLoader;
import com.vivo.unionsdk.client.loader.SdkInitializer;
import com.vivo.unionsdk.update2.PluginManager;
import com.vivo.unionsdk.update2.UpdateInfo;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Iterator;

public class PluginLoader {
   /**
    * A forced entry counts as already installed and returns true without extracting or registering
    * again.
    */
   public static boolean installPlugin(Context context, UpdateInfo info) {
      if (!verifyPlugin(info)) {
         return false;
      } else {
         try {
            if (info.forced) {
               return true;
            } else {
               // hashCode may be negative, so the directory suffix can carry a minus sign, e.g.
               // -12345.
               String installPath = context.getFilesDir().getAbsolutePath() + StringDecryptor.decrypt(new byte[]{}, 139) + info.name.hashCode();
               String nativeLibPath = installPath + StringDecryptor.decrypt(new byte[]{}, 211);
               NativeLibExtractor.extractNativeLibs(context, info.versionName, nativeLibPath);
               info.forced = true;
               PluginManager.getInstance(context).register(info);
               return true;
            }
         } catch (Exception exception) {
            CrashReporter.getInstance().report(exception, false);
            return false;
         }
      }
   }

   public static ClassLoader createClassLoader(Context context, UpdateInfo info) {
      // 128 is PackageManager.GET_META_DATA, which is needed for appInfo.metaData to be filled.
      PackageInfo pkgInfo = context.getPackageManager().getPackageArchiveInfo(info.versionName, 128);
      ApplicationInfo appInfo = pkgInfo.applicationInfo;
      Bundle metaData = appInfo.metaData;
      Iterator<String> iterator;
      String key;
      if (metaData != null) {
         iterator = metaData.keySet().iterator();

         while(iterator.hasNext()) {
            key = iterator.next();
            // Only keys with the fixed prefix are copied; getString yields null for non-string
            // values.
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decode(new byte[]{}, 74))) {
               SdkInitializer.getInstance().putConfig(key, metaData.getString(key));
            }
         }
      }

      SdkInitializer.getInstance().putConfig(StringDecoder.decode(new byte[]{}, 181), info.versionName);
      String installPath = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 54) + info.name.hashCode();
      String nativeLibraryPath = installPath + StringDecoder.decode(new byte[]{}, 107);
      String optimizedDirectory = installPath + StringDecryptor.decrypt(new byte[]{}, 169);
      (new File(optimizedDirectory)).mkdirs();
      // The framework loader (the one that loaded Context) is the parent, and the host's own
      // loader is attached separately.
      PluginClassLoader loader = new PluginClassLoader(info.versionName, optimizedDirectory, nativeLibraryPath, Context.class.getClassLoader());
      loader.setHostClassLoader(PluginLoader.class.getClassLoader());
      return loader;
   }

   public static void deletePlugin(Context context, UpdateInfo info) {
      String deletePath = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 216) + info.name.hashCode();
      FileUtils.delete(new File(deletePath));
      FileUtils.delete(new File(info.versionName));
   }

   /**
    * A plugin is accepted only when priority is 1 and versionCode exceeds 4771, the file digest
    * equals info.url, and the signer SHA-256 equals a fixed value. For example, versionCode 4771
    * is rejected at once, while 4772 goes on to the digest check.
    */
   private static boolean verifyPlugin(UpdateInfo info) {
      if (info == null) {
         return false;
      } else {
         File pluginFile = new File(info.versionName);
         if (1 == info.priority && 4771 < info.versionCode) {
            // Here info.url holds the expected digest of the archive file.
            String digest = FileUtils.digest(pluginFile, StringDecryptor.decrypt(new byte[]{}, 123));
            if (!TextUtils.equals(digest, info.url)) {
               LOG.e(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 158) + info.url + StringDecryptor.decrypt(new byte[]{}, 202) + digest);
               return false;
            }

            String signature = Helpers.getSignatureSha256(info.versionName);
            if (StringDecoder.decode(new byte[]{}, 206).equals(signature)) {
               return true;
            }

            LOG.e(StringDecoder.decode(new byte[]{}, 202), StringDecryptor.decrypt(new byte[]{}, 46) + signature);
            return false;
         }

         LOG.e(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 39));
         return false;
      }
   }
}
