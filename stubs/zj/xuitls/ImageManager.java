package zj.xuitls;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import zj.xuitls.common.Callback;

/** Stand-in for xUtils3's ImageManager (repackaged as zj.xuitls): hands on to Glide. */
public class ImageManager {
    /**
     * Loading and caching are left to Glide here; xUtils loads through its own memory and disk
     * cache.
     */
    public void bind(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** Binds the picture and tells the callback the drawable shown, or the failure. */
    public void bind(ImageView view, String url, final Callback.CommonCallback<Drawable> callback) {
        Glide.with(view.getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onError(e, false);
                callback.onFinished();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onSuccess(resource);
                callback.onFinished();
                return false;
            }
        }).into(view);
    }
}
