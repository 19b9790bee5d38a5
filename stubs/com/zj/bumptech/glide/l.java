package com.zj.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for the Glide copy shaded into the ad SDK under com.zj.bumptech.glide, with the short names its
 * caller uses: K = with, z = load, v = dontAnimate, D = into. Hands on to Glide.
 */
public class l {
    private final RequestManager manager;
    private RequestBuilder<android.graphics.drawable.Drawable> request;

    private l(RequestManager manager) {
        this.manager = manager;
    }

    public static l K(Context context) {
        return new l(Glide.with(context));
    }

    public l z(String url) {
        request = manager.load(url);
        return this;
    }

    public l v() {
        request = request.dontAnimate();
        return this;
    }

    public void D(ImageView view) {
        request.into(view);
    }
}
