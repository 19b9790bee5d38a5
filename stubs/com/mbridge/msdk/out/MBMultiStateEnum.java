package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's MBMultiStateEnum. */
public enum MBMultiStateEnum {
    positive, negative
}
