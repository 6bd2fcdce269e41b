package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {

    @Test
    public void keyIsHandedOnOnlyWhenEntered() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog asks for the inflater by a hidden service name: the test's context answers it
        Context context = new ContextWrapper(game) {
            @Override
            public Object getSystemService(String name) {
                return name.isEmpty() ? LayoutInflater.from(getBaseContext()) : super.getSystemService(name);
            }
        };
        List<String> keys = new ArrayList<>();
        CdKeyDialog dialog = new CdKeyDialog(context, 0);
        dialog.setListener(keys::add);
        dialog.show();

        dialog.confirmView.performClick();
        assertTrue(keys.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());

        dialog.cdKeyInput.setText("GIFT-2024");
        dialog.confirmView.performClick();
        assertEquals(Arrays.asList("GIFT-2024"), keys);

        dialog.closeView.performClick();
        assertFalse(dialog.isShowing());
    }
}
