package androidx.work;

// Stand-in for androidx.work's WorkerParameters, see WorkManager.
public class WorkerParameters {

    final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}
