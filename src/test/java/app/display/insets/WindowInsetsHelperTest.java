/*
 * Checks WindowInsetsHelper's notch test and safe area. Without a display cutout, the safe area
 * equals the decor view's visible display frame. With an 80 px cutout at the top and SDK_INT set
 * to Android 9, the safe area's top moves down by 80 from the frame's top. An activity that is
 * only created, not yet shown, reports no notch.
 */
package app.display.insets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.ViewRootImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
    public void androidNineFindsTheCutoutOfTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a notch 80 px high at the top of the display, in the window's insets
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Puts into the insets controller's state a cutout whose safe inset is 80 at the top and
        // whose top bounding rect runs from x 100 to 220 and from y 0 to 80.
        root.getInsetsController().getState().setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 220, 80), null, null));
        // Recomputes the root's window insets through reflection, so the new cutout is part of
        // what the decor view reports.
        ReflectionHelpers.callInstanceMethod(root, "getWindowInsets", ClassParameter.from(boolean.class, true));
        // Forces SDK_INT to P so that the helper goes down its Android 9 branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        assertTrue(WindowInsetsHelper.hasNotch(activity));
        // For a frame top of 0, this expects a safe-area top of 80.
        assertEquals(frame.top + 80, WindowInsetsHelper.getSafeArea(activity).top);
    }

    @Test
    public void anActivityNotYetShownHasNoNotch() {
        // Only create() runs, so the window has not yet been attached or made visible.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        assertFalse(WindowInsetsHelper.hasNotch(activity));
    }
}
