package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Stand-in for OpenDanmaku's DanmakuItem (not served by a registry): a line of text in textColor
 * at textSize (sp) that starts at (startX, startY) and moves left each frame, faster by
 * speedFactor.
 */
public class DanmakuItem implements IDanmakuItem {
    private static final float BASE_SPEED_DP = 1.5f;

    private final CharSequence content;
    private final TextPaint paint;
    private final float speed;
    private final int width;
    private final int height;
    private final float baseline;
    private float currX;
    private int currY;

    public DanmakuItem(Context context, CharSequence content, int startX, int startY, int textColor, int textSize,
                       float speedFactor) {
        this.content = content;
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize * scaled);
        paint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        width = (int) Math.ceil(paint.measureText(content, 0, content.length()));
        height = (int) Math.ceil(metrics.descent - metrics.ascent);
        baseline = -metrics.ascent;
        speed = BASE_SPEED_DP * density * speedFactor;
        currX = startX;
        currY = startY;
    }

    public CharSequence getContent() {
        return content;
    }

    @Override
    public void doDraw(Canvas canvas) {
        canvas.drawText(content, 0, content.length(), currX, currY + baseline, paint);
        currX -= speed;
    }

    @Override
    public void setStartPosition(int x, int y) {
        currX = x;
        currY = y;
    }

    @Override
    public int getCurrX() {
        return (int) currX;
    }

    @Override
    public int getCurrY() {
        return currY;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean isOut() {
        return currX + width < 0;
    }
}
