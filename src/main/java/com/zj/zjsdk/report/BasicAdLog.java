/*
 * Concrete AdLog whose fillExtras adds nothing, so its JSON carries only the base fields and the
 * event.
 */
package com.zj.zjsdk.report;

import org.json.JSONObject;

public class BasicAdLog extends AdLog{



    public BasicAdLog(String placement, String placementId) {
        super(placement, placementId);
    }

    @Override
    protected void fillExtras(JSONObject filed) {
    }
}
