/*
 * Checks that TaskScheduler delivers a TaskEvent posted on the default EventBus only to the
 * callback registered for that event's task id. Task 7's callback gets status 3 and the message,
 * and task 8's callback gets nothing.
 */
package app.download.worker;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    @Test
    public void taskEventReachesTheCallbackOfItsTask() {
        TaskScheduler scheduler = TaskScheduler.getInstance(RuntimeEnvironment.getApplication());
        TaskEvent[] received = new TaskEvent[2];
        scheduler.setCallback(7L, event -> received[0] = event);
        scheduler.setCallback(8L, event -> received[1] = event);

        // The asserts come straight after the post with no looper idling, so delivery must be
        // complete before post returns.
        EventBus.getDefault().post(new TaskEvent(7L, 2, 3, "failed"));

        assertEquals(3, received[0].getStatus());
        assertEquals("failed", received[0].getMessage());
        assertEquals(null, received[1]);
    }
}
