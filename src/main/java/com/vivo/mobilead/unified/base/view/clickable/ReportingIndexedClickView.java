/*
 * A styled view with an index that reports each click with NativeManager's jump result and the
 * view's area attached. Any Throwable during the build falls back to an empty event, so the
 * listener is called whenever one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseStyledView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class ReportingIndexedClickView extends BaseStyledView implements S3View {

    private String keyC = StringDecryptor.decrypt2(new byte[]{}, 227);
    private String keyD = StringDecoder.decode(new byte[]{84}, 96);
    private String keyE = StringDecoder.decode(new byte[]{-47}, 228);

    /**
     * The index is passed to BaseStyledView and not kept here.
     */
    public ReportingIndexedClickView(Context context, int index) {
        super(context, index);
    }

    @Override
    public void onClick(View view) {

        // This default is reported if anything in the build below throws.
        AdClickEvent clickEvent = new AdClickEvent();
        try {
            // Catching Throwable means errors as well as exceptions give the empty event. The jump
            // is handled before the area lookup, so the jump may have run even when the empty
            // event is reported.
            clickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setJumpResult(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable e){
            // on failure the empty click info is reported
        }

        // The listener is read into a local and checked for null before the call.
        ADWidgetClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }
}
