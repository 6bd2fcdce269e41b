package com.vivo.mobilead.unified.base.view.render;

// What draws an ad's parts
public interface AdRenderer {
}
