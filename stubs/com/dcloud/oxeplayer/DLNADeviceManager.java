package com.dcloud.oxeplayer;

import android.os.Handler;
import android.os.Looper;

import com.dcloud.oxeplayer.upnp.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DLNA library's DLNADeviceManager (com.dcloud.oxeplayer, no public artifact). It
 * searches no network: discovery reports the renderers registered with registerDevice (none unless
 * something registers one), then finishes.
 */
public class DLNADeviceManager {
    private static final DLNADeviceManager INSTANCE = new DLNADeviceManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Device> devices = new ArrayList<>();

    public interface MediaRenderDeviceChangeListener {
        void onStarted();

        void onDeviceListChanged(List<Device> list);

        void onFinished();
    }

    public static DLNADeviceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerDevice(Device device) {
        devices.add(device);
    }

    public void startDiscovery(MediaRenderDeviceChangeListener listener) {
        final List<Device> found;
        synchronized (this) {
            found = new ArrayList<>(devices);
        }
        mainHandler.post(() -> {
            listener.onStarted();
            listener.onDeviceListChanged(found);
            listener.onFinished();
        });
    }
}
