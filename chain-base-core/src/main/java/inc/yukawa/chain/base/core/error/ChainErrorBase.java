package inc.yukawa.chain.base.core.error;

/**
 * 所有線性程式中，可預期與不可預期等錯誤抽象化.
 */
public abstract class ChainErrorBase extends ChainError {

    /**
     * 通用錯誤代碼.
     */
    public static final String ERR_REQUEST = "ERR_REQUEST".toLowerCase();
    /**
     * 模組名稱.
     */
    private String moduleName;
    /**
     * 請求名稱.
     */
    private String requestName;

    /**
     * 建構子.
     *
     * @param moduleName  模組名稱.
     * @param requestName 請求名稱.
     */
    protected ChainErrorBase(final String moduleName, final String requestName) {
        // The exception message stays null here; module and request names live only in fields,
        // where getMsgParas reads them.
        super();
        this.moduleName = moduleName;
        this.requestName = requestName;
    }

    /**
     * 建構子.
     *
     * @param moduleName  模組名稱.
     * @param requestName 請求名稱.
     * @param sysMessage  系統訊息.
     */
    protected ChainErrorBase(final String moduleName, final String requestName, final String sysMessage) {
        // sysMessage becomes getMessage() only; it changes neither the message key nor the message
        // parameters.
        super(sysMessage);
        this.moduleName = moduleName;
        this.requestName = requestName;
    }

    /**
     * 建構子.
     *
     * @param moduleName  模組名稱.
     * @param requestName 請求名稱.
     * @param sysMessage  系統訊息.
     * @param cause       來源異常.
     */
    protected ChainErrorBase(final String moduleName, final String requestName, final String sysMessage,
                             final Throwable cause) {
        super(sysMessage, cause);
        this.moduleName = moduleName;
        this.requestName = requestName;
    }

    /**
     * 建構子.
     *
     * @param moduleName  模組名稱.
     * @param requestName 請求名稱.
     * @param cause       來源異常.
     */
    protected ChainErrorBase(final String moduleName, final String requestName, final Throwable cause) {
        // The message is always the generic lower-case ERR_REQUEST key, not the cause's message.
        super(ERR_REQUEST, cause);
        this.moduleName = moduleName;
        this.requestName = requestName;
    }

    /**
     * 系統內部使用訊息的參數(模組名稱、請求名稱).
     * * 多語系:
     * messages_en_US:
     * * ERR_XXX=A file was not found by module {0} and request {1}.
     * messages_en_GB:
     * * ERR_XXX=The file was not found by module {0} and request {1}.
     * messages_zh_TW:
     * * ERR_XXX=找不到指定的檔案: module {0} and request {1}.
     *
     * @return 所有訊息參數
     */
    public Object[] getMsgParas() {
        // Order is fixed: index 0 is the module and index 1 the request, matching {0} and {1} in
        // the message bundles. Either entry may be null.
        return new Object[]{getModuleName(), getRequestName()};
    }

    @Override
    public String getRequestName() {
        return this.requestName;
    }

    /**
     * The names stay mutable after construction, and getMsgParas reads the current values on each
     * call.
     */
    public void setRequestName(final String requestName) {
        this.requestName = requestName;
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }

    public void setModuleName(final String moduleName) {
        this.moduleName = moduleName;
    }
}
