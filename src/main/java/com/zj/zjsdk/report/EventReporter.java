/*
 * Builds signed event reports from AdLog records and sends them through the InitRequest base.
 * reportEvent puts the record's ids and current event, the app id, an SDK version and device
 * details into a map. It signs the map by sorting and joining the non-empty pairs, hashing that
 * string with MD5, then hashing the MD5 hex with SHA-256. The request then runs on the SDK thread
 * pool. The context is held through a weak reference.
 */
package com.zj.zjsdk.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zj.zjdsp.core.utils.DeviceIdUtil;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.core.DeviceId.ZjDeviceId;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.http.InitRequest;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 简要事件上报
 */
public class EventReporter extends InitRequest {

    protected WeakReference<Context> contextRef;
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public EventReporter(Context context, InitCallback callback) {
        // The server base comes from the zjsdk.server system property, or the built-in default
        // when the property is unset; the event path is appended.
        super(callback,System.getProperty("zjsdk.server", "https://events.adserver.example") + "/api/app/event");
        this.contextRef = new WeakReference(context);
    }

    public static String md5HexFormatted(String originalStr){
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(originalStr.getBytes("UTF-8"));
            StringBuffer md5StrBuff = new StringBuffer();
            byte[] digestBytes = messageDigest.digest();
            int length = digestBytes.length;
            for(int index = 0; index < length; ++index) {
                byte b = digestBytes[index];
                // b & 255 turns the signed byte into 0..255, and %02x pads it, giving 32 lowercase
                // hex characters. Any failure returns null.
                md5StrBuff.append(String.format("%02x", new Object[]{Integer.valueOf(b & 255)}));
            }

            return md5StrBuff.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // -----------------------------------------------
    @SuppressLint("NewApi")
    public static String buildSignString(Map<String, String> map, boolean needEncoded, boolean lowerKey) {
        try {
            List entrys = new ArrayList(map.entrySet());
            // Sorts by key in String natural order, which is case-sensitive, so uppercase keys
            // come before lowercase ones. A null key makes the comparator throw, and the method
            // then returns null.
            Collections.sort(entrys, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
                    return ((String)entry1.getKey()).toString().compareTo((String)entry2.getKey());
                }
            });
            StringBuilder newStr = new StringBuilder();
            Iterator iterator = entrys.iterator();
            while(true) {
                Map.Entry entry;
                do {
                    do {
                        if(!iterator.hasNext()) {
                            String res = newStr.toString();
                            if(!res.isEmpty()) {
                                // Drops the '&' appended after the last pair. Input with no usable
                                // pairs yields an empty string.
                                res = res.substring(0, res.length() - 1);
                            }
                            return res;
                        }
                        entry = (Map.Entry)iterator.next();
                    } while(TextUtils.isEmpty((CharSequence)entry.getKey()));
                } while(TextUtils.isEmpty((CharSequence)entry.getValue()));
                String pair = "";
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                if(needEncoded){
                    if(TextUtils.isEmpty(value)){
                        value = "";
                    }else{
                        // URLEncoder uses form encoding, so a space becomes '+'. For example,
                        // {b="x y", a="1", c=""} with encoding gives a=1&b=x+y.
                        value = URLEncoder.encode(value, "utf-8");
                    }
                }
                pair = lowerKey?(key.toLowerCase()+"="+value):(key+"="+value);
                newStr.append(pair);
                newStr.append("&");
            }
        } catch (Exception e) {
            String errorMessage = "sign.formatmap.e="+e.toString();
        }
        return null;
    }


    /**
     * Returns the raw 16-byte digest. Unlike the hex helpers, it lets NoSuchAlgorithmException
     * reach the caller.
     */
    public static byte[] md5Bytes(byte[] data) throws NoSuchAlgorithmException {
        byte[] digest = null;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        digest = md5.digest(data);
        return digest;
    }

    public static String sha256Hex(String signstr) {
        String res = "";
        try {
            String algorithm = "SHA-256";
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(signstr.getBytes("UTF-8"));
            // Yields 64 lowercase hex characters. On any failure, including a null input, it
            // returns the empty string.
            res = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < bytes.length; ++i) {
            // Masking gives 0..255, and a single-digit result is padded: byte 10 becomes "0a",
            // byte -1 becomes "ff".
            String hex = Integer.toHexString(255 & bytes[i]);
            if(hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String md5Hex(String signstr) {
        String res = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(signstr.getBytes("UTF-8"));
            // Yields 32 lowercase hex characters, or the empty string on failure.
            res = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     *  params2Sign 按规则拼接的字符串。 key=value &key2=value2 &key3=value3
     */
    public String buildQuery(Map<String,String> params2Sign) {
        String signstr = "";
        // Pairs follow the map's iteration order, not sorted order, and values are not checked for
        // null or empty.
        Iterator iterator = params2Sign.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,String> entry = (Map.Entry) iterator.next();
            signstr = signstr + (String) entry.getKey() + "=" + (String) entry.getValue() + "&";
        }
        // Needs at least one entry: for an empty map this is substring(0, -1), which throws.
        signstr = signstr.substring(0, signstr.length() - 1);
        try {
            signstr = URLEncoder.encode(signstr, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //还原编码后的 = 与 &，保持 key=value&key2=value2 的格式
        signstr = signstr.replace("%3D","=");
        // This also restores any = or & inside keys or values. For example, {a="x y"} gives a=x+y.
        signstr = signstr.replace("%26","&");
        return signstr;
    }

    /**
     * 上报,Map 内为具体KV 参数
     */
    public final void reportEvent(AdLog row) {
        Map params = new HashMap();
        params.put("zjad_id", row.adId);
        params.put("ad_type", row.adType);
        params.put("zj_pm", row.placement);
        params.put("zj_pm_id", row.placementId);
        params.put("zj_id", ZjSdkConfig.instance().zj_appId);
        // row.eventObj must be set by addEvent or addSingleEvent first; otherwise this line throws
        // before anything is sent.
        params.put("event",row.eventObj.eventName);
        params.put("message",row.eventObj.message);
        // trade_id is filled from the event timestamp, not from row.tradeId.
        params.put("trade_id",""+row.eventObj.timestamp);
        params.put("zj_sdkver", "2.3.13.0");
        if(!TextUtils.isEmpty(row.userId))
            params.put("user_id", row.userId);
        try{
            // One try covers all the device fields. A failure, such as getPackageName on a
            // collected context, leaves out the later keys while the report still goes out.
            params.put("oaid", ZjDeviceId.getDeviceId(getContext()));
            params.put("imei", DeviceIdUtil.getIMEI(getContext()));
            params.put("uuid", DeviceIdUtil.getDeviceUUID());
            params.put("brand",Build.BRAND);
            params.put("model",Build.MODEL);
            params.put("systemVer", Build.VERSION.RELEASE);
            params.put("packageName",getContext().getPackageName());
        }catch (Exception e){
        }
        String sign = "sign.formatmap.log="+params.toString();
        try {
            // sign is added after the string is built, so it is not part of its own input. If the
            // join returns null, md5Hex falls back to the empty string and hashing continues.
            String formatsign = buildSignString(params, true, false);
            String formatsign_md5 = md5Hex(formatsign);
            formatsign_md5 = sha256Hex(formatsign_md5);
            params.put("sign", formatsign_md5);
            // Any exception while signing or starting the request is swallowed, so the caller gets
            // no signal of failure.
            executeOnExecutor(ZjSdk.getThreadPoolExecutor(),params);
        } catch (Exception e) {
        }
    }


    protected Context getContext() {
        return this.contextRef != null?(Context)this.contextRef.get():null;
    }

}
