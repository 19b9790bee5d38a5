package com.dcloud.oxeplayer;

import com.dcloud.oxeplayer.upnp.upnp.Device;

/** Stand-in for the DLNA library's IController (com.dcloud.oxeplayer, no public artifact): casts a url to a renderer. */
public interface IController {
    interface PlayerMonitor {
        void onPlay();

        void onPause();

        void onStop();

        void onComplete();

        void onError();

        void onProgressUpdated(int elapsedSeconds);

        void onPlayItemChanged();

        void onPreparing();

        void onSeekComplete();

        void onVolumeChanged(int volume);

        void onMuteStatusChanged(boolean mute);

        void onGetMediaDuration(int duration);

        void onGetMaxVolume(int maxVolume);
    }

    boolean play(Device device, String url);

    boolean stop(Device device);

    String getTransportState(Device device);

    void setPlayMonitor(PlayerMonitor monitor);
}
