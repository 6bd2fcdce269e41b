package com.vivo.ad.ending.card;

import android.view.View;

// The card that ends a video ad
public interface EndingCard {
    View getView();

    void refresh();
}
