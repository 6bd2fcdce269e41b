/*
 * Reads a cached image file on a background task and hands the decoded bitmap to one listener. The
 * file path is looked up in the loader's memory cache under the key. A successful decode is posted
 * to the main thread. A missing file, a failed decode or an exception calls onError directly on
 * the thread running the task.
 */
package app.imageloader.cache;

import app.asset.Logger;
import app.asset.MainThreads;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.task.Task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class DiskLoadTask extends Task {


    private final ImageLoader imageLoader;
    private final String key;
    private final ImageLoader.LoadListener listener;

    public DiskLoadTask(ImageLoader imageLoader, String key, ImageLoader.LoadListener listener) {
        this.imageLoader = imageLoader;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void execute() {
        // The memory cache maps a key to a file path. loadFromDisk submits this task only after
        // finding a non-null entry, but an eviction before this line would pass null to File and
        // throw outside the try.
        File file = new File((String) ImageLoader.getMemoryCache(imageLoader).get(key));
        if (file.exists()) {
            try {
                // The path is read from the cache again at each use rather than kept from the line
                // above.
                Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 177), StringDecryptor.decrypt2(new byte[]{}, 231) + ImageLoader.getMemoryCache(imageLoader).get(key));
                Bitmap bitmap = BitmapFactory.decodeFile((String) ImageLoader.getMemoryCache(imageLoader).get(key));
                Logger.debug(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 62) + (bitmap == null));
                if (bitmap != null) {
                    Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 41), StringDecryptor.decrypt2(new byte[]{}, 108) + bitmap.getByteCount() + StringDecryptor.decrypt2(new byte[]{}, 148) + ImageLoader.formatBytes(bitmap.getByteCount()));
                    MainThreads.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The catch keeps a throwing listener from escaping the posted
                            // Runnable and stopping the main thread's handler.
                            try {
                                listener.onBitmapLoaded(key, bitmap);
                            } catch (Throwable e){
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    listener.onError(key, StringDecryptor.decrypt2(new byte[]{}, 18));
                }
                return;
            } catch (Throwable e){
                listener.onError(key, StringDecryptor.decrypt2(new byte[]{}, 18));
                e.printStackTrace();
            }
        } else {
            listener.onError(key, StringDecoder.decode(new byte[]{}, 229));

        }
    }
}
