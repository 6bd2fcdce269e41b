package com.bumptech.glide;

import android.graphics.Bitmap;

// Stand-in for Glide's RequestManager, see Glide.
public class RequestManager {

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>();
    }
}
