/*
 * A CommonWebView that also carries the S5View interface, so it can be used where that callback
 * type is expected.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class WebClickView extends CommonWebView implements S5View {

    private String keyB = StringDecryptor.decrypt2(new byte[]{}, 204);
    private String keyD = StringDecoder.decode(new byte[]{-46}, 230);
    private String keyE = StringDecoder.decode(new byte[]{65}, 116);

    /**
     * The flag is passed unchanged to CommonWebView, which decides what enabling web view video
     * does.
     */
    public WebClickView(Context context, boolean enableWebViewVideo) {
        super(context, enableWebViewVideo);
    }
}
