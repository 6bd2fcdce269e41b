package com.vivo.mobilead.unified.base.view.dialog.callback;

import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.view.dialog.data.ClickPoint;

// reason: 501 close, 502 go on, 503 the app's button, 504 back, 505 the ad's content
public interface DialogClickListener {
    void onClick(int reason, ClickPoint point, ClickSource clickSource);
}
