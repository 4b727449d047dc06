package inc.yukawa.chain.base.core.error;

/**
 * 所有線性程式中，可預期與不可預期等錯誤抽象化.
 */
public abstract class ChainError extends RuntimeException {

    /**
     * 建構子.
     */
    public ChainError() {
        // Message and cause both stay null, so getMessage returns null.
        super();
    }

    /**
     * 建構子.
     *
     * @param message 錯誤訊息.
     */
    public ChainError(final String message) {
        super(message);
    }

    /**
     * 建構子.
     *
     * @param message 錯誤訊息.
     * @param cause   來源異常.
     */
    public ChainError(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * 建構子.
     *
     * @param cause 來源異常.
     */
    public ChainError(final Throwable cause) {
        // As with Throwable, the message becomes cause.toString() when the cause is not null.
        super(cause);
    }

    /**
     * 建構子.
     *
     * @param message            錯誤訊息.
     * @param cause              來源異常.
     * @param enableSuppression  task suppression.
     * @param writableStackTrace 是否寫入堆疊.
     */
    public ChainError(final String message, final Throwable cause, final boolean enableSuppression,
                      final boolean writableStackTrace) {
        // Passing false for enableSuppression or writableStackTrace stops Throwable from recording
        // suppressed exceptions or filling in the stack trace.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * 取得請求名稱.
     *
     * @return 請求名稱.
     */
    abstract String getRequestName();

    /**
     * 取得模組名稱.
     *
     * @return 模組名稱
     */
    abstract String getModuleName();
}
