/*
 * Each star is drawn as a path in two flat colours (srb_starColor, srb_emptyColor), where the
 * library's ScaleRatingBar draws empty and filled drawables and animates their scale. Only the
 * attributes read in the constructor have any effect here.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valretro.app.R;

/**
 * Stand-in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar, not served by a registry): a
 * row of numStars stars, filled up to the rating; the rating keeps to multiples of stepSize and,
 * when clickable, follows a tap.
 */
public class ScaleRatingBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int numStars;
    private float rating;
    private float stepSize;
    private float starSize;
    private int starColor;
    private int emptyColor;
    private boolean clickable;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleRatingBar);
        numStars = Math.max(1, a.getInt(R.styleable.ScaleRatingBar_srb_numStars, 5));
        stepSize = a.getFloat(R.styleable.ScaleRatingBar_srb_stepSize, 0.1f);
        starSize = a.getDimension(R.styleable.ScaleRatingBar_srb_starSize, 20 * getResources().getDisplayMetrics().density);
        starColor = a.getColor(R.styleable.ScaleRatingBar_srb_starColor, Color.rgb(0xFF, 0xB3, 0x00));
        emptyColor = a.getColor(R.styleable.ScaleRatingBar_srb_emptyColor, Color.rgb(0xDD, 0xDD, 0xDD));
        clickable = a.getBoolean(R.styleable.ScaleRatingBar_srb_clickable, true);
        setRating(a.getFloat(R.styleable.ScaleRatingBar_srb_rating, 0f));
        a.recycle();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        float step = stepSize > 0 ? stepSize : 0.1f;
        float stepped = Math.round(rating / step) * step;
        this.rating = Math.max(0f, Math.min(numStars, stepped));
        invalidate();
    }

    public float getStepSize() {
        return stepSize;
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
        setRating(rating);
    }

    public int getNumStars() {
        return numStars;
    }

    public void setNumStars(int numStars) {
        this.numStars = Math.max(1, numStars);
        setRating(rating);
        requestLayout();
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        super.setClickable(clickable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (starSize * numStars) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(starSize, (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) numStars);
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * size;
            starPath(left, getPaddingTop(), size * 0.9f);
            paint.setColor(emptyColor);
            canvas.drawPath(star, paint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                paint.setColor(starColor);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void starPath(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float radius = (k % 2 == 0 ? size : size * 0.4f) / 2f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy - radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickable || !isEnabled()) {
            return false;
        }
        // A tap or a drag always sets the rating here, because this bar has no indicator-only or
        // scroll setting to turn dragging off.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
            float size = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) numStars;
            setRating((event.getX() - getPaddingLeft()) / size);
        }
        return true;
    }
}
