package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseClickLayout;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

public class LayoutClickView extends BaseClickLayout implements S2View {

    private String keyA = StringDecoder.decode(new byte[]{-116}, 189);
    private String keyD = StringDecoder.decode(new byte[]{-12}, 192);
    private String keyE = StringDecoder.decode(new byte[]{-99}, 168);

    public LayoutClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickEvent = new ClickInfo();
        try {
            clickEvent = ClickInfo.create(rawX, rawY, x, y, true, ClickSource.WIDGET)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // on failure the empty click info is reported
        }

        AdWidgetClickListener clickListener = this.widgetClickListener;
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }
}
