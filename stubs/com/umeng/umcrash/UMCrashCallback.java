package com.umeng.umcrash;

// Stand-in for the callback of Umeng's crash SDK (an AAR with native code).
public interface UMCrashCallback {

    String onCallback();
}
