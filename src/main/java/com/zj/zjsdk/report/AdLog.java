/*
 * Holds one ad report record: placement fields set at construction, ids and times set by callers,
 * and the current event. Each addEvent or addSingleEvent call replaces the single event held, both
 * in the events list and in eventObj, so the record describes one event at a time. toJson writes
 * the base fields plus that event, then lets the subclass's fillExtras add more keys. Reporters
 * read these fields or the JSON to build their requests.
 */
package com.zj.zjsdk.report;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报辅助
 */
public abstract class AdLog {

    public boolean hasPushed;
    public String adId;// zjad_id
    public String adType = "ZjAd";//ad_type
    public String placement;//zj_pm
    public String placementId;//zj_pm_id
    public String userId;//user_id
    public long logTime;//l_time
    public long startTime;//s_time
    public long completeTime;//c_time
    public String tradeId = "";
    protected ArrayList<AdEvent> events;
    public AdEvent eventObj;

    /**
     * This is a non-static inner class, so each event is created through an AdLog instance. Its
     * timestamp is the creation time in epoch milliseconds.
     */
    public class AdEvent{
        public String eventName;
        public String message = "";
        public long timestamp;

        AdEvent(String event){
            this(event,"");
            timestamp = System.currentTimeMillis();//每次赋值时间
        }

        AdEvent(String event,String message){
            this.eventName = event;
            this.message = message;
            timestamp = System.currentTimeMillis();//每次赋值时间
        }

        /**
         * Returns null instead of throwing when a put fails, and AdLog.toJson skips such events.
         */
        public JSONObject toJson(){
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("event",eventName);
                jobj.put("message",message);
                jobj.put("times",timestamp);
                return jobj;
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        public String toString() {
            return "Event{" +
                    "event='" + eventName + '\'' +
                    ", message='" + message + '\'' +
                    ", times=" + timestamp +
                    '}';
        }
    }

    /* 广告事件 */
    public static final String EVENT_START = "Event_Start";//开始请求
    public static final String EVENT_LOAD = "Event_Load";//请求成功
    public static final String EVENT_SHOW = "Event_Show";//广告可见
    public static final String EVENT_START_SHOW = "Event_Start_Show";//开始展示
    public static final String EVENT_FINISH = "Event_finish";//广告关闭
    public static final String EVENT_CLICK = "Event_Click";//点击
    public static final String EVENT_ERROR = "Event_Error";//失败
    public static final String EVENT_OTHER = "Event_Other";//其它


    /* adtype 广告类型 */
    public static final String AD_TYPE_SPLASH = "Splash";
    public static final String AD_TYPE_REWARD_VIDEO = "RewardVideo";
    public static final String AD_TYPE_CONTENT_VIDEO = "ContentVideo";
    public static final String AD_TYPE_H5 = "H5";
    public static final String AD_TYPE_BANNER = "Banner";
    public static final String AD_TYPE_INTERSTITIAL = "Interstitial";
    public static final String AD_TYPE_EXPRESS_FULL_VIDEO_FEED = "ExpressFullVideoFeed";//模版视频
    public static final String AD_TYPE_NATIVE_EXPRESS = "NativeExpress";
    public static final String AD_TYPE_FULL_SCREEN_VIDEO = "FullScreenVideo";//全屏视频
    public static final String AD_TYPE_NATIVE = "Native";
    public static final String AD_TYPE_NEWS = "NEWS_AD";
    public static final String AD_TYPE_WECHAT_MINI = "WECHAT_MINI";


    /**
     * The constructor is package-private, so only classes in this package can construct or extend
     * AdLog. logTime is stamped here at creation.
     */
    AdLog(String placement,String placementId){
        this.placement = placement;
        this.placementId = placementId;
        events = new ArrayList<>();
        logTime = System.currentTimeMillis();//第一个赋值
    }

    //======================= Events Manage==================start
    public void addSingleEvent(String event){
        // Clearing first keeps at most one event in the list. The message is the event name
        // itself.
        events.clear();
        events.add(new AdEvent(event,event));
        // eventObj is a second AdEvent built from the same values, so its timestamp can differ by
        // a millisecond from the list entry.
        eventObj = new AdEvent(event,event);
    }
    public void addEvent(String event,String message){
        events.clear();
        events.add(new AdEvent(event,message));
        eventObj = new AdEvent(event,message);
    }
    //======================= Events Manage==================end

    public String toJson(){
        // userId and hasPushed are not written here; they appear only in toString.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("zj_adID",adId);
            jobj.put("ad_type",adType);
            jobj.put("zj_pm",placement);
            jobj.put("zj_pm_id",placementId);
            jobj.put("l_time",logTime);
            jobj.put("s_time",startTime);
            jobj.put("c_time",completeTime);
            jobj.put("trade_id",tradeId);
            JSONArray jArr = new JSONArray();
            for (AdEvent event : events){
                JSONObject evetJobj = event.toJson();
                if(evetJobj!=null){
                    // Each event writes the same "event" key, so with the one-entry list the
                    // output holds that single event object rather than an array.
                    jobj.put("event",evetJobj);//事件链
                }
            }
            // fillExtras is called last, so a subclass can add keys or replace base ones. Any
            // exception, including one from fillExtras, makes the method return null.
            fillExtras(jobj);
            return jobj.toString();
        } catch (Exception e) {
            return null;
        }
    }



    @Override
    public String toString() {
        return "AdLog{" +
                "hasPushed=" + hasPushed +
                ", zj_adID='" + adId + '\'' +
                ", ad_type='" + adType + '\'' +
                ", zj_pm='" + placement + '\'' +
                ", zj_pm_id='" + placementId + '\'' +
                ", l_time=" + logTime +
                ", s_time=" + startTime +
                ", c_time=" + completeTime +
                ", user_id=" + userId +
                ", trade_id='" + tradeId + '\'' +
                ", event_links=" + events +
                ", event_obj=" + eventObj +
                '}';
    }

    /**
     * 其它参数【KV】
     */
    protected abstract void fillExtras(JSONObject filed);


}
