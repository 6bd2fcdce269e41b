package com.vivo.mobilead.unified.base.callback;

// What an ad's page asks of the SDK through its script bridge
public interface LightComponentsListener {
    void onClick();

    void onClose();
}
