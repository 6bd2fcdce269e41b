/*
 * A FrameLayout that declares itself an S1View with no behaviour of its own. Each constructor
 * delegates to the next with null attributes or style 0, so every path ends in the framework's
 * three-argument FrameLayout constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

public class FrameContainer extends FrameLayout implements S1View {

    private String primaryLabel = StringDecoder.decode(new byte[]{-42}, 231);
    private String secondaryLabel = StringDecryptor.decrypt(new byte[]{}, 18);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{-57}, 243);

    public FrameContainer(@NonNull Context context) {
        this(context, null);
    }

    public FrameContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
