package com.sigmob.sdk.common;

/** Stand-in for the Sigmob SDK's Constants, whose presence tells the ad SDK that Sigmob is in the app. */
public class Constants {
    public static final String SDK_VERSION = "stub";
}
