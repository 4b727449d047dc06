package inc.yukawa.chain.base.core.error;

/**
 * AuthorizationError.
 */
public class AuthorizationError extends ChainErrorBase {

    /**
     * 錯誤代碼.
     */
    public static final String ERR_INSUFFICIENT_PRIVILEGES = "ERR_INSUFFICIENT_PRIVILEGES".toLowerCase();

    /**
     * The default construction without transmitting any message.
     */
    public AuthorizationError() {
        // Module and request names stay null, so getMsgParas returns two null parameters.
        super(null, null);
    }

    /**
     * The construction fulfilling system message for the exception.
     *
     * @param moduleName  模組名稱.
     * @param requestName 請求名稱.
     */
    public AuthorizationError(final String moduleName, final String requestName) {
        super(moduleName, requestName);
    }


    /**
     * The construction fulfilling system message for the exception.
     *
     * @param moduleName  模組名稱.
     * @param requestName 請求名稱.
     * @param msg         自訂文字.
     */
    public AuthorizationError(final String moduleName, final String requestName, final String msg) {
        super(moduleName, requestName, msg);
    }

    /**
     * Every instance reports the same lower-case key whichever constructor was used; a custom msg
     * only becomes the exception message.
     */
    public String getMsgKey() {
        return ERR_INSUFFICIENT_PRIVILEGES;
    }
}
