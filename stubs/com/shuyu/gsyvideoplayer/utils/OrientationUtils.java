package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils (not served by a registry): turns the activity
 * between portrait and landscape for a player, by click or, while enabled, with the device.
 */
public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer videoPlayer;
    private final OrientationEventListener orientationListener;
    private int isLand;
    private boolean enable = true;
    private boolean rotateWithSystem = true;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        orientationListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {
                    if (isLand > 0) {
                        setLand(0);
                    }
                } else if (rotation >= 230 && rotation <= 310) {
                    if (isLand != 1) {
                        setLand(1);
                    }
                } else if (rotation > 30 && rotation < 95) {
                    if (isLand != 2) {
                        setLand(2);
                    }
                }
            }
        };
        setEnable(true);
    }

    private void setLand(int land) {
        isLand = land;
        activity.setRequestedOrientation(land == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : land == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /** Turns to landscape, or back to portrait when already landscape. */
    public void resolveByClick() {
        setLand(isLand == 0 ? 1 : 0);
    }

    /** Back to portrait if landscape; the delay (ms) to wait for the turn, 0 if none. */
    public int backToProtVideo() {
        if (isLand > 0) {
            setLand(0);
            return 500;
        }
        return 0;
    }

    /** Back to portrait if landscape. */
    public void backToPortrait() {
        if (isLand > 0) {
            setLand(0);
        }
    }

    /** Turns to landscape. */
    public void rotateToLandscape() {
        setLand(1);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    public boolean isEnable() {
        return enable;
    }

    /** 0 portrait, 1 landscape, 2 reverse landscape. */
    public int getIsLand() {
        return isLand;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    public boolean isRotateWithSystem() {
        return rotateWithSystem;
    }

    public GSYBaseVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void releaseListener() {
        orientationListener.disable();
    }
}
