/*
 * Deletes app storage recursively. clearAll runs the cache, external cache, two package-named
 * paths and files directory cleaners, then any extra paths it is given. Each cleaner resolves a
 * File and hands it to deleteRecursive. That method walks the children depth first, logs each
 * step, and finally tries to remove the directory itself.
 */
package app.asset;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

/**
 * Работа с кэшем.
 */
public class CacheCleaner {

    /**
     * Does nothing for null, missing or non-directory arguments, so a plain file path is left in
     * place. A failure on one child is logged, and the loop goes on to the next child.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if(fileOrDirectory!=null && fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                Log.i(StringDecryptor.decrypt2(new byte[]{}, 179), StringDecryptor.decrypt2(new byte[]{}, 166) + child.getPath());
                try {
                    if (child.isDirectory())
                        deleteRecursive(child);
                    else {
                        boolean deleted = child.delete();
                        Log.i(StringDecoder.decode(new byte[]{}, 151), StringDecryptor.decrypt2(new byte[]{}, 243) + deleted);
                    }
                } catch (Exception e) {
                    Log.i(StringDecryptor.decrypt2(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 75) + e.toString());
                }
            }
            // Runs after the loop because File.delete removes a directory only when it is empty.
            fileOrDirectory.delete();
        }
    }
    public static void clearCacheDir(Context context) {
        File dir = context.getCacheDir();
        deleteRecursive(dir);
    }
    public static void clearFilesDir(Context context) {
        File dir = context.getFilesDir();
        deleteRecursive(dir);
    }
    public static void clearExternalCache(Context context) {
        String state = Environment.getExternalStorageState();
        // Deletes only when the reported external storage state equals the decoded constant. Any
        // other state skips the external cache.
        if (state.equals(StringDecoder.decode(new byte[]{}, 110))) {
            File dir = context.getExternalCacheDir();
            deleteRecursive(dir);
        }
    }
    public static void clearAppData(Context context) {
        // Builds an absolute path by placing the package name between two decoded strings.
        File dir = new File(StringDecryptor.decrypt2(new byte[]{}, 12) + context.getPackageName() +
                StringDecoder.decode(new byte[]{}, 123));
        deleteRecursive(dir);
    }
    public static void deletePath(String path) {
        File dir = new File(path);
        deleteRecursive(dir);
    }
    public static void clearDataDir(Context context) {
        File dir = new File(StringDecoder.decode(new byte[]{}, 94) + context.getPackageName() +
                StringDecoder.decode(new byte[]{}, 91));
        deleteRecursive(dir);
    }
    /**
     * With no extra paths, the final loop does nothing.
     */
    public static void clearAll(Context context, String ... others) {
        clearCacheDir(context);
        clearExternalCache(context);
        clearAppData(context);
        clearDataDir(context);
        clearFilesDir(context);
        for (String other : others) deletePath(other);
    }

}
