// Stand-in for Glide: entry point of the image-loading chain.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
