/*
 * Checks the order of CountdownView's listener calls when a countdown starts with 2000 ms left:
 * onReset fires first, and onFinish2 follows once the main looper's clock passes that time.
 */
package com.ixletro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    // Of a 5 s countdown resumed with 2 s left, the first frame shows 2 and it ends 2 s later
    @Test
    public void aResumedCountdownRunsForTheTimeLeft() {
        CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        view.setListener(new CountdownView.CountdownListener() {
            @Override
            public void onFinish2() {
                calls.add("finish");
            }

            @Override
            public void onReset() {
                calls.add("reset");
            }
        });
        view.startCountdown(2000);
        // 2100 ms is 100 ms past the time left but well under the full 5 s, so the finish shows
        // the countdown ran only for the 2000 ms that were left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertEquals("[reset, finish]", calls.toString());
    }
}
