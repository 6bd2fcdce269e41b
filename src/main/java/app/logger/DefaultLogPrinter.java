/*
 * Writes log lines to android.util.Log, adding a fixed prefix to every tag and deciding on each
 * call whether to print. A tag in the static whitelist always prints. Any other tag prints when
 * this instance is enabled, or when Log.isLoggable allows either the global tag or the given tag
 * at that level. When the global tag is loggable, the message is prefixed with the class, method
 * and line read from the call stack.
 */
package app.logger;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * log日志打印，输出控制
 * <p>
 * 输出的tag带有统一前缀，便于查找日志
 */
public class DefaultLogPrinter implements LogPrinter {

    /**
     * 是否打印日志
     * true=打印；false=不打印
     */
    public boolean enabled = true;
    //不受开关限制、始终打印的tag
    public static HashMap<String, String> tagWhitelist = new HashMap<>();
    //日志tag前缀
    public String tagPrefix = StringDecryptor.decrypt2(new byte[]{}, 219);
    //全局tag，开启后附带打印调用位置
    public String globalTag = StringDecryptor.decrypt2(new byte[]{}, 60);

    /**
     * 添加始终打印的tag
     *
     * @param className tag列表
     */
    public static void addTags(List<String> className) {
        if (className != null && className.size() > 0) {
            for (int i = 0; i < className.size(); i++) {
                // Only the keys matter; each value is an empty placeholder, and a duplicate name
                // just overwrites its entry.
                tagWhitelist.put(className.get(i), "");//空对象
            }
        }

    }

    /**
     * 日志开关
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * desc 自定义打印
     *
     * @param level 打印日志等级
     * @param tag   tag标签
     * @param msg   内容
     * @param tr    错误堆栈
     */
    @Override
    public void println(int level, String tag, String msg, Throwable tr) {
        // A null or empty tag prints nothing.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // On API 25 and below, Log.isLoggable throws IllegalArgumentException for tags over 23
        // characters, so a longer tag is swapped for a fixed one before the checks below.
        if (android.os.Build.VERSION.SDK_INT <= 25 && tag.getBytes().length > 23) { //tag超过23个字节
            tag = StringDecoder.decode(new byte[]{}, 78);
        }
        boolean islogger = android.util.Log.isLoggable(globalTag, level);
        boolean isloggerTag = android.util.Log.isLoggable(tag, level);
        // The whitelist and isLoggable checks see the tag without the prefix, which is only added
        // just before output.
        if (tagWhitelist != null && !tagWhitelist.containsKey(tag)) {//过滤tag
            if (!enabled) {//开关，关闭
                if (!islogger && !isloggerTag) {
                    return;
                }
            }
        }

        // Reads the frame at fixed depth 5 of the current thread's stack. The class, method and
        // line reported are therefore the caller's only while the chain of calls above println
        // keeps that depth.
        if (islogger) {
            //打印详细信息log
            StackTraceElement stackTrace = Thread.currentThread().getStackTrace()[5];
            //栈执行类名
            String className = stackTrace.getClassName();//会带包名

            //类名
            int sliceCharPosition = className.lastIndexOf(StringDecoder.decode(new byte[]{}, 184));
            // If the separator is absent, lastIndexOf gives -1, and substring(0) then keeps the
            // full class name.
            className = className.substring(sliceCharPosition + 1);

            //执行方法名称
            String methodName = stackTrace.getMethodName();
            int position = stackTrace.getLineNumber();

            msg = className + StringDecryptor.decrypt2(new byte[]{}, 206) + methodName + StringDecoder.decode(new byte[]{}, 13) + position + StringDecoder.decode(new byte[]{}, 69) + msg;
        }

        //拼接tag
        tag = tagPrefix + tag;
        // An unrecognised level falls back to info, and the throwable is dropped.
        switch (level) {
            case android.util.Log.VERBOSE:
                android.util.Log.v(tag, msg, tr);
                break;

            case android.util.Log.DEBUG:
                android.util.Log.d(tag, msg, tr);
                break;

            case android.util.Log.INFO:
                android.util.Log.i(tag, msg, tr);
                break;

            case android.util.Log.WARN:
                android.util.Log.w(tag, msg, tr);
                break;

            case android.util.Log.ERROR:
                android.util.Log.e(tag, msg, tr);
                break;

            default:
                android.util.Log.i(tag, msg);
                break;
        }
    }

}
