package app.init;

public class EventReporter {

    // When the app started, set by the start
    public static long startTime;

    public static long getStartTime() {
        return startTime;
    }
}
