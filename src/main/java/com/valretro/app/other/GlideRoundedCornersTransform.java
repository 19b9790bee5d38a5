/*
 * Glide bitmap transformation that center-crops to the requested size, then paints the crop
 * through a shader into a rounded rectangle. The radius is converted to pixels once, in the
 * constructor. equals, hashCode and updateDiskCacheKey each derive from radius and cornerType, so
 * Glide caches results separately for each setting.
 */
package com.valretro.app.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the image to the view and rounds its corners by a radius in dp.
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {
    public enum CornerType {
        ALL
    }

    private final float radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(Context context, float radiusDp, CornerType cornerType) {
        // A null context falls back to density 1, so radiusDp is then used as pixels. For example,
        // 8dp on a density 3 screen gives 24px.
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        this.radius = radiusDp * density;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded rectangle stays
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels if the shader is sampled past the bitmap, though here the
        // rectangle matches the bitmap's size.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // cornerType plays no part in drawing: all four corners get the same radius.
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform && ((GlideRoundedCornersTransform) o).radius == radius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Has to agree with equals. Two transforms with equal radius and cornerType produce the
        // same key bytes, while a changed radius yields a new disk cache entry.
        messageDigest.update((getClass().getName() + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
