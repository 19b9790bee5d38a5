/*
 * Holds one rewarded-video trade for reporting, extending AdLog. Construction fixes the ad type
 * and stamps the load time. Callers fill in the public timing and reward fields, and toJson writes
 * them, together with each event's JSON link, as one JSON string.
 */
package com.zj.zjsdk.report;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTradeInfo extends AdLog{
    public long loadTime;
    public long endTime;
    public long playStartTime;
    public long playEndTime;
    public long videoDuration;
    public String userId2;
    public int rewardAmount;
    public String rewardName;
    public String extra;
    /** When the platform's ad stops being showable (0 when the platform gives none). */
    public long expireTimestamp;
    /**
     * loadTime is milliseconds since the epoch at construction, and adType is always
     * "RewardVideo".
     */
    AdTradeInfo(String adId,String placH){
        super(adId,placH);
        adType = "RewardVideo";
        loadTime = System.currentTimeMillis();
    }


    public AdTradeInfo(String adId,String placH,String userId,String rewardName,int rewardAmount)
    {
        this(adId,placH);
        this.userId2 = userId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }
    @Override
    protected void fillExtras(JSONObject json) {

    }
    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null userId2, rewardName
            // or extra is left out of the output.
            json.put("zj_adID", adId);
            json.put("ad_type", adType);
            json.put("zjpm", placement);
            json.put("zjpm_id", placementId);
            json.put("ltimes", loadTime);
            json.put("etimes", endTime);
            json.put("pstime",playStartTime);
            json.put("petime",playEndTime);
            json.put("vDuration",videoDuration);
            json.put("userID",userId2);
            json.put("reward_amount",rewardAmount);
            json.put("reward_name",rewardName);
            json.put("extra",extra);
            JSONArray links = new JSONArray();
            // Events whose toJson returns null are skipped, so the link array can be shorter than
            // the events list.
            for (int i = 0; i < events.size(); i++) {
                JSONObject link = events.get(i).toJson();
                if (link != null) {
                    links.put(link);
                }
            }
            json.put("event_links", links);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
