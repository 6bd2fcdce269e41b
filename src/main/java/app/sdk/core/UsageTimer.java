package app.sdk.core;

// Counts the time of use while running: start/resume run it, pause/flush add the time run so far
public class UsageTimer {

    public long totalMillis;
    private long startedAt;

    public void start() {
        startedAt = System.currentTimeMillis();
    }

    public void resume() {
        start();
    }

    public void pause() {
        flush();
        startedAt = 0;
    }

    public void flush() {
        if (startedAt > 0) {
            long now = System.currentTimeMillis();
            totalMillis += now - startedAt;
            startedAt = now;
        }
    }
}
