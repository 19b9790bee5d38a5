package com.qq.e.comm.constants;

import java.util.Map;

/** Stand-in for Tencent GDT's ad load parameters (an outside ad network): values passed through with a request. */
public class LoadAdParams {
    private Map<String, String> passThroughInfo;

    public void setPassThroughInfo(Map<String, String> info) {
        passThroughInfo = info;
    }

    public Map<String, String> getPassThroughInfo() {
        return passThroughInfo;
    }
}
