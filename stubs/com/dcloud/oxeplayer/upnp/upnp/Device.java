package com.dcloud.oxeplayer.upnp.upnp;

/** Stand-in for the DLNA library's UPnP Device (com.dcloud.oxeplayer, no public artifact): a media renderer by name. */
public class Device {
    private final String friendlyName;
    private final String location;

    public Device(String friendlyName, String location) {
        this.friendlyName = friendlyName;
        this.location = location;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "Device[" + friendlyName + " @ " + location + "]";
    }
}
