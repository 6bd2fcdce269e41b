/*
 * A FrameLayout that also carries the S8View interface and adds no behaviour of its own; its three
 * constructors chain down to the standard three-argument FrameLayout constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

public class FrameClickContainer extends FrameLayout implements S8View {

    private String keyA = StringDecryptor.decrypt2(new byte[]{}, 227);
    private String keyC = StringDecoder.decode(new byte[]{-113}, 188);
    private String keyE = StringDecryptor.decrypt2(new byte[]{}, 80);

    /**
     * Code-side creation passes null attributes, so no XML attributes are applied.
     */
    public FrameClickContainer(@NonNull Context context) {
        this(context, null);
    }

    /**
     * A default style attribute of 0 means no theme style is looked up.
     */
    public FrameClickContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This is the only constructor that reaches the superclass.
     */
    public FrameClickContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
