package app.init;

public class EventReporter {

    // When the app started, set by the start
    public static long startTime;

    // The last start-up stage reached
    public static int stage;

    public static void reportStage(int stage) {
        EventReporter.stage = stage;
        app.log.LogHelper.info("EventReporter", "stage " + stage);
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void sendSimple(String event) {
        com.milevio.events.EventReporter.logEventWithDeviceInfo(event);
    }
}
