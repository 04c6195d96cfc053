/*
 * Exception that adds an int error code to the message, cause or ErrorInfo it passes on to
 * BaseException; each constructor sets the code once.
 */
package unnamed;

/**
 * 带错误码的异常。
 */
public class CodedException extends BaseException {
    /**
     * 错误码。
     */
    public final int errorCode;

    public CodedException(int code, String message) {
        super(message);
        errorCode = code;
    }

    /**
     * Returns the error code for this error.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public CodedException(int code, String message, Throwable t) {
        super(message, t);
        errorCode = code;
    }

    public CodedException(String message, BaseException.ErrorInfo errorCodeResult) {
        super(message, errorCodeResult);
        // This is the only constructor without a code, so errorCode falls back to -1.
        errorCode = -1;
    }

    public CodedException(int code, String message, BaseException.ErrorInfo errorCodeResult) {
        super(message, errorCodeResult);
        errorCode = code;
    }
}
