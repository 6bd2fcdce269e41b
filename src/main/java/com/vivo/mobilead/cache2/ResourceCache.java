/*
 * Keeps downloaded resources on disk in three size-bounded DiskLruCache stores for images, text
 * and media, plus a fifty-entry in-memory index of unzipped directories, all reached through one
 * shared instance. init must run first: it opens each store under the app's cache directory, and
 * until then the store fields stay null, so the guarded methods return their empty results. Every
 * entry is named by hashKey, so callers pass the raw key or URL and the same digest is used on
 * write, lookup and path building. Writes go through saveEntry or saveFile. Reads open a snapshot,
 * decode or copy value 0, and close the stream and snapshot in finally.
 */
package com.vivo.mobilead.cache2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.util.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ResourceCache {

    /**
     * Shared log tag, exposed through getTag so the anonymous LruCache in openCache can use it.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, 181);
    /**
     * Store for images; every bitmap, size and byte read in this class goes through it. Null until
     * init opens it, or if opening failed.
     */
    private DiskLruCache imageCache;
    private DiskLruCache textCache;
    private DiskLruCache mediaCache;
    /**
     * Maps a hashed key to the absolute path of an unzipped directory under cacheDir; eviction
     * deletes that directory.
     */
    private LruCache<String, String> fileIndex;
    /**
     * Root folder for unzipped files, set by openCache type 4. The local of the same name in
     * openCache shadows it.
     */
    private File cacheDir;

    /**
     * Private so that the only instance is the one InstanceHolder creates.
     */
    private ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Context context) {
        // 20971520 bytes is 20 MiB. Value count 1 means each entry holds one file, which is why
        // every read uses index 0.
        openCache(1, context, StringDecoder.decode(new byte[]{}, 148), 1, 1, 20971520L);
        // Text and media stores get 10485760 bytes (10 MiB) each.
        openCache(2, context, StringDecryptor.decrypt2(new byte[]{}, 220), 1, 1, 10485760L);
        openCache(3, context, StringDecryptor.decrypt2(new byte[]{}, 28), 1, 1, 10485760L);
        // For type 4, maxSize 50 becomes an LruCache capacity, and since sizeOf is not overridden
        // it counts entries, not bytes.
        openCache(4, context, StringDecryptor.decrypt2(new byte[]{}, 116), 1, 1, 50L);
    }

    public boolean hasImageEntry(String key) {
        return hasEntry(imageCache, key);
    }

    public boolean hasTextEntry(String key) {
        return hasEntry(textCache, key);
    }

    public boolean hasMediaEntry(String key) {
        return hasEntry(mediaCache, key);
    }

    public boolean saveImage(String key, InputStream inputStream) {
        return saveEntry(imageCache, key, inputStream);
    }

    public boolean saveText(String key, InputStream inputStream) {
        return saveEntry(textCache, key, inputStream);
    }

    public boolean saveMedia(String key, InputStream inputStream) {
        return saveEntry(mediaCache, key, inputStream);
    }

    /**
     * Returns true at once if the hash is already indexed, without reading or closing the stream.
     * Otherwise it unzips into cacheDir/hash and indexes the path only when unzip reports success;
     * any exception yields false.
     */
    public boolean saveFile(String key, InputStream inputStream) {
        try {
            String hash = hashKey(key);
            if (!TextUtils.isEmpty(fileIndex.get(hash))) {
                return true;
            }
            // Only a separator and the hash are appended, so one key always maps to the same
            // folder, which getFilePath rebuilds the same way.
            String path = cacheDir.getAbsolutePath().concat(File.separator).concat(hash);
            boolean succ = FileUtils2.unzip(path, inputStream);
            if (succ) {
                fileIndex.put(hash, path);
                return true;
            }
        } catch (Exception e) {
            // ignore
        }

        return false;
    }

    /**
     * Copies the stream into value 0 of the hashed entry and commits it. The finally closes both
     * wrappers, which also closes the caller's stream, so callers must not reuse it.
     */
    public boolean saveEntry(DiskLruCache cache, String key, InputStream inputStream) {
        String hash = null;
        boolean result = false;
        if (cache == null) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 26));
            return result;
        }
        hash = hashKey(key);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream os = null;
        BufferedInputStream is = null;
        try {
            // DiskLruCache.edit returns null while another edit of the same key is open; the write
            // is then skipped and false returned.
            editor = cache.edit(hash);
            if (editor == null) {
                cache.flush();
                return result;
            }
            OutputStream outputStream = editor.newOutputStream(0);
            os = new BufferedOutputStream(outputStream, 8192);
            is = new BufferedInputStream(inputStream, 8192);
            int ch;
            // Copies one byte per call; the 8192-byte buffers on both sides keep this from hitting
            // the file for every byte.
            while ((ch = is.read()) != -1) {
                os.write(ch);
            }
            os.flush();
            // commit publishes the entry so later get calls can see it; flush then writes the
            // journal.
            editor.commit();
            result = true;
            cache.flush();
        } catch (IOException e) {
            Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 40) + e.getMessage());
            try {
                if (editor != null) {
                    // abort discards the partial value so a half-written entry never becomes
                    // readable.
                    editor.abort();
                }
            } catch (Exception e2) {
                Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 45) + e.getMessage());
            }
        } catch (Exception e3) {
            Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 209) + e3.getMessage());
        } finally {
            try {
                StreamUtils.closeQuietly(os);
                StreamUtils.closeQuietly(is);
            } catch (Exception e5) {
                Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 128) + e5.getMessage());
            }
        }

        return result;
    }

    /**
     * True only when the store returns a readable snapshot for the hashed key. Empty keys, an
     * unopened store and I/O errors all give false.
     */
    public boolean hasEntry(DiskLruCache cache, String key) {
        DiskLruCache.Snapshot snapshot = null;
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cache == null) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 116));
            return false;
        }

        try {
            String hash = hashKey(key);
            if (TextUtils.isEmpty(hash)) {
                return false;
            }
            snapshot = cache.get(hash);
            if (snapshot != null) {
                return true;
            }
        } catch (IOException e) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 201) + e.getMessage());
        } catch (Exception e) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 129) + e.getMessage());
        } finally {
            try {
                if (snapshot != null) {
                    // A snapshot holds open streams on the entry files, so it is closed even when
                    // it is only tested for presence.
                    snapshot.close();
                }
            } catch (Exception ex) {
                Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 172) + ex.getMessage());
            }
        }

        return false;
    }

    /**
     * 根据key 获得摘要值
     */
    public String hashKey(String key) {
        // An empty or null key yields "", which hasEntry treats as absent.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String cacheKey = null;
        try {
            MessageDigest digest = null;
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 249));
            digest.update(key.getBytes());
            cacheKey = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // If the digest cannot be made, the key's String hashCode is used instead, for example
            // "a" becomes "97", so a name is still produced.
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * byte[]转换成String对象
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns signed bytes into 0..255 before formatting, so byte -1 gives
            // "ff", not a negative value.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single digits, so 0x0A becomes "0a" and every byte adds exactly two characters.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Builds the path DiskLruCache uses for value 0 of the hashed entry, the hash plus ".0", in
     * the image store's folder. It does not check that the file exists, and it returns null if
     * building it throws.
     */
    public File getFile(String key) {
        File file = null;
        try {
            String hash = hashKey(key);
            file = new File(imageCache.getDirectory(), hash + ".0");
        } catch (Exception e) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 2) + e.getMessage());
        }

        return file;
    }

    /**
     * Checks the in-memory index first, then falls back to the folder saveFile would have used. A
     * folder found on disk is put back into the index. Returns "" when neither has it.
     */
    public String getFilePath(String key) {
        String hash = hashKey(key);
        String path = fileIndex.get(hash);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }

        path = cacheDir.getAbsolutePath().concat(File.separator).concat(hash);
        File file = new File(path);
        if (file.exists()) {
            path = file.getAbsolutePath();
            fileIndex.put(hash, path);
            return path;
        }

        return "";
    }

    /**
     * An empty URL or unopened image store reports (url, null) to the callback at once on the
     * calling thread. Otherwise a LoadTask is handed to TaskExecutor.
     */
    public void loadAsync(String url, int size, LoadCallback callback) {
        if (TextUtils.isEmpty(url) || imageCache == null) {
            if (callback != null) {
                callback.onResult(url, null);
            }
            return;
        }
        LoadTask task = new LoadTask(url, size, callback);
        TaskExecutor.execute(task);
    }

    public void load(String url, int size, LoadCallback callback) {
        // The task runs when the URL is non-empty and the image store is open, or whenever
        // callback is null. Only a non-null callback with nothing to load gets (url, null)
        // directly.
        if (!TextUtils.isEmpty(url) && imageCache != null || callback == null) {
            LoadTask task = new LoadTask(url, size, callback);
            TaskExecutor.execute(task);
            return;
        }
        callback.onResult(url, null);
    }

    /**
     * Returns {width, height} of the cached image, or null when the key is empty, the store is
     * closed, the entry is absent or reading fails.
     */
    public int[] getBitmapSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (imageCache == null) {
            Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 12));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int[] size = null;

        try {
            String hash = hashKey(key);
            snapshot = imageCache.get(hash);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding reads just the header into options and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                size = new int[2];
                size[0] = options.outWidth;
                size[1] = options.outHeight;
                return size;
            }
        } catch (Exception e) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 212) + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 74) + e.getMessage());
            }

            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 7) + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Returns the whole value 0 of the hashed image entry as bytes. Any failure, including a
     * missing entry, ends in the catch and gives null.
     */
    public byte[] readBytes(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream bos = null;

        try {
            String hash = hashKey(key);
            snapshot = imageCache.get(hash);
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                bos = new ByteArrayOutputStream();
                // The buffer is sized to the stored length, so one read usually fills it. A
                // zero-length entry reads 0 bytes and returns an empty array.
                int bucketSize = (int) snapshot.getLength(0);
                byte[] bucket = new byte[bucketSize];
                inputStream.mark(bucketSize);
                int readSize = 0;
                while ((readSize = inputStream.read(bucket, 0, bucketSize)) > 0) {
                    bos.write(bucket, 0, readSize);
                }
                bos.flush();
                return bos.toByteArray();
            }
        } catch (Exception e) {
            Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 198) + e.getMessage());
        } finally {
            // Closes the snapshot, the copy buffer and the stream separately, so a failure closing
            // one does not keep the others open.
            StreamUtils.closeQuietly(snapshot);
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 58) + e.getMessage());
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 183) + e.getMessage());
            }


        }
        return null;
    }

    /**
     * Returns the stream's available() count, taken before any byte is read. Gives -1 for an empty
     * key, an unopened store, an absent entry or an error.
     */
    public int getCachedLength(String key) {
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;

        try {
            if (TextUtils.isEmpty(key)) {
                return -1;
            }

            if (imageCache != null) {
                snapshot = imageCache.get(hashKey(key));
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        return inputStream.available();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, StringDecryptor.decrypt2(new byte[]{}, 165) + e.getMessage());
        } finally {
            try {
                StreamUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception ex) {
                Logger.error(TAG, StringDecoder.decode(new byte[]{}, 248) + ex.getMessage());
            }
        }
        return -1;
    }

    /**
     * Returns a path built from the app cache directory, fixed segments and the URL's hash, but
     * only when the text store has that entry; otherwise "".
     */
    public String getTextPath(Context context, String url) {
        if (hasTextEntry(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptor.decrypt2(new byte[]{}, 155)
                        + StringDecryptor.decrypt2(new byte[]{}, 76) + hashKey(url) + StringDecryptor.decrypt2(new byte[]{}, 151);
            } catch (Exception e) {
                Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 39) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Returns a new list of the URLs with no image entry, in input order and with duplicates kept.
     * Null or empty input gives null, not an empty list.
     */
    public ArrayList<String> filterUncached(ArrayList<String> imgUrls) {
        if (imgUrls != null && !imgUrls.isEmpty()) {
            ArrayList<String> result = new ArrayList<String>();
            for (String item : imgUrls) {
                if (!hasImageEntry(item)) {
                    result.add(item);
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Picks an inSampleSize for decodeBitmap from the stored image's bounds. For 1080x1920 with
     * max 300x800, floor(3.6)=3 and floor(2.4)=2, so it returns 2. A zero limit counts as 1 on its
     * side.
     */
    public int calculateSampleSize(String key, float maxWidth, float maxHeight) {
        // If both limits are zero, or the key is empty, no scaling is needed and 1 is returned.
        if (!TextUtils.isEmpty(key) && (maxWidth != 0 || maxHeight != 0)) {
            if (imageCache == null) {
                Logger.warn(ResourceCache.TAG, StringDecryptor.decrypt2(new byte[]{}, 33));
                return 1;
            } else {
                int sampleSize = 1;
                DiskLruCache.Snapshot snapshot = null;
                InputStream stream = null;
                try {
                    String hash = hashKey(key);
                    snapshot = imageCache.get(hash);
                    if (snapshot != null) {
                        stream = snapshot.getInputStream(0);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(stream, null, options);
                        int widthSample = maxWidth == 0 ? 1 : (int) Math.floor((float) options.outWidth / maxWidth);
                        int heightSample = maxHeight == 0 ? 1 : (int) Math.floor((float) options.outHeight / maxHeight);
                        // Taking the smaller ratio keeps the decoded image at least as large as
                        // the limit on both sides.
                        sampleSize = Math.min(widthSample, heightSample);
                        // Results of 1 or less, such as an image smaller than the limit, fall
                        // through and return 1.
                        if (sampleSize > 1) {
                            return sampleSize;
                        }
                    }
                } catch (Exception e) {
                    Logger.warn(ResourceCache.TAG, StringDecoder.decode(new byte[]{}, 228) + e.getMessage());
                } finally {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Exception ex) {
                        Logger.warn(ResourceCache.TAG, StringDecryptor.decrypt2(new byte[]{}, 235) + ex.getMessage());
                    }

                    try {
                        if (snapshot != null) {
                            snapshot.close();
                        }
                    } catch (Exception ex) {
                        Logger.warn(ResourceCache.TAG, StringDecoder.decode(new byte[]{}, 27) + ex.getMessage());
                    }

                }
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Decodes the cached image, subsampled when sampleSize is above 1, for example 2 halves width
     * and height. Returns null when absent or undecodable.
     */
    public Bitmap decodeBitmap(String key, int sampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (imageCache == null) {
            Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 22));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream stream = null;
        Bitmap bitmap = null;

        try {
            String hash = hashKey(key);
            snapshot = imageCache.get(hash);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    stream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                } else {
                    stream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 74) + e.getMessage());
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception ex) {
                Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 207) + ex.getMessage());
            }

            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception ex) {
                Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 241) + ex.getMessage());
            }
        }

        return bitmap;
    }

    /**
     * Full-size decode of the cached image with default options; null for an empty key, an
     * unopened store, an absent entry or data that does not decode.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (imageCache == null) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 100));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream stream = null;
        Bitmap bitmap = null;

        try {
            String hash = hashKey(key);
            snapshot = imageCache.get(hash);
            if (snapshot != null) {
                stream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(stream);
            }
        } catch (Exception e) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 37) + e.getMessage());
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception ex) {
                Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 236) + ex.getMessage());
            }

            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception ex) {
                Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 58) + ex.getMessage());
            }
        }

        return bitmap;

    }

    /**
     * Same pattern as getTextPath, but checks the media store and uses its own path segments.
     */
    public String getMediaPath(Context context, String url) {
        if (hasMediaEntry(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptor.decrypt2(new byte[]{}, 77)
                        + StringDecoder.decode(new byte[]{}, 203)
                        + hashKey(url) + StringDecryptor.decrypt2(new byte[]{}, 152);
            } catch (Exception e) {
                Logger.warn(TAG, StringDecryptor.decrypt2(new byte[]{}, 105) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Opens the store selected by cacheType in a folder under the app cache directory. A failure
     * is only logged, leaving that field null.
     */
    private void openCache(int cacheType, Context context, String uniqueName, int appVersion, int valueCount, long maxSize) {
        // uniqueName is appended with no separator inserted, so it must carry any separator
        // itself.
        String dir = context.getCacheDir().getAbsolutePath() + uniqueName;

        File cacheDir = new File(dir);
        if (!cacheDir.exists()) {
            // mkdir creates only the last folder level; the check below skips opening if that
            // fails.
            cacheDir.mkdir();
        }
        try {
            if (cacheDir.exists()) {
                if (cacheType == 1) {
                    imageCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (cacheType == 2) {
                    textCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (cacheType == 3) {
                    mediaCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (cacheType == 4) {
                    this.cacheDir = cacheDir;
                    this.fileIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            Logger.warn(ResourceCache.getTag(), key + StringDecryptor.decrypt2(new byte[]{}, 146) + oldValue + StringDecoder.decode(new byte[]{}, 223) + newValue);
                            if (evicted) {
                                FileUtils2.deleteInBackground(oldValue);
                            }
                        }
                    };
                    // Reloads folders from earlier runs into the index. If there are more than 50,
                    // the LruCache evicts and deletes the earliest-inserted ones, and listFiles
                    // gives no order guarantee.
                    for (File file : cacheDir.listFiles()) {
                        fileIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 37) + e.getMessage());
        } catch (Exception e) {
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 205) + e.getMessage());
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Holder idiom: the instance is built when this class is first initialized, which the JVM does
     * once, even across threads.
     */
    public static class InstanceHolder {
        private static final ResourceCache instance = new ResourceCache();

        public static ResourceCache getInstance() {
            return instance;
        }
    }

}
