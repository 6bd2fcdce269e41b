package com.vivo.mobilead.unified.base.view.web;

import com.vivo.mobilead.model.click.ClickSource;

// What the end card tells the ad's screen: its page failed or loaded, was clicked or closed
public interface EndCardListener {
    void onError(String message);

    void onLoaded();

    void onClick(int area, boolean autoDownload, ClickSource clickSource);

    void onDismiss();
}
