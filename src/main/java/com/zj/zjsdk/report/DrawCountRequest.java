/*
 * Sends a request that increments a draw count. The constructor takes the server base from the
 * system property "zjsdk.server", falls back to a default, appends the endpoint path, and hands
 * the callback to InitRequest. submit puts the app key, user id and code number into a map, adds a
 * secret computed as the lowercase hex MD5 of appKey followed by userId, and runs the request on
 * the SDK's shared executor. The static helpers cover hashing to hex and turning a map into a
 * sorted key=value string.
 */
package com.zj.zjsdk.report;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.http.InitRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawCountRequest  extends InitRequest {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    private String appKey;
    private String userId;
    private String codeNo;

    public DrawCountRequest(String appKey,String userId,String codeNo,InitCallback callback){
        // A system property can override the server base, which makes it possible to point the
        // request at another host.
        super(callback,System.getProperty("zjsdk.server", "https://advert.sdkhost.example") + "/api/draw/incdraw");
        this.appKey = appKey;
        this.userId = userId;
        this.codeNo = codeNo;
    }
    /**
     * Returns 32 lowercase hex characters. Any failure, including a null src, is caught and gives
     * null.
     */
    public static String md5Hex(String src) {
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(src.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            byte[] digest = md5.digest();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, e.g. -1 becomes 255 and
                // prints as "ff".
                sb.append(String.format("%02x",b & 0xff));
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    @SuppressLint("NewApi")
    public static String formatMap(Map<String, String> map, boolean urlencode, boolean keyLow) {
        try {
            List<Map.Entry<String, String>> infoIds = new ArrayList<>(map.entrySet());
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).toString().compareTo(o2.getKey());
                }
            });

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> item : infoIds) {
                if (!TextUtils.isEmpty(item.getKey())) {
                    String key = item.getKey();
                    String val = item.getValue();
                    String str;
                    if (urlencode) {
                        val = URLEncoder.encode(val, "utf-8");
                    }
                    if (keyLow) {
                        str = key.toLowerCase() + "=" + val;
                    } else {
                        str = key + "=" + val;
                    }
                    sb.append(str).append("&");
                }
            }
            String result = sb.toString();
            // Drops the trailing "&". An empty map, or one with only empty keys, yields "".
            if (!result.isEmpty()) {
                result = result.substring(0, result.length() - 1);
            }
            return result;
        } catch (Exception e) {
            String errorLog = "sign.formatmap.e=" + e.toString();
            return null;
        }
    }
    /**
     * Returns the 16 raw digest bytes and throws NoSuchAlgorithmException instead of catching it.
     */
    public static byte[] md5Bytes(byte[] src) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] digest = messageDigest.digest(src);
        return digest;
    }
    /**
     * Returns 64 lowercase hex characters. On the caught exceptions it returns "" rather than
     * null, unlike md5Hex, and a null src throws uncaught.
     */
    public static  String sha256Hex(String src)
    {
        String target = "";
        try{
            MessageDigest md = null;
            md = MessageDigest.getInstance("SHA-256");
            md.update(src.getBytes("UTF-8"));
            target = toHex(md.digest());
        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return target;
    }
    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i< bytes.length; i++) {
            String hexStr= Integer.toHexString(0xFF&bytes[i]);
            // Pads single-digit values, e.g. byte 0x05 gives "5", which becomes "05".
            if (hexStr.length()==1) {
                sb.append("0");
            }
            sb.append(hexStr);
        }
        return sb.toString();
    }
    /**
     * Produces the same hex as md5Hex, but returns "" instead of null on the caught exceptions.
     */
    public static String md5HexLower(String src1) {
        String target = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(src1.getBytes("UTF-8"));
            target = toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return target;
    }
    /**
     * Joins the pairs in map iteration order without sorting, URL-encodes the whole string, then
     * restores "=" and "&". For example, {a:"x y"} becomes "a=x y", then "a%3Dx+y", then "a=x+y".
     * Any "=" or "&" inside a value is restored as well. params must not be empty, or the
     * substring call throws.
     */
    public String buildQuery(Map<String, String> params) {
        String preStr = "";
        for (Map.Entry m:params.entrySet()){
            preStr=preStr+m.getKey()+"="+m.getValue()+"&";
        }
        String preStr1=preStr.substring(0,preStr.length()-1);
        try {
            preStr1= URLEncoder.encode(preStr1,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        preStr1=preStr1.replace("%3D","=").replace("%26","&");
        return preStr1;
    }
    public final void submit() {
        Map<String, String> request = new HashMap<>();
        // 分配的appKey
        request.put("app_key", appKey);
        // 用户编号
        request.put("user_id", userId);
        request.put("code_no",codeNo);

        try {
            // 排序拼接参数按照a=1&b=2&c=3的方式
            String paramsStr = formatMap(request, true, false);
            String formatmap = "sign.formatmap.formatmap=" + paramsStr;
            // 用Md5（appkey+userId）
            String sign1 = md5Hex(appKey + userId);
            String formatmap1 = "sign.formatmap.sign=" + sign1;
            // 最后一个参数
            request.put("secret", sign1);
            // The map sent here includes the secret, and the request runs on the SDK's shared
            // thread pool.
            executeOnExecutor(ZjSdk.getThreadPoolExecutor(), request);
        } catch (Exception e) {
        }
    }
}
