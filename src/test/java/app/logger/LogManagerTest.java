/*
 * Checks two rules of LogManager.print. While logging is off, only tags in Logger's item list
 * still reach the system log. A message of 7000 characters is written as two log entries whose
 * texts join back into the original.
 */
package app.logger;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import app.asset.Logger;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void listedTagsPrintWhileLoggingIsOff() {
        // With logging off, "Listed" prints and "Other" is dropped; once logging is back on,
        // "Other" prints, so each tag ends up with exactly one entry.
        LogManager.getInstance().setEnabled(false);
        Logger.setItems(Collections.singletonList("Listed"));

        LogManager.getInstance().print(Log.DEBUG, "Listed", "kept", null);
        LogManager.getInstance().print(Log.DEBUG, "Other", "dropped", null);
        LogManager.getInstance().setEnabled(true);
        LogManager.getInstance().print(Log.DEBUG, "Other", "shown", null);

        assertEquals(1, ShadowLog.getLogsForTag("Listed").size());
        assertEquals("kept", ShadowLog.getLogsForTag("Listed").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("Other").size());
        assertEquals("shown", ShadowLog.getLogsForTag("Other").get(0).msg);
    }

    @Test
    public void longMessagesArePrintedInParts() {
        StringBuilder message = new StringBuilder();
        // The digits 0 to 9, repeated, make a 7000-character message; joining the two entries must
        // give it back whole, with nothing lost or repeated at the cut.
        for (int i = 0; i < 7000; i++) {
            message.append(i % 10);
        }
        LogManager.getInstance().print(Log.DEBUG, "Long", message.toString(), null);

        assertEquals(2, ShadowLog.getLogsForTag("Long").size());
        assertEquals(message.toString(), ShadowLog.getLogsForTag("Long").get(0).msg + ShadowLog.getLogsForTag("Long").get(1).msg);
    }
}
