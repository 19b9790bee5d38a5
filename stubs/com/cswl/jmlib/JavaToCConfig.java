package com.cswl.jmlib;

/**
 * Stand-in for the native key store (a JNI library that is not available here).
 * The keys are settings shared with the stand-in API server: the system properties
 * {@code valretro.key.N} and {@code valretro.iv.N} (8 characters each, DES), with the defaults below.
 */
public class JavaToCConfig {
    public static String getKey(int type) {
        return System.getProperty("valretro.key." + type, type == 2 ? "stubKey2" : "stubKey1");
    }

    public static String getIV(int type) {
        return System.getProperty("valretro.iv." + type, type == 2 ? "stubIv02" : "stubIv01");
    }
}
