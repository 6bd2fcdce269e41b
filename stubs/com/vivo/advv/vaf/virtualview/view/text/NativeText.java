// Stand-in for the layout-template engine's text part: a TextView; attribute "text".
package com.vivo.advv.vaf.virtualview.view.text;

import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends NativeViewBase {
    private final int textId;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new TextView(context.forViewConstruction());
        textId = context.getStringLoader().getStringId("text", false);
    }

    public CharSequence getText() {
        return ((TextView) __mNative).getText();
    }

    public void setText(String text) {
        ((TextView) __mNative).setText(text);
    }

    public boolean isClick2() {
        return (mFlag & FLAG_CLICK2) != 0;
    }

    /**
     * Only text is taken; the engine's text part also takes size and color, here answered false.
     */
    @Override
    public boolean setAttribute(int key, String value) {
        if (key != textId) {
            return false;
        }
        setText(value);
        return true;
    }
}
