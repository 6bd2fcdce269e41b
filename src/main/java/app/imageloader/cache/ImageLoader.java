/*
 * Downloads images with OkHttp, stores them as files in a private app directory and delivers
 * decoded bitmaps to listeners. memoryCache maps a url to the path of its stored file, and
 * pendingRequests groups the listeners waiting on the same url so one download serves them all.
 * loadImage picks one of three routes: read the stored file through DiskLoadTask, join a running
 * download, or start a new one. The response callback either stores the raw bytes or decodes with
 * a sample size and recompresses. deliverBitmap and deliverError then pass the result to each
 * waiting listener on the main thread and drop the pending entry.
 */
package app.imageloader.cache;

import app.asset.DigestUtils;
import app.asset.Logger;
import app.asset.MainThreads;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.singleton.SingletonBase;
import app.task.BackgroundExecutor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader extends SingletonBase {

    /**
     * Maps a url to the listeners waiting for its download. loadImage adds the entry before the
     * request starts, and the delivery Runnables remove it on the main thread. Because the value
     * is a set, the same listener added twice is notified once. CopyOnWriteArraySet lets the main
     * thread iterate while network threads add.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<LoadListener>> pendingRequests = new ConcurrentHashMap<>();
    /**
     * sizeOf is not overridden, so the limit of 500 counts entries, not bytes. prepareCacheDir
     * treats an empty cache as a sign that the files on disk can't be matched to urls.
     */
    public LruCache<String, String> memoryCache = new LruCache<>(500);
    public OkHttpClient client = new OkHttpClient();

    @Deprecated
    public ImageLoader() {
        new LruCache<String, String>(500);
    }

    public static ImageLoader getDefault() {
        return (ImageLoader) getInstance(ImageLoader.class);
    }

    public void loadWithSize(Context context, String url, int size, LoadListener listener) {
        loadImage(context, url, listener);
    }

    public void loadThumbnail(Context context, String url, LoadListener listener) {
        loadWithSize(context, url, 2, listener);
    }

    /**
     * Writes data to a file in the private directory, named by DigestUtils.digest2 of the url. The
     * path is recorded in memoryCache only after write, flush and close all succeed. An
     * IOException is only logged and leaves the url without an entry.
     */
    public final void saveToDisk(Context context, String url, byte[] data) {
        File cacheDir = context.getDir(StringDecryptor.decrypt2(new byte[]{}, 135), Context.MODE_PRIVATE);
        prepareCacheDir(cacheDir);
        try {
            String hash = DigestUtils.digest2(url);
            File file = new File(cacheDir.getAbsolutePath(), hash);
            Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 77) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 129), StringDecryptor.decrypt2(new byte[]{}, 209) + formatSize(file.length()));
            fos.flush();
            fos.close();
            memoryCache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 172) + e.getMessage());
        }
    }

    /**
     * Needs both a path entry and a file that still decodes. A deleted or unreadable file makes
     * this false, so loadImage downloads again. The check decodes the whole file just to test it.
     */
    public final boolean isCached(String url) {
        return memoryCache.get(url) != null && BitmapFactory.decodeFile(memoryCache.get(url)) != null;
    }

    // Creates the cache directory, or empties it when nothing is cached in memory yet
    public final void prepareCacheDir(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else if (memoryCache.size() == 0) {
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Uses find rather than matches, so a single match anywhere in param is enough. The pattern is
     * compiled again on every call.
     */
    public boolean needsEncoding(String param) {
        Pattern pattern = Pattern.compile(StringDecryptor.decrypt2(new byte[]{}, 194));
        Matcher matcher = pattern.matcher(param);
        return matcher.find();
    }

    /**
     * With no path entry, the error reaches the listener synchronously on the caller's thread.
     * Otherwise DiskLoadTask reads the file on BackgroundExecutor. Either way pendingRequests is
     * bypassed.
     */
    public final void loadFromDisk(String id, LoadListener listener) {
        if (memoryCache == null || memoryCache.get(id) == null) {
            listener.onError(id, StringDecoder.decode(new byte[]{}, 77));
        } else {
            BackgroundExecutor.getInstance().submit(new DiskLoadTask(this, id, listener));
        }
    }

    public void loadImage(Context context, String url, LoadListener listener) {
        if (isCached(url)) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 26) + url);
            loadFromDisk(url, listener);
        } else if (pendingRequests.containsKey(url)) {
            // A download for this url is already running; the listener waits for it
            Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 164), StringDecryptor.decrypt2(new byte[]{}, 195) + url);
            // The entry may have been removed by a delivery between containsKey and get. In that
            // case a new set is stored for this listener.
            CopyOnWriteArraySet<LoadListener> arraySet = pendingRequests.get(url);
            if (arraySet == null) {
                arraySet = new CopyOnWriteArraySet<>();
                pendingRequests.put(url, arraySet);
            }
            arraySet.add(listener);
        } else {
            // The set is stored before the request is sent, so calls that arrive during the
            // download take the joining branch above.
            CopyOnWriteArraySet<LoadListener> arraySet = new CopyOnWriteArraySet<>();
            arraySet.add(listener);
            pendingRequests.put(url, arraySet);
            try {
                String finalUrl = url;
                // lastIndexOf returns -1 when the separator is missing, and adding 1 makes that 0,
                // so the branch below runs only when the separator is found. For example, a
                // separator at index 20 gives 21, and substring(21) is the last segment.
                int lastSlashIndex = url.lastIndexOf(StringDecryptor.decrypt2(new byte[]{}, 126)) + 1;
                if (lastSlashIndex > 0) {
                    String encodedFileName = url.substring(lastSlashIndex);
                    boolean needEncode = this.needsEncoding(encodedFileName);
                    if (needEncode) {
                        // Only the last segment is encoded, which leaves the scheme, host and path
                        // before it unchanged.
                        encodedFileName = URLEncoder.encode(encodedFileName, StringDecryptor.decrypt2(new byte[]{}, 171));
                    }
                    finalUrl = url.substring(0, lastSlashIndex) +
                            encodedFileName;
                }
                Request request = new Request.Builder()
                        .get()
                        .url(finalUrl)
                        .build();
                Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 251) + url);
                Logger.debug(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 174) + finalUrl);
                // enqueue runs both callbacks on OkHttp's worker threads, so all decoding and file
                // writing below happens off the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The failure reaches every listener waiting on the url through
                        // deliverError.
                        notifyError(ImageLoader.this, url, StringDecryptor.decrypt2(new byte[]{}, 228) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        byte[] data;
                        try {
                            // The whole body is read into memory. A null body throws here and is
                            // reported through the catch at the end.
                            data = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode fills outWidth and outHeight without allocating
                            // pixels, and calculateInSampleSize needs those values.
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream baisPre = new ByteArrayInputStream(data);
                            BitmapFactory.decodeStream(baisPre, null, options);
                            baisPre.close();
                            int targetLength = 81920;
                            // Integer division makes this negative only under 81920 bytes. For
                            // example, 50000 bytes gives 0 - 1 = -1 and 200000 bytes gives 2 - 1 =
                            // 1.
                            int dataPercent = (data.length / targetLength) - 1;
                            int useSize = -1;
                            // With reqWidth -1 this becomes ceil(sqrt(pixels / 262144)), rounded
                            // up. A 2000x1500 image gives ceil(sqrt(11.44)) = 4, while anything up
                            // to 262144 pixels gives 1.
                            int sampleSize = calculateInSampleSize(options, useSize, 262144);
                            options.inSampleSize = sampleSize;
                            if (sampleSize > 1) {
                                // Sampling by s cuts the pixel count by s squared, so the byte
                                // estimate is scaled the same way. For example, 400000 bytes with
                                // sampleSize 2 gives 100000 / 81920 - 1 = 0.
                                int i = sampleSize * sampleSize;
                                dataPercent = (data.length / i / targetLength) - 1;
                            }
                            Logger.debug(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 138) + formatBytes(data.length));

                            if (dataPercent > 1) {
                                Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 183), StringDecryptor.decrypt2(new byte[]{}, 29) + options.inSampleSize);
                            }

                            // Must be reset before the full decode below, or that decode would
                            // again return only bounds and a null bitmap.
                            options.inJustDecodeBounds = false;

                            // Small image: the downloaded bytes are cached as they are
                            if (sampleSize < 2 && dataPercent < 0) {
                                Logger.debug(StringDecoder.decode(new byte[]{}, 109), StringDecryptor.decrypt2(new byte[]{}, 161));
                                writeToDisk(ImageLoader.this, context, url, data);
                                Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 137), StringDecryptor.decrypt2(new byte[]{}, 238) + memoryCache.get(url));
                                // If saveToDisk failed there is no entry, and new File(null)
                                // throws a NullPointerException that the outer catch reports as an
                                // error.
                                File file = new File(memoryCache.get(url));
                                Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 225), file.exists() + StringDecoder.decode(new byte[]{}, 98) + memoryCache.get(url) + StringDecoder.decode(new byte[]{}, 0) + file.getTotalSpace());
                                if (BitmapFactory.decodeFile(memoryCache.get(url)) == null) {
                                    Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 210), StringDecryptor.decrypt2(new byte[]{}, 103));
                                    decodeBitmap(data);
                                }
                                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                                // The listeners receive this full-size decode of the downloaded
                                // bytes, not the stored file.
                                Bitmap bitmap2 = BitmapFactory.decodeStream(byteArrayInputStream);
                                byteArrayInputStream.close();
                                if (bitmap2 != null) {
                                    notifyBitmap(ImageLoader.this, url, bitmap2);
                                    return;
                                } else {
                                    // As a fallback, Glide fetches the url again. get() blocks
                                    // this OkHttp thread until Glide finishes, and any failure
                                    // falls through to the error below.
                                    Future<Bitmap> future = Glide.with(context).asBitmap().load(url).submit();
                                    bitmap2 = null;
                                    try {
                                        bitmap2 = future.get();
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                    if (bitmap2 != null) {
                                        notifyBitmap(ImageLoader.this, url, bitmap2);
                                        return;
                                    }
                                }
                                notifyError(ImageLoader.this, url, StringDecryptor.decrypt2(new byte[]{}, 185));
                                return;

                            }

                            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                            // The decode uses the sample size computed above, so the resulting
                            // bitmap is smaller by that factor on each side.
                            Bitmap bitmap = BitmapFactory.decodeStream(byteArrayInputStream, null, options);
                            byteArrayInputStream.close();

                            if (bitmap != null) {
                                Logger.debug(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 242));
                                // The file receives the recompressed bytes. The listeners get the
                                // sampled bitmap decoded above, not the bitmap that
                                // compressAndSaveTo returns.
                                compressAndSaveTo(ImageLoader.this, context, 90, url, bitmap);
                                if (bitmap != null) {
                                    notifyBitmap(ImageLoader.this, url, bitmap);
                                    return;
                                }
                            }
                            notifyError(ImageLoader.this, url, StringDecryptor.decrypt2(new byte[]{}, 185));
                        } catch (Throwable t) {
                            t.printStackTrace();
                            notifyError(ImageLoader.this, url, StringDecryptor.decrypt2(new byte[]{}, 195) + t.getMessage());
                        }
                    }
                });
            } catch (Throwable t) {
                // Request.Builder.url throws on a url it can't parse. Because the pending entry
                // was already stored, deliverError finds it and notifies the caller.
                deliverError(url, StringDecryptor.decrypt2(new byte[]{}, 101) + t.getMessage());
            }
        }
    }

    /**
     * Callbacks from deliverBitmap and deliverError run on the main thread. The error calls in
     * loadFromDisk and DiskLoadTask run on the caller's thread or the executor thread.
     */
    public interface LoadListener {
        void onBitmapLoaded(String id, Bitmap bitmap);

        void onError(String id, String error);
    }

    /**
     * The set is looked up again inside the Runnable because listeners may have joined or the
     * entry changed before the post runs.
     */
    public final void deliverBitmap(String id, Bitmap bitmap) {
        if (this.pendingRequests.containsKey(id)) {
            MainThreads.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadListener> arraySet = ImageLoader.this.pendingRequests.get(id);
                    if (arraySet != null && arraySet.size() > 0) {
                        // Every listener gets its own copy; the original is recycled afterwards
                        for (LoadListener listener : arraySet) {
                            try {
                                // Each listener gets a mutable RGB_565 copy, which drops any
                                // alpha, so recycling the source later leaves their bitmaps
                                // intact. copy may return null, and that case is reported as an
                                // error.
                                Bitmap newBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (newBitmap != null) {
                                    listener.onBitmapLoaded(id, newBitmap);
                                } else {
                                    listener.onError(id, StringDecryptor.decrypt2(new byte[]{}, 221));
                                }
                            } catch (Exception e) {
                                listener.onError(id, StringDecryptor.decrypt2(new byte[]{}, 227));
                            }
                        }
                        // Clearing the set and then removing the entry means the next loadImage
                        // for this url uses the disk cache or starts a fresh download.
                        arraySet.clear();
                        // All listeners hold copies by this point, so the source is recycled. It
                        // can't be drawn afterwards.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removePending(ImageLoader.this, id);
                }
            });
        }
    }

    public final void deliverError(String id, String error) {
        if (pendingRequests.containsKey(id)) {
            MainThreads.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadListener> arraySet = pendingRequests.get(id);
                    if (arraySet != null && arraySet.size() > 0) {
                        for (LoadListener listener : arraySet) {
                            listener.onError(id, error);
                        }
                        arraySet.clear();
                    }
                    removePending(ImageLoader.this, id);
                }
            });
        }
    }

    /**
     * Opaque bitmaps are stored as JPEG and bitmaps with alpha as PNG. The result is written by
     * saveToDisk, and the returned bitmap may be a new, smaller decode from the PNG branch.
     */
    public final Bitmap compressAndSave(Context context, int quality, String url, Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (!bitmap.hasAlpha()) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 37), StringDecryptor.decrypt2(new byte[]{}, 245));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Lowers the JPEG quality in steps of 5 until the data fits into 80 KB
                while ((byteArrayOutputStream.toByteArray().length > 81920 && quality > 5) || quality == 90) {
                    // The == 90 term makes the first pass run while the stream is still empty. For
                    // example, quality 90 gives 120000 bytes and sets quality to 85, and the pass
                    // at 85 gives 75000 bytes and stops the loop. The lowest quality ever
                    // compressed is 10.
                    byteArrayOutputStream.reset();
                    bitmap.compress(format, quality, byteArrayOutputStream);
                    quality -= 5;
                }
            } else {
                Logger.debug(StringDecoder.decode(new byte[]{}, 10), StringDecryptor.decrypt2(new byte[]{}, 169));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                // PNG is lossless, so Android ignores the quality value for this format.
                bitmap.compress(format, quality, byteArrayOutputStream);
                if (byteArrayOutputStream.toByteArray().length > 81920) {
                    Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 78) + formatSize(byteArrayOutputStream.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    int useSize = -1;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                    // A pixel limit of 65536 gives ceil(sqrt(pixels / 65536)), rounded up. For
                    // example, 1000x800 gives ceil(3.49) = 4, so the image is decoded at 250x200.
                    options.inSampleSize = calculateInSampleSize(options, useSize, 65536);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                    byteArrayOutputStream.reset();
                    bitmap.compress(format, quality, byteArrayOutputStream);
                }
            }
            // This runs for both formats. It overwrites any file already stored for this url and
            // updates memoryCache.
            saveToDisk(context, url, byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void removePending(ImageLoader loader, String id) {
        loader.removePendingRequest(id);
    }

    public final void removePendingRequest(String id) {
        pendingRequests.remove(id);
    }

    public static void writeToDisk(ImageLoader loader, Context context, String url, byte[] data) {
        loader.saveToDisk(context, url, data);
    }

    public static ConcurrentHashMap getPendingRequests(ImageLoader loader) {
        return loader.pendingRequests;
    }

    /**
     * The LruCache comes back as a raw type, which is why DiskLoadTask casts its values to String.
     */
    public static LruCache getMemoryCache(ImageLoader loader) {
        return loader.memoryCache;
    }

    public static void notifyError(ImageLoader loader, String id, String error) {
        loader.deliverError(id, error);
    }

    public static void notifyBitmap(ImageLoader loader, String id, Bitmap bitmap) {
        loader.deliverBitmap(id, bitmap);
    }

    public static Bitmap compressAndSaveTo(ImageLoader loader, Context context, int quality, String url, Bitmap bitmap) {
        return loader.compressAndSave(context, quality, url, bitmap);
    }

    // Rounds up to a power of two up to 8, above that to a multiple of 8
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
        if (inSampleSize <= 8) {
            // Values up to 8 round up to the next power of two. For example, 3 becomes 4 and 5
            // becomes 8, while 0 or 1 stays 1.
            int thi = 1;
            while (thi < inSampleSize) {
                thi <<= 1;
            }
            inSampleSize = thi;
        } else {
            // Values above 8 round up to a multiple of 8. For example, 9 becomes 16 and 17 becomes
            // 24.
            inSampleSize = (inSampleSize + 7) / 8 * 8;
        }
        return inSampleSize;
    }

    /**
     * Decodes at full resolution with default options and returns null if the bytes aren't an
     * image.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream is = new ByteArrayInputStream(data);
        SoftReference<Bitmap> wr = new SoftReference<>(BitmapFactory.decodeStream(is, null, options));
        Bitmap bitmap = wr.get();
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String formatBytes(long bytes) {
        return formatSize(bytes);
    }

    /**
     * The thresholds are powers of 1024. For example, 1536 bytes is formatted as 1.5 with the
     * second suffix. Zero returns a fixed string, and negative values fall into the under-1024
     * branch.
     */
    public static String formatSize(long bytes) {
        DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt2(new byte[]{}, 78));
        if (bytes == 0) {
            return StringDecryptor.decrypt2(new byte[]{}, 91);
        } else if (bytes < 1024) {
            return df.format((double) bytes) + StringDecoder.decode(new byte[]{}, 135);
        } else if (bytes < 1024 * 1024L) {
            return df.format(bytes / 1024.0) + StringDecryptor.decrypt2(new byte[]{}, 124);
        } else if (bytes < 1024 * 1024L * 1024) {
            return df.format(bytes / (1024.0 * 1024.0)) + StringDecryptor.decrypt2(new byte[]{}, 172);
        } else {
            return df.format(bytes / (1024.0 * 1024.0 * 1024.0)) + StringDecryptor.decrypt2(new byte[]{}, 90);
        }
    }

    // A value of -1 leaves the width or the pixel limit out of the calculation
    public static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        double w = options.outWidth;
        double h = options.outHeight;
        int initialSize;
        if (reqHeight == -1) {
            initialSize = 1;
        } else {
            // This is the sample size that brings the pixel count under reqHeight. For example,
            // 1024x512 over 262144 gives ceil(sqrt(2)) = 2.
            initialSize = (int) Math.ceil(Math.sqrt(w * h / reqHeight));
        }
        int upperBound;
        if (reqWidth == -1) {
            upperBound = 128;
        } else {
            // reqWidth acts as a minimum side length, and the smaller of the two quotients bounds
            // the sample size.
            upperBound = (int) Math.min(Math.floor(w / reqWidth), Math.floor(h / reqWidth));

        }
        // With reqWidth -1, as in every call in this class, the result equals initialSize whether
        // or not it exceeds 128.
        if (upperBound < initialSize) {
            return initialSize;
        }
        if ((reqHeight == -1) && (reqWidth == -1)) {
            return 1;
        } else if (reqWidth == -1) {
            return initialSize;
        } else {
            return upperBound;
        }
    }
}
