/*
 * Turns download requests into one-off WorkManager jobs run by DownloadWorker, and relays
 * TaskEvents back to per-task callbacks. schedule records the url's repeat and restartable flags
 * and fills in a key, then calls enqueue. enqueue derives the target file and a numeric id from a
 * hash of the url, replaces any task already under that id, and queues work named and tagged with
 * the id. TaskEvents posted on EventBus reach onMessageEvent, which looks up the callback by
 * taskId. State lives in four maps on one shared instance: requests and callbacks keyed by id, and
 * two flag maps keyed by url, which cancel(url) clears together.
 */
package app.download.worker;

import app.asset.Logger;
import app.asset.PrefsStore;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.system.SystemPropertyReader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskScheduler {

    public static TaskScheduler instance;
    public Context context;
    //请求的HashMap集合(保存请求的惟一标记和任务请求)
    public HashMap<Long, TaskRequest> requests;
    //请求的HashMap集合(保存请求的地址与请求是否需要缓存的标记)
    public HashMap<String, Boolean> cacheFlags;
    //请求的HashMap集合(保存请求的地址与请求是否需要失败重试的标记)
    public HashMap<String, Boolean> resumeFlags;
    //请求的HashMap集合(保存请求的惟一标记与其回调)
    public HashMap<Long, TaskCallback> callbacks;

    public TaskScheduler(Context context) {
        //任务所处的上下文
        this.context = context;
        //构建一个请求的池子
        requests = new HashMap<>();
        cacheFlags = new HashMap<>();
        resumeFlags = new HashMap<>();
        callbacks = new HashMap<>();
        // Registration is what routes every posted TaskEvent to onMessageEvent on this instance.
        EventBus.getDefault().register(this);
    }

    public static TaskScheduler getInstance(Context context) {
        // The context from the first call is kept; later calls return the same instance and ignore
        // their argument.
        if (instance == null) {
            instance = new TaskScheduler(context);
        }
        return instance;
    }

    /**
     * 获取下载的缓存路径
     */
    public final String getCacheRoot(@NonNull Context context) {

        StringBuilder buffer = new StringBuilder();
        File cache = context.getExternalCacheDir();

        // getExternalCacheDir returns null when shared storage is unavailable, so the app-private
        // cache directory is used instead.
        if (cache == null) {//没有外部缓存目录时使用内部缓存目录
            buffer.append(context.getCacheDir().getPath());
        } else {
            buffer.append(cache.getPath());
        }
        // The same fixed suffix follows either root.
        buffer.append(StringDecoder.decode(new byte[]{}, 88));

        return buffer.toString();
    }

    /**
     * 取消某个请求任务
     *
     * @param url
     */
    public void cancel(String url) {

        // Only IllegalArgumentException is caught and ignored; any other exception reaches the
        // caller.
        try {
            // Stays 0 when no tracked request has this url, and the steps below then act on id 0.
            long id = 0;
            //查找地址对应的任务标识
            if (requests != null) {
                // Linear scan over tracked requests; the first one whose url equals the argument
                // supplies the id.
                for (Long key : requests.keySet()) {
                    String requestUrl = TaskRequest.getUrl(requests.get(key));
                    if (!TextUtils.isEmpty(requestUrl) && url.equals(requestUrl)) {
                        id = key;
                        break;
                    }
                }
            }
            // For a url scheduled with restartable set, its entry is also removed from the
            // SystemPropertyReader store before the work is cancelled.
            if (resumeFlags != null && resumeFlags.containsKey(url)) {
                if (resumeFlags.get(url)) {
                    SystemPropertyReader.getInstance(context).remove(url);
                }
            }
            //结束任务
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));

            //移除回调
            if (callbacks != null && callbacks.containsKey(id)) {
                // Once the callback is gone, onMessageEvent drops any later event for this id.
                callbacks.remove(id);
            }
            //清除掉请求
            if (requests != null && requests.containsKey(id)) {
                requests.remove(id);
            }
            //清除掉是否需要缓存任务
            if (cacheFlags != null && cacheFlags.containsKey(url)) {
                // Both flag maps are keyed by url, not by id, so they are cleared with the url
                // argument.
                cacheFlags.remove(url);
            }
            if (resumeFlags != null && resumeFlags.containsKey(url)) {
                resumeFlags.remove(url);
            }

        } catch (IllegalArgumentException e) {

        }

    }

    /**
     * 设置任务回调
     *
     * @param id
     * @param callback
     */
    public void setCallback(long id, TaskCallback callback) {
        // Replaces any earlier callback for the id. enqueue and cancelTask both remove callbacks,
        // so register after schedule has returned the id.
        callbacks.put(id, callback);
    }

    /**
     * 队列任务
     *
     * @param request 任务请求
     * @return long 任务的惟一标识
     */
    public final long enqueue(TaskRequest request) {
        /**
         * 参数说明：
         * 1、url 任务的地址
         * 2、path 任务的缓存的地址
         * 3、id 任务的惟一标识为后续任务通过id来控制
         * 4、priority 任务的优先级
         * 5、restartable 是否是可重写的
         * 6、retrys 重试的次数
         * 7、repeat 是否重复
         * 8、key 设置的任务缓存的惟一标示
         * 9、extra 附加信息
         */
        String key = TaskRequest.getRequestKey(request);
        String group = TaskRequest.getGroup(request);
        //获取任务的请求地址
        String url = TaskRequest.getUrl(request);
        String fileName = "";
        //文件名称
        if (url.indexOf(StringDecoder.decode(new byte[]{}, 252)) != -1) {
            // If the string passed to lastIndexOf is absent, lastIndexOf returns -1 and
            // substring(0) keeps the whole url as the name.
            fileName = url.substring(url.lastIndexOf(StringDecryptor.decrypt2(new byte[]{}, 53)) + 1);
            //截取地址最后一段作为名称
        } else {
            // A url without the marker gets an empty name, so the file path becomes just the
            // target directory.
            fileName = "";
        }
        if (fileName.contains(StringDecoder.decode(new byte[]{}, 232))) {
            // replaceAll treats its first argument as a regular expression and deletes every match
            // from the name.
            fileName = fileName.replaceAll(StringDecryptor.decrypt2(new byte[]{}, 138), "");
        }

        String fileLogger = StringDecryptor.decrypt2(new byte[]{}, 204) + fileName;
        Logger.d(StringDecoder.decode(new byte[]{}, 253), fileLogger);

        File file;
        // A non-empty group is the directory the file goes into; with the default empty group the
        // cache root is used.
        if (!TextUtils.isEmpty(group)) {
            file = new File(group, fileName);
        } else {
            file = new File(getCacheRoot(context), fileName);
        }
        // Creates the missing directory chain above the target file before the worker writes to
        // it.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        //惟一标示
        long id = (int) (SystemPropertyReader.getInstance(context).hash(url.getBytes()) & 0XFFFFFFFFL);

        // The id is the low 32 bits of the url hash read as a signed int. Equal urls therefore
        // give equal ids, and a masked value of 0xFFFFFFFF becomes -1. Scheduling a url that is
        // already tracked cancels the older work and its callback here.
        if (requests.containsKey(id)) {//任务已存在
            cancelTask(id);
        }

        // The request is stored before the work is built. The input Data carries the url, the
        // target path, the id and the request options to DownloadWorker. The id string serves as
        // both the work's tag and its unique name, which is what cancelTask and cancel match on.
        // ExistingWorkPolicy.KEEP would ignore this request while unfinished work of that name
        // remained, which is why an existing id is cancelled first.
        requests.put(id, request);

        //设置请求内容
        Data data = new Data.Builder()
                .putString(StringDecoder.decode(new byte[]{}, 33), url)
                .putString(StringDecryptor.decrypt2(new byte[]{}, 12), file.getPath())
                .putLong(StringDecryptor.decrypt2(new byte[]{}, 142), id)//任务ID.
                .putBoolean(StringDecoder.decode(new byte[]{}, 105), TaskRequest.isRestartable(request))
                .putInt(StringDecryptor.decrypt2(new byte[]{}, 228), TaskRequest.getPriority(request))
                .putInt(StringDecryptor.decrypt2(new byte[]{}, 209), TaskRequest.getRetries(request))
                .putBoolean(StringDecryptor.decrypt2(new byte[]{}, 38), TaskRequest.isRepeat(request))
                .putString(StringDecoder.decode(new byte[]{}, 176), key)
                .putString(StringDecryptor.decrypt2(new byte[]{}, 105), TaskRequest.getExtra(request))
                .build();
        //配置新的请求
        OneTimeWorkRequest taskRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(data).build();
        //添加请求到系统队列中
        WorkManager.getInstance(context)
                .enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP, taskRequest);

        //保存任务标识
        String taskId = String.valueOf(id);
        // Saves the id as a string through PrefsStore, passing the same fixed store and key
        // arguments on every call.
        PrefsStore.setString(StringDecryptor.decrypt2(new byte[]{}, 186), StringDecryptor.decrypt2(new byte[]{}, 223), taskId);
        return id;
    }

    /**
     * 取消某个任务
     *
     * @param id
     */
    public final void cancelTask(long id) {
        // Cancels by the tag that enqueue attached, then drops the callback; the entry in requests
        // and the url flags stay in place.
        WorkManager.getInstance(context)
                .cancelAllWorkByTag(String.valueOf(id));
        //移除回调
        if (callbacks != null && callbacks.containsKey(id)) {
            callbacks.remove(id);
        }
    }

    /**
     * 开启任务调度
     *
     * @param request 任务的请求
     * @return 任务的标记
     */
    public long schedule(TaskRequest request) {
        // Returns 0 for a null request without touching any map.
        long id = 0;
        if (request != null) {
            String k = TaskRequest.getUrl(request);
            // Flags are keyed by url, so scheduling the same url again overwrites them;
            // cancel(url) reads resumeFlags back.
            cacheFlags.put(k, TaskRequest.isRepeat(request));
            resumeFlags.put(k, TaskRequest.isRestartable(request));
            if (TextUtils.isEmpty(TaskRequest.getRequestKey(request))) {
                // A missing or empty key is replaced by the current time in milliseconds before
                // the request is enqueued.
                request.setKey(String.valueOf(System.currentTimeMillis()));
            }
            id = enqueue(request);
        }
        return id;
    }

    /**
     * EventBus delivers on the main thread; an event whose taskId has no callback is silently
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskEvent event) {

        if (event != null) {
            TaskCallback callback = callbacks.get(event.getTaskId());
            if (callback != null) {
                callback.onEvent(event);
            }
        }
    }

    /**
     * Options for one download, set through chainable setters and read by the scheduler through
     * static getters. The defaults are an empty group (the file goes under the cache root),
     * priority 1, retries 1 and an empty extra.
     */
    public static class TaskRequest {
        /**
         * 请求的惟一标记
         */
        public String requestKey;
        /**
         * 请求的URL
         */
        public String url;
        /**
         * 请求保存的位置
         */
        public String group = "";
        /**
         * 请求的优先级
         */
        public int priority = 1;
        /**
         * 是否可以重写的
         */
        public boolean restartable;
        /**
         * 重试的次数
         */
        public int retries = 1;
        /**
         * 是否是持久任务
         */
        public boolean repeat;

        public String extra = "";

        /**
         * 设置相关的请求对象
         *
         * @param url
         */
        public TaskRequest(String url) {
            // enqueue dereferences the url, so it must not be null.
            this.url = url;
        }

        /**
         * 设置优先级
         *
         * @param level
         * @return this
         */
        public TaskRequest setPriority(int level) {
            this.priority = level;
            return this;
        }

        /**
         * 设置请求的惟一标记
         *
         * @param key 请求的惟一标记
         * @return this
         */
        public TaskRequest setKey(String key) {
            this.requestKey = key;
            return this;
        }

        /**
         * 失败重试次数
         *
         * @param retries 重试次数
         * @return this
         */
        public TaskRequest setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        /**
         * 设置是否失败重试
         *
         * @param restartable true|false
         * @return this
         */
        public TaskRequest setRestartable(boolean restartable) {
            this.restartable = restartable;
            return this;
        }

        /**
         * 设置附加信息
         *
         * @return this
         */
        public TaskRequest setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 设置持久标记
         *
         * @param repeat 持久标记
         * @return this
         */
        public TaskRequest setRepeat(boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        public static boolean isRepeat(TaskRequest request) {
            return request.repeat;
        }

        public static int getRetries(TaskRequest request) {
            return request.retries;
        }

        public static String getGroup(TaskRequest request) {
            return request.group;
        }

        public static String getRequestKey(TaskRequest request) {
            return request.requestKey;
        }

        public static String getUrl(TaskRequest request) {
            return request.url;
        }

        public static boolean isRestartable(TaskRequest request) {
            return request.restartable;
        }

        public static int getPriority(TaskRequest request) {
            return request.priority;
        }

        public static String getExtra(TaskRequest request) {
            return request.extra;
        }
    }

    /**
     * 任务回调监听
     */
    public interface TaskCallback {

        /**
         * 回调事件
         *
         * @param event
         */
        void onEvent(TaskEvent event);
    }
}
