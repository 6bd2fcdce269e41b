package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

// Stand-in for Glide's RequestManager, see Glide.
public class RequestManager {

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>();
    }

    public RequestBuilder<Drawable> load(int resourceId) {
        return new RequestBuilder<Drawable>().load(resourceId);
    }
}
