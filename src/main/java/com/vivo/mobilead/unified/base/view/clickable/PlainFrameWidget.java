/*
 * A FrameLayout declared as an S9View with only the one-argument constructor. It can be created in
 * code, but without an attribute-set constructor it cannot be inflated from layout XML.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecryptor;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S9View;

public class PlainFrameWidget extends FrameLayout implements S9View {

    private String secondaryLabel = StringDecryptor.decrypt(new byte[]{}, 178);
    private String tertiaryLabel = StringDecryptor.decrypt(new byte[]{}, 145);
    private String quaternaryLabel = StringDecryptor.decrypt(new byte[]{}, 177);

    public PlainFrameWidget(@NonNull Context context) {
        super(context);
    }
}
