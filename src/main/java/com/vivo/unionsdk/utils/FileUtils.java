/*
 * Stream and file helpers that swallow exceptions and report failure through their return values.
 * They cover copying a stream into a file, recursive deletion, and hex digests of file contents,
 * and each one closes the streams it opens through closeQuietly.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileUtils {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean copyToFile(InputStream in, File file, boolean append) {
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            // Missing parent directories are created first; a file with no parent skips this step.
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Returns true only after the input reaches its end. The input stream is left open for
            // the caller.
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static void delete(File file) {
        // listFiles gives null for a plain file or an unreadable directory, so the recursion stops
        // there. Children are removed before their directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static String digest(File file, String algorithm) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Writes two lowercase hex digits per byte, so a SHA-256 digest gives 64
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // An unknown algorithm or an unreadable file gives null.
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
