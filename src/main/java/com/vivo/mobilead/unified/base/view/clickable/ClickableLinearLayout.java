/*
 * A LinearLayout that declares itself an S1View and adds no behaviour of its own. Its three
 * constructors all funnel into the framework's three-argument constructor, passing null attributes
 * and a default style of 0 when those are not given. This keeps code creation and XML inflation on
 * the same path.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickableLinearLayout extends LinearLayout implements S1View {

    private String primaryLabel = StringDecoder.decode(new byte[]{69}, 116);
    private String secondaryLabel = StringDecoder.decode(new byte[]{110}, 92);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{-20}, 216);

    public ClickableLinearLayout(Context context) {
        this(context,null);
    }

    public ClickableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
