/*
 * Unpacks a zip stream into a folder and deletes a file tree on a background executor. unzip
 * writes each entry below destPath, refuses any entry whose canonical path falls outside that
 * folder, and returns true only if at least one file was written. deleteInBackground hands a
 * recursive delete to TaskExecutor.
 */
package com.vivo.mobilead.cache2;

import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.util.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {

    // Unpacks a zip stream into the folder destPath
    public static boolean unzip(String destPath, InputStream inputStream) {
        ZipInputStream zip = new ZipInputStream(inputStream);
        try {
            ZipEntry entry;
            boolean any = false;
            byte[] buffer = new byte[8192];
            String destCanonical = new File(destPath).getCanonicalPath();
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(destPath, entry.getName());
                String fileCanonical = file.getCanonicalPath();
                // An entry such as "../x" resolves outside the folder. The separator suffix also
                // rejects a sibling such as "/data/out2" when the folder is "/data/out". The whole
                // unzip then stops with false, and files written before that point stay in place.
                if (!fileCanonical.equals(destCanonical)
                        && !fileCanonical.startsWith(destCanonical + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    StreamUtils.closeQuietly(out);
                }
                any = true;
            }
            // An archive with only folder entries, or with no entries, returns false.
            return any;
        } catch (Exception e) {
            return false;
        } finally {
            StreamUtils.closeQuietly(zip);
        }
    }

    public static void deleteInBackground(final String path) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                delete(new File(path));
            }
        });
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because a folder must be empty before it can be deleted.
        file.delete();
    }
}
