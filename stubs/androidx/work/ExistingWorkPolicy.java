package androidx.work;

// Stand-in for androidx.work's ExistingWorkPolicy, see WorkManager.
public enum ExistingWorkPolicy {
    KEEP
}
