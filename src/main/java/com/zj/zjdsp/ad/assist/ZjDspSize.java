/*
 * Holds a width and a height; the constructor takes the width first, and AUTO_HEIGHT and
 * FULL_WIDTH are negative marker values for them.
 */
package com.zj.zjdsp.ad.assist;

public class ZjDspSize {
    private int height;
    private int width;

    public static final int AUTO_HEIGHT = -2;
    public static final int FULL_WIDTH = -1;

    public ZjDspSize(int width, int height) {
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }
}
