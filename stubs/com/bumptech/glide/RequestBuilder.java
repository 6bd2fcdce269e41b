package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

// Stand-in for Glide's RequestBuilder, see Glide.
public class RequestBuilder<T> {

    private String url;
    private int resourceId;

    public RequestBuilder<T> load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    // A resource shows at once
    public void into(ImageView view) {
        view.setImageResource(resourceId);
    }

    @SuppressWarnings("unchecked")
    public FutureTarget<T> submit() {
        FutureTarget<T> target = new FutureTarget<>((Callable<T>) () -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return (T) bitmap;
            }
        });
        new Thread(target).start();
        return target;
    }
}
