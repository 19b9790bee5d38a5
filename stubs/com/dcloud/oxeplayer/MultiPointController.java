package com.dcloud.oxeplayer;

import android.os.Handler;
import android.os.Looper;

import com.dcloud.oxeplayer.upnp.upnp.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DLNA library's MultiPointController (com.dcloud.oxeplayer, no public artifact).
 * No renderer is driven: each device keeps the transport state the calls give it, and the monitor
 * hears of each change on the main thread.
 */
public class MultiPointController implements IController {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Device, String> states = new HashMap<>();
    private PlayerMonitor monitor;

    @Override
    public boolean play(Device device, String url) {
        if (device == null || url == null) {
            return false;
        }
        states.put(device, "PLAYING");
        mainHandler.post(() -> {
            if (monitor != null) {
                monitor.onPreparing();
                monitor.onPlay();
            }
        });
        return true;
    }

    @Override
    public boolean stop(Device device) {
        if (device == null) {
            return false;
        }
        states.put(device, "STOPPED");
        mainHandler.post(() -> {
            if (monitor != null) {
                monitor.onStop();
            }
        });
        return true;
    }

    @Override
    public String getTransportState(Device device) {
        String state = states.get(device);
        return state == null ? "NO_MEDIA_PRESENT" : state;
    }

    @Override
    public void setPlayMonitor(PlayerMonitor monitor) {
        this.monitor = monitor;
    }
}
