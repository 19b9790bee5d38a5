/*
 * Encrypts a request body with AES/CBC/PKCS5Padding, taking the key and IV from entries of a
 * parameter map. It returns the ciphertext as Base64 without line breaks, or the body unchanged if
 * encryption fails.
 */
package com.zj.zjsdk.report;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 用参数生成的密钥加密 body，失败时原样返回 body
     */
    public static String encryptParams(Map<String, String> params, String body) {
        String sign = "";
        String token = params.get("token");
        // Absent map entries join as the text "null" through string concatenation.
        String toBeSigned = token + params.get("appId") + params.get("appPkgName") + params.get("xToken");
        // This runs outside the try, so a null token, or one shorter than 16 characters, throws
        // instead of falling back to the plain body.
        String ivKey = token.substring(0, 16);
        try {
            byte[] index = body.getBytes("UTF-8");
            // The MD5 digest is 16 bytes, so the cipher runs as AES-128. If hashing fails, the
            // empty array makes SecretKeySpec reject the key, and the body is returned
            // unencrypted.
            byte[] key = md5Digest(toBeSigned);
            byte[] iv = ivKey.getBytes("UTF-8");
            byte[] encrypt = aesEncrypt(index, key, iv);
            String base64Str = Base64.encodeToString(encrypt, Base64.NO_WRAP);
            sign = base64Str;
        } catch (Exception e) {
            e.toString();
            sign = body;
        }
        return sign;
    }

    static byte[] md5Digest(String input) {
        byte[] signBytes = new byte[0];
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes with no charset uses the platform default, unlike the UTF-8 used for the
            // body and IV.
            signBytes = md5.digest(input.getBytes());
            return signBytes;
        } catch (Exception e) {
            return signBytes;
        }
    }

    static byte[] aesEncrypt(byte[] bytes, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = null;
        Cipher.getMaxAllowedKeyLength("AES/CBC/PKCS5Padding");
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        keyGen.generateKey();
        SecretKeySpec newKey = new SecretKeySpec(key, "AES");
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Only the first block-size bytes of iv are used, 16 for AES.
        IvParameterSpec paramSpec = new IvParameterSpec(iv, 0, cipher.getBlockSize());
        cipher.init(Cipher.ENCRYPT_MODE, newKey, paramSpec);
        byte[] cipherText = cipher.doFinal(bytes);
        return cipherText;
    }
}
