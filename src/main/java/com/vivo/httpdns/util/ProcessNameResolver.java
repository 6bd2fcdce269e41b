/*
 * Works out the name, id and package of the current Android process for one Context and caches
 * each in instance fields. getProcessName tries three sources in turn and stores the first
 * non-empty answer. The sources are Application.getProcessName on API 28+, a reflective static
 * call, and a scan of ActivityManager's running processes matched by pid. The remaining methods
 * compare that name with the package name to tell the main process from secondary ones and to
 * derive a suffix for event strings. Failed lookups produce empty strings instead of exceptions.
 */
package com.vivo.httpdns.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.log.HttpDnsLogger;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ProcessNameResolver {
    private static final String TAG = null;
    private final Context context;
    private String packageName = "";
    /**
     * An empty string means the name is not yet resolved; getProcessName retries until some source
     * returns a non-empty name.
     */
    private String processName = "";
    /**
     * Zero means unset, because real pids are positive.
     */
    private int processId = 0;
    /**
     * Serializes the source chain in getProcessName so two threads do not run it at the same
     * moment.
     */
    private final Object lock = new Object();

    public ProcessNameResolver(Context context) {
        this.context = context;
    }

    /**
     * 获取进程名方法一，通过反射调用获取。
     */
    private static String getProcessNameFromReflection() {
        String name = "";
        String clazzName = StringDecryptor.decrypt(new byte[]{}, 132);

        try {
            // Passing false loads the class without running its static initializer; the method is
            // then invoked with a null receiver, so it has to be static.
            Class clazz = Class.forName(clazzName, false, Application.class.getClassLoader());
            String methodName = StringDecryptor.decrypt(new byte[]{}, 41);
            Method method = clazz.getDeclaredMethod(methodName);
            // setAccessible allows the call even when the method is not public.
            method.setAccessible(true);
            Object result = method.invoke((Object)null);
            // A result that is not a String, including null, leaves the name empty.
            if (result instanceof String) {
                name = (String)result;
            }

            return name;
        } catch (Throwable t) {
            // Any failure, such as a missing class or method or denied access, is logged in
            // verbose mode and gives "".
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 25), t);
            }
        }
        return "";
    }

    /**
     * 获取进程名方法二，只能获取到android9以上的进程名，此版本以下均不可用。
     */
    private static String getProcessNameFromApi28() {
        // Below API 28 this source is skipped and returns "".
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                String name = Application.getProcessName();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            } catch (Throwable t) {
                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.error(StringDecryptor.decrypt(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 101), t);
                }
            }
        }
        return "";
    }

    public String getProcessSuffix() {
        final String packageName = this.getPackageName();
        final String processName = this.getProcessName();
        // The main process runs under the package name itself, so it has no suffix.
        if (packageName.equals(processName)) {
            return "";
        }
        String separator = StringDecryptor.decrypt(new byte[]{}, 61);
        // Only an index above 0 counts, and exactly one character after the match is skipped; a
        // separator at position 0 or no separator returns the whole name.
        int index = processName.indexOf(separator);
        if (index > 0) {
            return processName.substring(index + 1);
        }
        return processName;
    }

    public String getPackageName() {
        // Only a non-empty package name is cached, so a failed read is retried on the next call.
        if (TextUtils.isEmpty(this.packageName)) {
            String appPackageName = this.context.getPackageName();
            if (!TextUtils.isEmpty(appPackageName)) {
                this.packageName = appPackageName;
            }
        }
        return this.packageName;
    }

    public int getProcessId() {
        // myPid is read once and reused, since a process keeps its pid.
        if (this.processId <= 0) {
            this.processId = android.os.Process.myPid();
        }
        return this.processId;
    }

    public String getProcessName() {
        if (TextUtils.isEmpty(this.processName)) {
            synchronized(this.lock) {
                // Each later source runs only when the earlier ones returned an empty name.
                String name = getProcessNameFromApi28();
                if (TextUtils.isEmpty(name)) {
                    name = getProcessNameFromReflection();
                }

                if (TextUtils.isEmpty(name)) {
                    name = getProcessNameFromActivityManager(this.context);
                }

                // If every source fails, processName stays empty and the whole chain runs again on
                // the next call.
                if (!TextUtils.isEmpty(name)) {
                    this.processName = name;
                }
            }
        }
        return this.processName;
    }

    public boolean isMainProcess() {
        // An unresolved name is "", which does not equal a non-empty package name, so the process
        // is then reported as not main.
        return this.getPackageName().equals(this.getProcessName());
    }

    public String appendProcessSuffix(String strEvent) {
        String suffix = this.getProcessSuffix();
        // The suffix is empty for the main process, and also when the process name could not be
        // resolved.
        if (TextUtils.isEmpty(suffix)) {
            return strEvent + StringDecryptor.decrypt(new byte[]{}, 125);
        } else {
            // The suffix is placed between two fixed decoded strings.
            return strEvent + StringDecryptor.decrypt(new byte[]{}, 207) + suffix + StringDecryptor.decrypt(new byte[]{}, 120);
        }
    }

    /**
     * 获取进程名方法三，遍历正在运行的进程，按pid匹配。
     */
    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return "";
        }

        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 128));
            if (am != null) {
                // A null list from getRunningAppProcesses skips the scan and leads to the final ""
                // return.
                List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                if (procList != null) {
                    String name = "";
                    Iterator iterator = procList.iterator();

                    while(iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo proc = (ActivityManager.RunningAppProcessInfo)iterator.next();
                        // The first entry whose pid matches wins.
                        if (proc.pid == pid) {
                            name = proc.processName;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    }
                    // No matching pid, or a match with an empty name, gives "".
                    return "";
                }
            }
        } catch (Throwable t) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 10), t);
            }
        }
        // Reached when there is no ActivityManager, no process list, or a caught Throwable.
        return "";
    }
}
