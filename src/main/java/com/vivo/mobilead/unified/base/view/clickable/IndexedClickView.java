package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseStyledView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

public class IndexedClickView extends BaseStyledView implements S7View{

    private String keyA = StringDecoder.decode(new byte[]{-58}, 247);
    private String keyD = StringDecoder.decode(new byte[]{-50}, 250);
    private String keyE = StringDecryptor.decrypt2(new byte[]{}, 215);

    public IndexedClickView(Context context, int index) {
        super(context, index);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickEvent = ClickInfo.create(rawX, rawY, x, y, false, ClickSource.WIDGET).withView(view);

        AdWidgetClickListener clickListener = this.widgetClickListener;
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }
}
