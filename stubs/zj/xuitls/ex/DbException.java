package zj.xuitls.ex;

/** Stand-in for xUtils3's DbException (repackaged as zj.xuitls): a failed database call. */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
