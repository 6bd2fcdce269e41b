package app.ads.manager;

// Holds an open-screen ad request that waits until ads may show
public class OpenAdManager {

    private static final OpenAdManager instance = new OpenAdManager();

    public Runnable pendingRequest;

    public static OpenAdManager obtainInstance() {
        return instance;
    }

    public void checkPendingRequest() {
        Runnable request = pendingRequest;
        pendingRequest = null;
        if (request != null) {
            request.run();
        }
    }
}
