/*
 * Encrypts and decrypts strings with DES in CBC mode or triple DES in ECB mode, both with PKCS5
 * padding, and returns or takes Base64 text. The integer argument picks the key from
 * JavaToCConfig, and for DES also the IV, so decryption must get the same value that encryption
 * used.
 */
package com.valretro.app.net;

import com.cswl.jmlib.JavaToCConfig;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtil {
    /**
     * 加密方式 DES
     */
    public static String encryptDes(String str, int j) throws Exception {
        // DESKeySpec reads only the first 8 bytes of the UTF-8 key and throws InvalidKeyException
        // if there are fewer.
        String key = JavaToCConfig.getKey(j);
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
        String s_iv = JavaToCConfig.getIV(j);
        // DES in CBC mode needs an 8-byte IV, so the UTF-8 IV string must encode to exactly 8
        // bytes or init throws.
        IvParameterSpec iv = new IvParameterSpec(s_iv.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] bytes = cipher.doFinal(str.getBytes("UTF-8"));

        // The MIME encoder splits the output into lines of at most 76 characters, separated by
        // CRLF.
        return Base64.getMimeEncoder().encodeToString(bytes);
    }

    /**
     * 解密方式 DES
     */
    public static String decryptDes(String str, int j) throws Exception {
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
        // both wrapped and single-line input decode.
        byte[] data = Base64.getMimeDecoder().decode(str);

        String key = JavaToCConfig.getKey(j);
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
        String s_iv = JavaToCConfig.getIV(j);
        IvParameterSpec iv = new IvParameterSpec(s_iv.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] bytes = cipher.doFinal(data);
        return new String(bytes);
    }

    /**
     * 加密方式 3DES
     */
    public static String encryptDesEde(String str, int j) throws Exception {

        String key = JavaToCConfig.getKey(j);
        // DESedeKeySpec takes the first 24 bytes of the key and throws if the key is shorter.
        DESedeKeySpec desKeySpec = new DESedeKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] bytes = cipher.doFinal(str.getBytes());
        // Stripping the CR and LF characters that the MIME encoder inserts leaves one line, which
        // decryptDesEde still accepts.
        return Base64.getMimeEncoder().encodeToString(bytes).replaceAll("\r", "").replaceAll("\n", "");
    }

    /**
     * 解密方式 3DES
     */
    public static String decryptDesEde(String str, int j) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(str);
        String key = JavaToCConfig.getKey(j);
        DESedeKeySpec desKeySpec = new DESedeKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] bytes = cipher.doFinal(data);
        return new String(bytes);
    }
}
