/*
 * Models one ad event as a row of the event_log table. The package-private constructor fills it
 * from the SDK config and the ad data, stamps the current time and a random GUID, and saves the
 * row at once. getParamMap turns the fields into signed request parameters. reportSucceed deletes
 * the row after the server accepts the event, so any row still in the table is an event that was
 * never confirmed.
 */
package com.zj.zjdsp.adCore.report;

import com.zj.zjdsp.adCore.db.ZjDspDbManager;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.core.config.SdkConfig;
import com.zj.zjdsp.net.security.ParamSec;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import zj.xuitls.db.annotation.Column;
import zj.xuitls.db.annotation.Table;

@Table(name="event_log")
public class ZjDspReportItem implements Serializable {
    @Column(name="id", isId=true,autoGen=true)
    private int id;

    @Column(name="sdk_version")
    private String sdk_version;
    @Column(name="zj_id")
    private String zj_id;
    @Column(name="zj_ad_id")
    private String zj_ad_id;
    @Column(name="ad_item_id")
    private String ad_item_id;
    @Column(name="ad_type")
    private String ad_type;
    @Column(name="event")
    private String event;
    @Column(name="message")
    private String message;
    @Column(name="times")
    private long times;
    @Column(name="guid")
    private String guid;
    @Column(name="trade_id")
    private String trade_id;


    /**
     * Leaves every field unset and, unlike the constructor below, writes nothing to the database.
     */
    public ZjDspReportItem() {
    }

    /**
     * adItemData must be non-null or the first field read throws. Each call saves one row before
     * any network call, so even an event that is never sent leaves a stored record.
     */
    ZjDspReportItem(ZjDspAdItemData adItemData,String event,String message){
        this.setSdk_version(SdkConfig.ver);
        this.setZj_id(SdkConfig.appId);
        this.setTrade_id(adItemData.trade_id);
        this.setZj_ad_id(adItemData.ad_id);
        this.setAd_item_id(adItemData.ad_item_id);
        this.setAd_type(adItemData.ad_type);
        this.setEvent(event);
        this.setMessage(message);
        this.setTimes(System.currentTimeMillis());
        //UUID
        this.setGuid(UUID.randomUUID().toString());
        //本地存储
        this.save();
    }

    private void save(){
        ZjDspDbManager.shared().save(this);
    }

    /**
     * Called from the POST success callback; it removes the row this object was saved as.
     */
    public void reportSucceed(){
        //成功后删除数据库
        ZjDspDbManager.shared().delete(this);
    }

    public String getEvent() {
        return event;
    }

    public int getId() {
        return id;
    }

    /**
     * Puts nine fields in the map (every column except id and guid); times goes in as its decimal
     * string, so 1500 becomes "1500". The signature is the SHA-256 helper applied to the MD5
     * helper of the map formatted by formatUrlMap.
     */
    public Map<String,String> getParamMap(){
        Map<String,String> map = new HashMap<>();
        map.put("zj_id",this.getZj_id());
        map.put("zj_ad_id",this.getZj_ad_id());
        map.put("ad_item_id",this.getAd_item_id());
        map.put("sdk_version",this.getSdk_version());
        map.put("ad_type",this.getAd_type());
        map.put("event",this.getEvent());
        map.put("message",this.getMessage());
        map.put("trade_id",this.getTrade_id());
        map.put("times",this.getTimes()+"");

        //生成签名
        String sign = ParamSec.getSHA256StrJava(ParamSec.getMD5(ParamSec.formatUrlMap(map,true,true)));
        // Added only after hashing, so the signature never covers itself.
        map.put("sign",sign);
        return map;

    }

    public String getAd_item_id() {
        return ad_item_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getGuid() {
        return guid;
    }

    public String getMessage() {
        return message;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public long getTimes() {
        return times;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public String getZj_ad_id() {
        return zj_ad_id;
    }

    public String getZj_id() {
        return zj_id;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAd_item_id(String ad_item_id) {
        this.ad_item_id = ad_item_id;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public void setZj_ad_id(String zj_ad_id) {
        this.zj_ad_id = zj_ad_id;
    }

    public void setZj_id(String zj_id) {
        this.zj_id = zj_id;
    }

    @Override
    public String toString() {
        // Returns a fixed marker, not any field values.
        return "====";
    }
}
