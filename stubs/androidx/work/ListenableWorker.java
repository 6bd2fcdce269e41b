package androidx.work;

import android.content.Context;

// Stand-in for androidx.work's ListenableWorker, see WorkManager.
public abstract class ListenableWorker {

    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public static class Result {
        public static Result success() {
            return new Result();
        }

        public static Result failure() {
            return new Result();
        }
    }
}
