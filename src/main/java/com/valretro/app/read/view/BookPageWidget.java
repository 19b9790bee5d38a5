/*
 * Two screen-sized bitmaps are allocated up front and reused for every turn. The caller redraws
 * them, and the view only decides which to show and where. A tap starts a 250 ms ValueAnimator
 * whose progress drives onDraw, and taps during an animation are ignored. release has to be the
 * last call because it recycles both bitmaps.
 */
package com.valretro.app.read.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * The reader's page view: PageDrawView paints the page shown before a turn on getCurPage() and the
 * page shown after it on getNextPage(); a tap on the right or left third asks the listener for the
 * next or previous page and, when it agrees, slides from one bitmap to the other.
 */
public class BookPageWidget extends View {
    private Bitmap curPage;
    private Bitmap nextPage;
    private TouchListener listener;
    private ValueAnimator animator;
    /**
     * A value of 1 means no turn is in progress, so onDraw shows nextPage alone.
     */
    private float progress = 1f;
    private boolean forward = true;

    public BookPageWidget(Context context) {
        this(context, null);
    }

    public BookPageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int statusBar = 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) statusBar = context.getResources().getDimensionPixelSize(id);
        // Height includes the status bar so the page covers the full display. RGB_565 has no alpha
        // and uses 2 bytes per pixel against 4 for ARGB_8888.
        curPage = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels + statusBar, Bitmap.Config.RGB_565);
        nextPage = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels + statusBar, Bitmap.Config.RGB_565);
    }

    public interface TouchListener {
        void center();

        boolean prePage();

        boolean nextPage();
    }

    public void setTouchListener(TouchListener listener) {
        this.listener = listener;
    }

    public Bitmap getCurPage() {
        return curPage;
    }

    public Bitmap getNextPage() {
        return nextPage;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void release() {
        if (animator != null) animator.cancel();
        curPage.recycle();
        nextPage.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null || isRunning()) return true;
        float x = event.getX();
        // Example: on a 900px wide view, x above 600 turns forward, x below 300 turns back, and
        // the middle calls center.
        if (x > getWidth() * 2 / 3f) {
            // No animation runs when the listener returns false.
            if (listener.nextPage()) startTurn(true);
        } else if (x < getWidth() / 3f) {
            if (listener.prePage()) startTurn(false);
        } else {
            listener.center();
        }
        return true;
    }

    private void startTurn(boolean next) {
        forward = next;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        // Reset to 0 before start so the first frame shows where the turn begins, not the finished
        // page.
        progress = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing once release has recycled the bitmaps.
        if (curPage.isRecycled()) return;
        int w = getWidth();
        if (progress >= 1f) {
            canvas.drawBitmap(nextPage, 0, 0, null);
        } else if (forward) {
            canvas.drawBitmap(nextPage, 0, 0, null);
            // Forward: the old page slides left over the new one. At progress 0.5 on a 1080px
            // view, it is drawn at x = -540.
            canvas.drawBitmap(curPage, -w * progress, 0, null);
        } else {
            canvas.drawBitmap(curPage, 0, 0, null);
            // Backward: the new page slides in from the left edge, moving from x = -w at progress
            // 0 to x = 0 at progress 1.
            canvas.drawBitmap(nextPage, -w + w * progress, 0, null);
        }
    }
}
