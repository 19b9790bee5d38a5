/*
 * Value object pairing a numeric error code with a message; create is shorthand for the
 * two-argument constructor, and the no-argument constructor leaves the code at 0 and the message
 * null.
 */
package com.zj.zjdsp.ad.assist;

public class ZjDspAdError {
    public static final int ErrorCode=99990;
    private int errorCode;
    private String errorMsg;

    public ZjDspAdError() {
    }

    public static ZjDspAdError create(int code, String msg) {
        return new ZjDspAdError(code, msg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ZjDspAdError(int errorCode,String errorMsg){
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
