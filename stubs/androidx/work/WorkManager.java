package androidx.work;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for androidx.work (an AAR that needs its own resources, Room and manual set-up): the
 * called members. Each unique work runs at once on a background thread; work that is still
 * running keeps its name (ExistingWorkPolicy.KEEP).
 */
public class WorkManager {

    private static WorkManager instance;
    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Object[]> works = new ArrayList<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        for (Object[] work : works) {
            if (work[0].equals(name) && !((Future<?>) work[2]).isDone()) {
                return;
            }
        }
        works.add(new Object[]{name, request, executor.submit(() -> request.run(context))});
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Object[] work : works) {
            if (((OneTimeWorkRequest) work[1]).tags.contains(tag)) {
                ((Future<?>) work[2]).cancel(true);
            }
        }
    }
}
