/*
 * Builds a canonical parameter string from a map and hashes strings to lowercase hex.
 * formatSignParams sorts entries by key, drops empty keys or values, optionally URL-encodes the
 * values and lowercases the keys, and joins the pairs as key=value with '&'. md5 and sha256 digest
 * the UTF-8 bytes of their input. On failure the hashes return "" and the formatter returns null
 * instead of throwing.
 */
package com.zj.zjsdk.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdSignUtil {
    /**
     * On API 26 and above this delegates to String.join; older devices get an equivalent loop that
     * puts the delimiter only between tokens, so ["a","b"] with "," gives "a,b" and an empty
     * iterable gives "".
     */
    public static String join(CharSequence delimiter, Iterable<? extends CharSequence> tokens) {
        String sztemp = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return String.join(delimiter, tokens);
        } else {
            StringBuilder sb = new StringBuilder();
            Iterator<?> it = tokens.iterator();
            while (it.hasNext()) {
                sb.append(it.next());
                if (it.hasNext()) {
                    sb.append(delimiter);
                }
            }
            sztemp = sb.toString();
        }
        return sztemp;
    }

    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            byte[] ciphertest = md.digest();
            for (byte b : ciphertest) {
                // Masking with 0xff turns negative bytes into 0–255, so each byte prints as
                // exactly two hex digits (byte -1 becomes "ff") and the 16-byte digest gives 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Keys are ordered by String.compareTo, i.e. UTF-16 code units, so uppercase keys sort before
     * lowercase ones. Pairs with a null or empty key or value are skipped, so {b=2, a=1, c=""}
     * gives "a=1&b=2". With isUnParam set, keys are lowercased after sorting, so the order still
     * follows their original case. Any exception returns null.
     */
    @SuppressLint("NewApi")
    public static String formatSignParams(Map<String, String> paramsMap, boolean needEncode, boolean isUnParam) {
        try {
            List<Map.Entry<String, String>> entries = new ArrayList<>(paramsMap.entrySet());
            //Sort by key
            Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey().toString().compareTo(o2.getKey()));
                }
            });
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : entries) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (needEncode) {
                        // URLEncoder applies form encoding, so "a b" becomes "a+b".
                        value = TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value, "utf-8");
                    }
                    sb.append(isUnParam ? key.toLowerCase() + "=" + value : key + "=" + value).append("&");
                }
            }
            String waitStr = sb.toString();
            // Strips the trailing '&'; the guard lets an empty or fully filtered map return "".
            if (!waitStr.isEmpty()) {
                waitStr = waitStr.substring(0, waitStr.length() - 1);
            }
            return waitStr;
        } catch (Exception e) {
            String error = "sign.formatmap.e=" + e.toString();
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // toHexString gives a single digit for values below 16, hence the padding: 0x0A
            // becomes "a", then "0a".
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() == 1)
                stringBuffer.append("0");
            stringBuffer.append(s);
        }
        return stringBuffer.toString();
    }

    /**
     * Returns 64 lowercase hex characters; any exception leaves the initial "" as the result.
     */
    public static String sha256(String str) {
        MessageDigest messageDigest;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("UTF-8"));
            encodeStr = toHex(messageDigest.digest());
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return encodeStr;
    }
}
