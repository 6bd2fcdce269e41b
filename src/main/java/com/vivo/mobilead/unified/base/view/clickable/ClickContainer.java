/*
 * A FrameLayout that also carries the S14View interface, so it can be passed wherever that
 * callback type is expected; it adds no layout, touch or click handling of its own.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S14View;

public class ClickContainer extends FrameLayout implements S14View {
    /**
     * Each of these strings is computed once per instance, when the field initialisers run during
     * construction.
     */
    private String keyA = StringDecoder.decode(new byte[]{-18}, 223);
    private String keyC = StringDecryptor.decrypt2(new byte[]{}, 217);
    private String keyD = StringDecoder.decode(new byte[]{78}, 122);
    public ClickContainer(@NonNull Context context) {
        super(context);
    }
}
