package com.dcloud.oxeplayer;

import com.dcloud.oxeplayer.upnp.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the DLNA library's OxDlnaDv (com.dcloud.oxeplayer, no public artifact): holds the last list of renderers found. */
public class OxDlnaDv {
    private static final OxDlnaDv INSTANCE = new OxDlnaDv();
    private List<Device> mMultiData = new ArrayList<>();

    public static OxDlnaDv getInstance() {
        return INSTANCE;
    }

    public List<Device> getmMultiData() {
        return mMultiData;
    }

    public void setmMultiData(List<Device> multiData) {
        mMultiData = new ArrayList<>(multiData);
    }
}
