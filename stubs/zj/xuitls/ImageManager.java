package zj.xuitls;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Stand-in for xUtils3's ImageManager (repackaged as zj.xuitls): hands on to Glide. */
public class ImageManager {
    public void bind(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
