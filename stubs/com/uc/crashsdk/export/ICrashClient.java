package com.uc.crashsdk.export;

import java.io.File;

// Stand-in for the client interface of the crash SDK that Umeng's crash module uses (native code).
public interface ICrashClient {

    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean restart);

    String onGetCallbackInfo(String category, boolean isJava);

    File onBeforeUploadLog(File file);

    void onClientProcessLogGenerated(String processName, File file, String logType);

    void onLogGenerated(File file, String logType);
}
