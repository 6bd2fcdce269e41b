/*
 * Buffers log lines in memory and writes them to a text file on a background thread, flushing
 * either when a count limit is reached or after a delay. Each logging call builds a WriteTask on
 * the caller's thread and hands it to a single-thread executor. WriteTask checks the file and adds
 * the entry to a list shared by all instances, then either schedules a delayed flush message on a
 * main-looper handler or flushes at once. The handler turns that message into flushAsync, which
 * queues a FlushTask on the same executor, so one instance's writes, flushes and deletes run one
 * at a time in submission order.
 */
package com.vivo.httpdns.log;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 提供了解析日志转存到文本中的能力。
 */
public final class FileLogger {
    /**
     * Captures the time in the constructor, which runs on the logging caller's thread. The written
     * time is therefore when the call was made, not when the entry reaches the file.
     */
    public static class LogEntry {

        private String level;
        private String tag;
        private String message;
        private Throwable throwable;
        private long timestamp;

        public LogEntry(String level, String tag, String message, Throwable throwable) {
            this.timestamp = System.currentTimeMillis();
            this.level = level;
            this.tag = tag;
            this.message = message;
            this.throwable = throwable;
        }
    }

    public class WriteTask implements Runnable {
        private LogEntry logEntry;

        public WriteTask(String level, String tag, String message, Throwable throwable) {
            this.logEntry = new LogEntry(level, tag, message, throwable);
        }

        /**
         * Runs on the executor. A null path, a path that exists but is not a file, or a file that
         * cannot be created turns enabled off. After that, this entry and every later one is
         * dropped, since nothing in the class sets enabled back to true.
         */
        @Override
        public void run() {
            // 条件检查
            if (FileLogger.this.logFile == null) {
                FileLogger.this.enabled = false;
            } else {
                if (FileLogger.this.logFile.exists()) {
                    if (!FileLogger.this.logFile.isFile()) {
                        FileLogger.this.enabled = false;
                    }
                } else {
                    try {
                        if (!FileLogger.this.logFile.exists()) {
                            if (!FileLogger.this.logFile.createNewFile()) {
                                FileLogger.this.enabled = false;
                            }
                        }
                    } catch (Exception e) {
                        FileLogger.this.enabled = false;
                    }
                }
            }

            if (!FileLogger.this.enabled) {
                return;
            }

            FileLogger.pendingEntries.add(logEntry);

            // With the default limit of 32, entries 1 to 31 each make sure one delayed flush is
            // pending. The 32nd entry cancels that flush and writes the whole list at once on this
            // thread.
            if (FileLogger.pendingEntries.size() < FileLogger.this.maxEntries) {
                // The handler is static and created lazily, so its flush messages go to whichever
                // instance first created it.
                if (FileLogger.handler == null) {
                    FileLogger.handler = new LogHandler(FileLogger.this);
                }
                if (!FileLogger.handler.hasMessages(MSG_FLUSH)) {
                    Message msg = FileLogger.handler.obtainMessage(MSG_FLUSH);
                    FileLogger.handler.sendMessageDelayed(msg, FileLogger.this.flushInterval);
                }
            } else {
                if (handler != null) {
                    FileLogger.handler.removeMessages(MSG_FLUSH);
                }
                new FlushTask().run();
            }

        }
    }

    public class FlushTask implements Runnable {

        @Override
        public void run() {
            int size = FileLogger.pendingEntries.size();
            if (size > 0) {
                PrintWriter printWriter = null;
                try {
                    // The second argument picks append mode only while the file is under
                    // maxFileSize. At or above it (5 MB by default), the file is truncated and
                    // starts over with this batch.
                    FileOutputStream outputStream = new FileOutputStream(
                            FileLogger.this.logFile, FileLogger.this.logFile.length() < FileLogger.this.maxFileSize);
                    printWriter = new PrintWriter(outputStream);

                    SimpleDateFormat simpleDateFormat
                            = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 3), Locale.CHINA);

                    // Each entry becomes one line: formatted time, process id, this logger's tag,
                    // level, and the entry's tag and message, joined by fixed separators. A fixed
                    // trailing string follows, then the stack trace if there is one.
                    for (int i = 0; i < size; i++) {
                        LogEntry logEntry = pendingEntries.get(i);
                        long timestamp = logEntry.timestamp;
                        printWriter.write(
                                new StringBuilder(simpleDateFormat.format(
                                        new Date(timestamp)))
                                        .append(StringDecryptor.decrypt(new byte[]{}, 216))
                                        .append(android.os.Process.myPid())
                                        .append(StringDecryptor.decrypt(new byte[]{}, 185))
                                        .append(tag)
                                        .append(StringDecoder.decode(new byte[]{}, 198))
                                        .append(logEntry.level)
                                        .append(StringDecoder.decode(new byte[]{}, 243))
                                        .append(logEntry.tag)
                                        .append(StringDecoder.decode(new byte[]{}, 7))
                                        .append(logEntry.message).toString());

                        printWriter.write(StringDecoder.decode(new byte[]{}, 187));

                        if (logEntry.throwable != null) {
                            logEntry.throwable.printStackTrace(printWriter);
                        }
                        printWriter.flush();
                    }
                    // If opening the file throws, this is skipped and the entries stay in the list
                    // for the next flush.
                    pendingEntries.clear();
                } catch (Exception ignore) {
                } finally {
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
            }
        }
    }

    /**
     * Bound to the main looper, so flush messages are handled on the main thread, while the file
     * writing itself moves to the executor through flushAsync. The weak reference lets the logger
     * be collected while a message is pending, in which case the message is ignored.
     */
    public static class LogHandler extends Handler {
        private WeakReference<FileLogger> logRef;

        public LogHandler(FileLogger fileLogger) {
            super(Looper.getMainLooper());
            logRef = new WeakReference<>(fileLogger);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case MSG_FLUSH:
                    FileLogger s = logRef.get();
                    if (s != null) {
                        s.flushAsync();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Removes the file only when it is a regular file. A failed delete is reported on standard
     * output, and an exception is ignored.
     */
    public class DeleteTask implements Runnable {
        @Override
        public void run() {
            if (logFile != null && logFile.exists()
                    && logFile.isFile()) {
                try {
                    if (!logFile.delete()) {
                        System.out.println(StringDecoder.decode(new byte[]{}, 165));
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }

    private static final int MSG_FLUSH = 0x01;
    private static final long DEFAULT_MAX_FILE_SIZE = 5 * 1024 * 1024;  // 5MB

    // Not read anywhere; decoded when the class loads.
    private static final String TEXT_ALPHA = StringDecoder.decode(new byte[]{}, 216);
    private static final String TEXT_BETA = StringDecryptor.decrypt(new byte[]{}, 65);
    private static final String TEXT_GAMMA = StringDecoder.decode(new byte[]{}, 17);
    private static final String TEXT_DELTA = StringDecoder.decode(new byte[]{}, 124);
    private static final String TEXT_EPSILON = StringDecoder.decode(new byte[]{}, 242);

    private long maxFileSize = DEFAULT_MAX_FILE_SIZE;
    /**
     * Flush thresholds are 32 entries (0x20), or 60000 ms, one minute, after the entry that
     * scheduled the pending flush.
     */
    private int maxEntries = 0x20;
    private long flushInterval = 60000;
    private boolean enabled = true;

    private File logFile;
    private String tag;

    private ExecutorService executor;
    /**
     * Static, so all instances share one pending list and one handler, while each instance has its
     * own executor and file.
     */
    private static LinkedList<LogEntry> pendingEntries = new LinkedList<>();
    private static Handler handler;

    public FileLogger(File file, String tag) {
        this.logFile = file;
        this.tag = tag;
        // One core thread and one maximum thread with an unbounded queue, so tasks of an instance
        // never run in parallel and execute() does not reject under load.
        this.executor = new ThreadPoolExecutor(
                1, 1, 1,
                TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setMaxEntries(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    public void setFlushInterval(long flushInterval) {
        this.flushInterval = flushInterval;
    }

    /**
     * Checks enabled on the caller's thread before building the task, so logging after the file
     * was found unusable costs only this check.
     */
    private void enqueue(String level, String tag, String message, Throwable throwable) {
        if (enabled) {
            WriteTask logTask = new WriteTask(level, tag, message, throwable);
            executor.execute(logTask);
        }
    }

    public void logV(String tag, String message) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 190), tag, message, null);
    }

    public void logD(String tag, String message) {
        enqueue(StringDecoder.decode(new byte[]{}, 221), tag, message, null);
    }

    public void logI(String tag, String message) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 132), tag, message, null);
    }

    public void logW(String tag, String message) {
        enqueue(StringDecoder.decode(new byte[]{}, 193), tag, message, null);
    }

    public void logE(String tag, String message) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 254), tag, message, null);
    }

    public void logV(String tag, String message, Throwable throwable) {
        enqueue(StringDecoder.decode(new byte[]{}, 169), tag, message, throwable);
    }

    public void logD(String tag, String message, Throwable throwable) {
        enqueue(StringDecoder.decode(new byte[]{}, 23), tag, message, throwable);
    }

    public void logI(String tag, String message, Throwable throwable) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 74), tag, message, throwable);
    }

    public void logW(String tag, String message, Throwable throwable) {
        enqueue(StringDecoder.decode(new byte[]{}, 250), tag, message, throwable);
    }

    public void logE(String tag, String message, Throwable throwable) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 210), tag, message, throwable);
    }

    public void flushAsync() {
        FlushTask loggerFlushTask = new FlushTask();
        executor.execute(loggerFlushTask);
    }

    /**
     * Queued behind pending writes and flushes. The in-memory list is not cleared, so entries not
     * yet flushed are written to a newly created file afterward.
     */
    public void clearLogFile() {
        DeleteTask loggerDeleteTask = new DeleteTask();
        executor.execute(loggerDeleteTask);
    }
}
