package app.core.sdk.module.widget;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineTextHelperTest {

    @Test
    public void noTextShowsNoLine() {
        LinearLayout lines = new LinearLayout(RuntimeEnvironment.getApplication());
        LineTextHelper.showLines(null, lines);

        assertEquals(0, lines.getChildCount());
    }
}
