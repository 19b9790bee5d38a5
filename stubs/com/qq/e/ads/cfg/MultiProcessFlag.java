package com.qq.e.ads.cfg;

/** Stand-in for the GDT SDK's MultiProcessFlag. */
public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean multiProcess) {
        MultiProcessFlag.multiProcess = multiProcess;
    }
}
