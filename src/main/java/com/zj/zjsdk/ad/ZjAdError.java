/*
 * Carries an ad error code and message to listeners; the two-argument constructor runs the message
 * through ChannelNameNormalizer and stores only the normalized text.
 */
package com.zj.zjsdk.ad;

import com.zj.zjsdk.utils.ChannelNameNormalizer;

public class ZjAdError {
    private int errorCode;
    private String errorMsg;

    /**
     * Leaves the code at 0 and the message null.
     */
    public ZjAdError() {
    }

    public ZjAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorMsg = new ChannelNameNormalizer().normalize(this.errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
