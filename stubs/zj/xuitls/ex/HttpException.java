package zj.xuitls.ex;

import java.io.IOException;

/** Stand-in for xUtils3's HttpException (repackaged as zj.xuitls): a reply with an error status. */
public class HttpException extends IOException {
    private final int code;

    public HttpException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
