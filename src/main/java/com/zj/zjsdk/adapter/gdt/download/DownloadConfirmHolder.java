package com.zj.zjsdk.adapter.gdt.download;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * The confirm dialog that GDT adapters hand to their ads when the slot's confirm_dialog is on; none is
 * set, so the GDT SDK asks in its own way.
 */
public class DownloadConfirmHolder {
    public static DownloadConfirmListener downloadConfirmListener;
}
