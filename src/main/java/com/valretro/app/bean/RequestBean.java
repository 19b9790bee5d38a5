/*
 * Builds a signed form request. Every constructor stores its extras and then calls createSign.
 * createSign merges shared parameters, taken from static fields and QUtils, with the caller's map
 * in key order, then hashes them with a key from JavaToCConfig. It produces both a FormBody and
 * the final parameter map. The static deviceId, channel, inviterId and agentId are read each time
 * createSign runs, so they must be set before a bean is made. Getters expose the form body, map
 * and sign; the setters replace them without signing again.
 */
package com.valretro.app.bean;

import com.cswl.jmlib.JavaToCConfig;
import com.valretro.app.utils.QUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局的Bean对象,用于请求
 */
public class RequestBean {
    private static final String TAG = "RequestBean";

    /**
     * Shared by every bean. A null or "null" value for channel, agentId or inviterId leaves that
     * key out of the request.
     */
    public static String deviceId;
    public static String channel;
    public static String inviterId;
    public static String agentId;

    /**
     * 分页参数
     */
    private int pageNo;
    private int pageSize;
    /**
     * post提交时的当个文件
     */
    private File file;
    /**
     * post提交时的多文件
     */
    private List<File> files;

    /**
     * When true, signing appends key 2 instead of key 1 from JavaToCConfig; only the two-argument
     * map constructor sets it.
     */
    private boolean useSecondaryKey = false;
    /**
     * 传递过来的参数
     */
    private Map<String, Object> params;
    /**
     * post参数
     */
    private FormBody formBody;
    private MultipartBody multipartBody;
    /**
     * 签名后的结果
     */
    private String sign;

    /**
     * Returns the MD5 digest as 32 lowercase hex characters, or an empty string if the digest
     * throws. Bytes come from the platform default charset. Each byte is masked with 0xFF so
     * negative bytes print as two digits; for example, byte 0x0A gives "a", which is padded to
     * "0a".
     */
    public static String md5(String str) {
        //定义一个字节数组
        byte[] secretBytes = null;
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(str.getBytes());
            secretBytes = md.digest();
            // 16进制数字
            StringBuilder md5code = new StringBuilder();
            for (byte secretByte : secretBytes) {
                String value = Integer.toHexString(secretByte & 0xFF);
                if (value.length() < 2) {
                    md5code.append(0);
                }
                md5code.append(value);
            }
            return md5code.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 添加公共的参数
     *
     * @param params map的形式,里面有公用属性
     */
    private void addCommonParams(Map<String, Object> params) {
        //user_token 用户令牌
        if (!QUtils.user.getToken().equals("")) {
            // Sent only when the user's token is non-empty.
            params.put("user_token", QUtils.user.getToken());
        }
        //version 当前版本号
        params.put("version", QUtils.verName);
        //facility 平台
        params.put("facility", "android");
        //包名
        params.put("package", QUtils.packageName);
        //设备号
        if (deviceId == null || deviceId.equals("")) {
            // When no device id is set, a fixed fallback value is sent in its place.
            params.put("deviceid", "B4:31:61:9B:4E:7F");
        } else {
            params.put("deviceid", deviceId);
        }
        //时间戳
        params.put("timestamp", System.currentTimeMillis() / 1000L);
        //channel 渠道来源 有这个时加工这个
        if (RequestBean.channel != null && !RequestBean.channel.equals("null")) {
            params.put("channel", RequestBean.channel);
        }
        //agentid 加盟id，代理id
        if (RequestBean.agentId != null && !RequestBean.agentId.equals("null")) {
            params.put("agentid", RequestBean.agentId);
        }
        //inviterId 邀请人ID
        if (RequestBean.inviterId != null && !RequestBean.inviterId.equals("null")) {
            params.put("inviterId", RequestBean.inviterId);
        }
    }

    /**
     * 按照ASCII序排序
     *
     * @param params 加了公共参数后的map对象
     */
    public void createSign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        JSONObject jsonObject = new JSONObject();
        // The TreeMap sorts keys by String.compareTo, giving ASCII order for ASCII keys. Common
        // params go in first, so a caller param with the same name replaces the common one.
        Map<String, Object> treeMap = new TreeMap<>((Comparator<String>) (lhs, rhs) -> lhs.compareTo(rhs));
        addCommonParams(treeMap);
        if (params != null) {
            for (String key : params.keySet()) {
                System.out.println("createSign: " + key + ":" + params.get(key) + "|");
            }
        }
        if (params != null) {
            //放map对象
            treeMap.putAll(params);
        }

        // Empty string values are left out of the signed string but still go into the form body
        // and map below. Example: {a=1, b="", c=x} gives a=1&c=x& before trimming.
        for (String key : treeMap.keySet()) {
            if (treeMap.get(key) instanceof String && ((String) treeMap.get(key)).length() == 0) {
                continue;
            }
            sb.append(key);
            sb.append("=");
            sb.append(treeMap.get(key));
            sb.append("&");
        }
        // Drops the trailing "&". The builder is never empty here because version, facility,
        // package, deviceid and timestamp are always added.
        sb.delete(sb.length() - 1, sb.length());
        System.out.println("---------");
        // The token is masked in the log, and the key is appended only after logging.
        System.out.print("createSign: " + "拼接字符串：" + sb.toString().replaceAll("user_token=[^&]*", "user_token=***"));
        if (useSecondaryKey) {
            sb.append(JavaToCConfig.getKey(2));
        } else {
            sb.append(JavaToCConfig.getKey(1));
        }

        // The hex digest is uppercased and stored both in sign and as the "sign" entry, which
        // itself is not part of the hashed string.
        sign = md5(sb.toString()).toUpperCase();
        System.out.println("&sign=" + sign);
        treeMap.put("sign", sign);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : treeMap.keySet()) {
            // Values must be String or one of these three number types. Numbers become text
            // through String.valueOf; anything else goes through the String cast in the else
            // branch.
            if (treeMap.get(key) instanceof Integer || treeMap.get(key) instanceof Double || treeMap.get(key) instanceof Long) {
                builder.add(key, String.valueOf(treeMap.get(key)));
            } else {
                builder.add(key, (String) treeMap.get(key));
            }

            try {
                jsonObject.put(key, treeMap.get(key));
            } catch (JSONException e) {
            }
        }
        //formBody封装
        formBody = builder.build();
        // The stored map includes the common params and the sign, so getParams returns what the
        // form body carries.
        this.params = treeMap;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public FormBody getFormBody() {
        return formBody;
    }

    public Map<String, Object> getParams() {
        // Returns a new empty map when params is null, so callers need no null check.
        if (params == null) {
            return new HashMap<>();
        }
        return params;
    }

    public Map<String, Object> getMap() {
        return getParams();
    }

    public MultipartBody getMultipartBody() {
        return multipartBody;
    }

    public String getSign() {
        return sign;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setFormBody(FormBody formBody) {
        this.formBody = formBody;
    }

    public void setMultipartBody(MultipartBody multipartBody) {
        this.multipartBody = multipartBody;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public RequestBean() {
        //添加共同参数
        createSign(null);
    }

    public RequestBean(@NotNull File file) {
        this.file = file;
        createSign(null);
    }

    public RequestBean(@NotNull List<File> files, Map<String, Object> params) {
        this.files = files;
        createSign(params);
    }

    public RequestBean(Map<String, Object> params) {
        createSign(params);
    }

    public RequestBean(Map<String, Object> params, boolean useSecondaryKey) {
        this.useSecondaryKey = useSecondaryKey;
        createSign(params);
    }

    public RequestBean(Map<String, Object> params, int pageNo) {
        // pageNo is only stored here and is not added to the signed parameters.
        this.pageNo = pageNo;
        createSign(params);
    }

    public RequestBean(Map<String, Object> params, int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        createSign(params);
    }
}
