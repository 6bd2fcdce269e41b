package app.core.sdk.module.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.widget.JustifiedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

// Native graphics, so that text has a width; a plain Application, as the app's loads its native library once a run
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class LineTextHelperTest {

    // A canvas that keeps each piece of text drawn on it and where it went
    private static final class Page extends Canvas {
        final StringBuilder text = new StringBuilder();
        final List<Float> xs = new ArrayList<>();

        @Override
        public void drawText(String s, float x, float y, Paint paint) {
            text.append(s);
            xs.add(x);
        }
    }

    private static Page draw(String text) {
        JustifiedTextView view = LineTextHelper.createTextView(RuntimeEnvironment.getApplication());
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, view.getMeasuredHeight());
        Page page = new Page();
        view.onDraw(page);
        return page;
    }

    @Test
    public void noTextShowsNoLine() {
        LinearLayout lines = new LinearLayout(RuntimeEnvironment.getApplication());
        LineTextHelper.showLines(null, lines);

        assertEquals(0, lines.getChildCount());
    }

    @Test
    public void aJustifiedLineAfterTwoSpacesKeepsItsFirstWord() {
        Page page = draw("  Once upon a time there was a king who had three daughters, and the youngest was the fairest of them all.");
        assertTrue(page.text.toString().contains("Once upon"));
    }

    @Test
    public void aShortLineEndingInANewlineIsNotStretched() {
        Page page = draw("Hi\nthere are three daughters");
        // the "i" of "Hi" is drawn beside its "H", not half a line away
        assertTrue(page.xs.get(1) < 150);
    }
}
