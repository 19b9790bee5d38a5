package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's MBConfiguration: the SDK's version. */
public class MBConfiguration {
    public static final String SDK_VERSION = "stub";
}
