package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for OpenDanmaku's DanmakuView (not served by a registry): comments wait in a queue and,
 * while the view is shown, enter from the right edge on the first free line and fly left.
 */
public class DanmakuView extends View {
    private static final int MAX_LINES = 6;

    private final LinkedList<IDanmakuItem> waiting = new LinkedList<>();
    private final List<IDanmakuItem> flying = new ArrayList<>();
    private boolean shown;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Queues items; with now, ahead of those already waiting. */
    public synchronized void addItem(List<IDanmakuItem> items, boolean now) {
        if (now) {
            waiting.addAll(0, items);
        } else {
            waiting.addAll(items);
        }
        postInvalidateOnAnimation();
    }

    /** Queues one item to go next. */
    public synchronized void addItemToHead(IDanmakuItem item) {
        waiting.addFirst(item);
        postInvalidateOnAnimation();
    }

    /** Starts (or goes on) flying the comments. */
    public void show() {
        shown = true;
        setVisibility(VISIBLE);
        postInvalidateOnAnimation();
    }

    /** Stops and hides the comments; they go on from where they were at the next show. */
    public void hide() {
        shown = false;
        setVisibility(INVISIBLE);
    }

    /** Drops every comment, waiting or flying. */
    public synchronized void clear() {
        waiting.clear();
        flying.clear();
        invalidate();
    }

    public boolean isShown() {
        return shown && super.isShown();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (!shown) {
            return;
        }
        launch();
        for (int i = flying.size() - 1; i >= 0; i--) {
            IDanmakuItem item = flying.get(i);
            item.doDraw(canvas);
            if (item.isOut()) {
                flying.remove(i);
            }
        }
        if (!flying.isEmpty() || !waiting.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    /** Puts waiting items on lines whose last item has moved clear of the right edge. */
    private void launch() {
        while (!waiting.isEmpty()) {
            IDanmakuItem next = waiting.peek();
            int lineHeight = next.getHeight() + 4;
            int lines = Math.max(1, Math.min(MAX_LINES, getHeight() / Math.max(1, lineHeight)));
            int freeLine = -1;
            for (int line = 0; line < lines && freeLine < 0; line++) {
                boolean free = true;
                for (IDanmakuItem item : flying) {
                    if (item.getCurrY() == line * lineHeight && item.getCurrX() + item.getWidth() > getWidth()) {
                        free = false;
                        break;
                    }
                }
                if (free) {
                    freeLine = line;
                }
            }
            if (freeLine < 0) {
                return;
            }
            waiting.poll();
            next.setStartPosition(getWidth(), freeLine * lineHeight);
            flying.add(next);
        }
    }
}
