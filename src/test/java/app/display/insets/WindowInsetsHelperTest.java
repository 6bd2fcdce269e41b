package app.display.insets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsHelperTest {

    @Test
    public void safeAreaIsTheVisibleFrameWithoutACutout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        assertFalse(WindowInsetsHelper.hasNotch(activity));
        assertEquals(frame, WindowInsetsHelper.getSafeArea(activity));
    }

    @Test
    public void anActivityNotYetShownHasNoNotch() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        assertFalse(WindowInsetsHelper.hasNotch(activity));
    }
}
