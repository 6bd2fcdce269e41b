/*
 * A RelativeLayout that also carries the S8View interface and adds no behaviour. Its constructors
 * chain down to the three-argument RelativeLayout constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

public class RelativeClickContainer extends RelativeLayout implements S8View {

    private String keyA = StringDecryptor.decrypt2(new byte[]{}, 196);
    private String keyC = StringDecoder.decode(new byte[]{55}, 4);
    private String keyE = StringDecoder.decode(new byte[]{21}, 32);

    /**
     * Creation from code passes null attributes.
     */
    public RelativeClickContainer(Context context) {
        this(context, null);
    }

    /**
     * A default style of 0 means no theme style attribute is used.
     */
    public RelativeClickContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This is the only constructor that calls the superclass.
     */
    public RelativeClickContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
