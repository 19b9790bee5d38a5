package com.qq.e.comm.compliance;

/** Stand-in for the GDT SDK's DownloadConfirmListener: asks before an app ad downloads. The stand-in downloads nothing. */
public interface DownloadConfirmListener {
}
