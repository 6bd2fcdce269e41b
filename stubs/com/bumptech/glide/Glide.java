package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide (an AAR): with(context).asBitmap().load(url).submit() fetches the url on a
 * background thread and decodes it with BitmapFactory; with(context).load(resourceId).into(view) shows a resource.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
