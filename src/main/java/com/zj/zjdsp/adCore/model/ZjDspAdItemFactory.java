/*
 * Turns one ad response object into a list of ad items. Each item is stamped with the response's
 * zjad_id and trade_id plus the caller's slot id and type, and a load event is reported for every
 * item built.
 */
package com.zj.zjdsp.adCore.model;

import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.report.ZjDspReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZjDspAdItemFactory {
    static public List<ZjDspAdItemData> loadItems(ZjDspAd ad, JSONObject jsonObject, String adId, String adType){
        List<ZjDspAdItemData> items = new ArrayList<ZjDspAdItemData>();
        try {
            // zjad_id, trade_id and ads are required, and a missing one gives an empty list. A bad
            // entry at index i keeps items 0 to i-1, whose events are already reported. The list
            // is never null.
            String zjadId = jsonObject.getString("zjad_id");
            ad.tradeId = jsonObject.getString("trade_id");
            JSONArray jsonArray = jsonObject.getJSONArray("ads");
            for (int i=0; i<jsonArray.length() ; ++i) {
                JSONObject itemJo = jsonArray.getJSONObject(i);
                ZjDspAdItemData adItem = new ZjDspAdItemData(itemJo);
                adItem.zjad_id = zjadId;
                adItem.trade_id = ad.tradeId;
                adItem.ad_id = adId;
                adItem.ad_type = adType;
                items.add(adItem);
                ZjDspReport.eventReport(adItem, "EVENT_LOAD", "SUCCESS");
            }

        } catch (JSONException e) {

        }
        return items;
    }
}
