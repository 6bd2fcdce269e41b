/*
 * A LinearLayout that also carries the S3View interface, so it fits where that callback type is
 * needed; it adds no behaviour.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.mobilead.nnative.viewcallback.S3View;

public class LinearClickContainer extends LinearLayout implements S3View {

    private String keyC = StringDecoder.decode(new byte[]{68}, 119);
    private String keyD = StringDecryptor.decrypt2(new byte[]{}, 85);
    private String keyE = StringDecoder.decode(new byte[]{-52}, 249);

    public LinearClickContainer(Context context) {
        super(context);
    }
}
