/*
 * Copies the native libraries for one CPU ABI out of a zip archive into a destination directory.
 * extractNativeLibs creates the directory and asks findMatchingAbis for candidate ABIs. Those come
 * from the running app's own archive (its sourceDir), not from apkPath, and are filtered against
 * the device's supported ABIs in the device's order. extractFromZip then opens apkPath and tries
 * each candidate in turn with extractLib, stopping at the first one that reports success.
 */
package com.vivo.unionsdk.init.plugin;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibExtractor {
   public static void extractNativeLibs(Context context, String apkPath, String dstPath) throws IOException {
      File dstDir = new File(dstPath);
      dstDir.mkdirs();
      // The candidate list is never empty, because findMatchingAbis falls back to a fixed entry
      // when nothing matches.
      ArrayList<String> abis = findMatchingAbis(context);
      extractFromZip(apkPath, dstDir, abis);
   }

   /**
    * Returns silently if no candidate succeeds; the success log is written only when extractLib
    * returns true. The try-with-resources closes the zip on both paths.
    */
   private static void extractFromZip(String zipPath, File dstDir, ArrayList<String> abis) throws IOException {
      try (ZipFile zip = new ZipFile(zipPath)) {
         Iterator<String> iterator = abis.iterator();

         String abi;
         do {
            if (!iterator.hasNext()) {
               return;
            }

            abi = iterator.next();
         } while(!extractLib(zip, abi, dstDir));

         LOG.d(StringDecryptor.decrypt(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 141) + abi);
      }
   }

   /**
    * Entry names that pass the prefix and suffix checks are split by a fixed separator. Only names
    * with exactly three parts count, and the middle part is recorded once as an ABI; for example,
    * parts [p, x, q] record x.
    */
   private static ArrayList<String> findMatchingAbis(Context context) throws IOException {
      ArrayList<String> abisInApk = new ArrayList<>();

      try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
         Enumeration<? extends ZipEntry> entries = zipFile.entries();

         while(entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (name.startsWith(StringDecoder.decode(new byte[]{}, 88)) && name.endsWith(StringDecoder.decode(new byte[]{}, 250))) {
               String[] names = name.split(StringDecoder.decode(new byte[]{}, 38));
               if (names.length == 3 && !abisInApk.contains(names[1])) {
                  abisInApk.add(names[1]);
               }
            }
         }
      }

      LOG.d(StringDecryptor.decrypt(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 26) + abisInApk);

      // On API 21 and later, Build.SUPPORTED_ABIS is already in device preference order. Older
      // devices use CPU_ABI, then CPU_ABI2 when it is non-empty.
      ArrayList<String> supportedAbis = new ArrayList<>();
      if (Build.VERSION.SDK_INT >= 21) {
         supportedAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
      } else {
         supportedAbis.add(Build.CPU_ABI);
         String secondaryAbi = Build.CPU_ABI2;
         if (!TextUtils.isEmpty(secondaryAbi)) {
            supportedAbis.add(secondaryAbi);
         }
      }

      LOG.d(StringDecryptor.decrypt(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 225) + supportedAbis);
      // Iterating supportedAbis keeps device preference: supported [a, b] with archive [b, a]
      // gives [a, b], so a is tried first.
      ArrayList<String> matchingAbis = new ArrayList<>();
      Iterator<String> iterator = supportedAbis.iterator();

      while(iterator.hasNext()) {
         String supportedAbi = iterator.next();
         if (abisInApk.contains(supportedAbi)) {
            matchingAbis.add(supportedAbi);
         }
      }

      if (matchingAbis.isEmpty()) {
         matchingAbis.add(StringDecryptor.decrypt(new byte[]{}, 11));
      }

      LOG.d(StringDecryptor.decrypt(new byte[]{}, 148), StringDecryptor.decrypt(new byte[]{}, 205) + matchingAbis);
      return matchingAbis;
   }

   /**
    * Scans entries whose names start with 'l' and copies those under prefixPath with the required
    * suffix into dstDir. It returns true when no entry passed the library-prefix check, since
    * there is nothing to extract, and otherwise returns whether any entry matched prefixPath.
    */
   private static boolean extractLib(ZipFile zip, String targetAbi, File dstDir) throws IOException {
      LOG.d(StringDecryptor.decrypt(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 197) + targetAbi);
      boolean foundAny = false;
      byte[] readBuffer = null;
      boolean seenLibEntry = false;
      String prefixPath = StringDecoder.decode(new byte[]{}, 85) + targetAbi + StringDecoder.decode(new byte[]{}, 213);
      Enumeration<? extends ZipEntry> entries = zip.entries();

      // Entries are expected in name order: names before 'l' are skipped, names after 'l' end the scan.
      while(entries.hasMoreElements()) {
         ZipEntry entry = entries.nextElement();
         String entryName = entry.getName();
         if (entryName.charAt(0) < 'l') {
            continue;
         }

         if (entryName.charAt(0) > 'l') {
            break;
         }

         // After the first entry passes the prefix check, later 'l' entries skip this test; they
         // still face the prefixPath filter below.
         if (!seenLibEntry && !entryName.startsWith(StringDecryptor.decrypt(new byte[]{}, 62))) {
            continue;
         }

         if (entryName.endsWith(StringDecryptor.decrypt(new byte[]{}, 0)) && entryName.startsWith(prefixPath)) {
            // A null buffer marks the first match, so the log and foundAny are set once per call.
            if (readBuffer == null) {
               LOG.d(StringDecryptor.decrypt(new byte[]{}, 140), StringDecryptor.decrypt(new byte[]{}, 238) + targetAbi);
               readBuffer = new byte[8192];
               foundAny = true;
            }

            // 47 is the '/' character, so only the base name is kept and files land flat in
            // dstDir.
            String name = entryName.substring(entryName.lastIndexOf(47) + 1);
            File dstFile = new File(dstDir, name);
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 220), StringDecryptor.decrypt(new byte[]{}, 201) + entry.getName() + StringDecoder.decode(new byte[]{}, 193) + targetAbi);
            FileUtils.copyToFile(zip.getInputStream(entry), dstFile, true);
         }

         // Set by every entry reaching here, including entries that do not match prefixPath.
         seenLibEntry = true;
      }

      if (!seenLibEntry) {
         LOG.d(StringDecryptor.decrypt(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 7));
         return true;
      } else {
         return foundAny;
      }
   }
}
