/*
 * Keeps the settings only; the real SDK styles its download dialog with them.
 */
package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's BDDialogParams: how its download dialog looks. */
public class BDDialogParams {
    final int dlDialogType, dlDialogAnimStyle;

    private BDDialogParams(Builder b) {
        dlDialogType = b.dlDialogType;
        dlDialogAnimStyle = b.dlDialogAnimStyle;
    }

    public static class Builder {
        int dlDialogType, dlDialogAnimStyle;

        public Builder setDlDialogType(int v) { dlDialogType = v; return this; }
        public Builder setDlDialogAnimStyle(int v) { dlDialogAnimStyle = v; return this; }

        public BDDialogParams build() {
            return new BDDialogParams(this);
        }
    }
}
