package com.vivo.mobilead.nnative;

import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class NativeManager {
    private static final NativeManager instance = new NativeManager();

    public static NativeManager getInstance() {
        return instance;
    }

    // The part of an ad layout that a click came from: the number of the marker its view carries
    public int getArea(View view) {
        int[] areas = {1, 2, 3, 4, 5, 6, 7, 8, 9, 14};
        Class<?>[] markers = {S1View.class, S2View.class, S3View.class, S4View.class, S5View.class,
                S6View.class, S7View.class, S8View.class, S9View.class, S14View.class};
        for (int i = 0; i < markers.length; i++) {
            if (markers[i].isInstance(view)) {
                return areas[i];
            }
        }
        return 0;
    }

    // How the click is to be handled: the tag that the layout gave the view (8 content, 9 button), else its area
    public int handlerJump(View view) {
        Object tag = view.getTag();
        return tag instanceof Integer ? (Integer) tag : getArea(view);
    }
}
