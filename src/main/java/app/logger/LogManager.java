/*
 * Holds a lazily created singleton that passes each log call first to an optional custom printer
 * and then to a DefaultLogPrinter, which owns the enable switch and the tag whitelist. The custom
 * printer gets each message whole. The default printer gets long messages in chunks, so each chunk
 * stays within what a single Log call handles.
 */
package app.logger;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Log 统一管理
 */
public class LogManager {

    //单例创建锁
    public static ReentrantLock lock = new ReentrantLock();
    // 单例
    public static volatile LogManager instance;
    // 自定义输出对象
    public LogPrinter printer;

    public DefaultLogPrinter defaultLogger;

    //构造方法
    public LogManager() {
        this.defaultLogger = new DefaultLogPrinter();
    }

    /**
     * 单例
     */
    public static LogManager getInstance() {
        // Double-checked creation: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check under the lock stops two threads from both creating
        // one.
        if (instance == null) {
            // 保证异步处理安全操作
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }


    /**
     * 设置日志是否打印
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        if (defaultLogger != null) {
            defaultLogger.setEnabled(enabled);
        }
    }

    /**
     * 打印Tag
     *
     * @param className
     */
    public void addTags(List<String> className) {
        DefaultLogPrinter.addTags(className);
    }


/**日志输出
 * <p>
 * 先交给自定义输出对象，再由默认打印器输出，过长的内容分段打印
 *
 * @param priority  优先级
 * @param tag       日志标签
 * @param message   输出信息
 * @param throwable 异常信息
 */
public void print(int priority, String tag, String message, Throwable throwable) {
    //当前打印器
    if (printer != null) {
        // Runs even for an empty message, because the empty check below only guards the default
        // printer.
        printer.println(priority, tag, message, throwable);
    }

    if (defaultLogger != null) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // 超出长度，分段输出
        final int limitSize = 3000;//分段定义的长度
        // count is the number of whole 3000-character blocks, and the last chunk takes all the
        // rest. For example, 7500 characters give count 2 and chunks of 3000 and 4500, while 2999
        // characters give count 0 and a single call.
        int count = message.length() / limitSize;// 获取段数
        if (count >= 1) {// 超过限制的大小，进行分段打印，最后一段包含剩余内容
            for (int i = 0; i < count; i++) {
                int startIndex = i * limitSize; // 开始位置
                int endIndex = i == count - 1 ? message.length() : (i + 1) * limitSize; // 结束位置
                String result = i == count - 1 ? message.substring(startIndex) : message.substring(startIndex, endIndex);
                defaultLogger.println(priority, tag, result, throwable);
            }
        } else {//默认的
            defaultLogger.println(priority, tag, message, throwable);
        }

    }


}
}
