package com.opendanmaku;

import android.graphics.Canvas;

/** Stand-in for OpenDanmaku's IDanmakuItem (not served by a registry): one comment that flies across a DanmakuView. */
public interface IDanmakuItem {
    /** Draws the item where it is now and moves it on one frame. */
    void doDraw(Canvas canvas);

    void setStartPosition(int x, int y);

    int getCurrX();

    int getCurrY();

    int getWidth();

    int getHeight();

    /** True once the item has left the view on the left. */
    boolean isOut();
}
