package app.core.sdk.module.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// Native graphics, so that text has a width; a plain Application, as the app's loads its native library once a run
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class AutoResizeTextViewTest {

    // Text shrunk to fit a long line grows back to the largest size for a short one
    @Test
    public void aShortTextAfterALongOneGrowsBackToTheLargestSize() {
        AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        view.setText("a long line of text that cannot fit in the view at its largest size");
        view.onDraw(canvas);
        assertTrue(view.getTextSize() < view.getmMaxTextSize());

        view.setText("ab");
        view.onDraw(canvas);
        assertEquals(view.getmMaxTextSize(), view.getTextSize(), 0.01f);
    }
}
