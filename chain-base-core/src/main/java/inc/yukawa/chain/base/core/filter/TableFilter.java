package inc.yukawa.chain.base.core.filter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.validation.Valid;

/**
 * 基本共通filter.
 */
@ApiModel
public abstract class TableFilter extends BaseFilter {

    // <editor-fold defaultstate="collapsed" desc="Variables">

    /**
     * 序列化版號.
     */
    private static final long serialVersionUID = -3720851944221274047L;

    /**
     * 分頁.
     */
    @Valid
    private Pager pager;
    /**
     * 關鍵字.
     */
    @ApiModelProperty(example = "*")
    private String keyword;
    /**
     * 排序鍵.
     */
    @ApiModelProperty(example = "_id")
    private String orderBy;
    /**
     * 排序方法.
     */
    @ApiModelProperty(example = "DESC", allowableValues = "ASC,DESC")
    private OrderDir orderDir;

    /**
     * 超時.
     */
    @ApiModelProperty(example = "300000")
    private Long timeout;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Utility Methods">

    /**
     * 產生字串.
     *
     * @param sb 原有內容
     * @return 帶出內容
     */
    @Override
    protected StringBuilder toStringFields(final StringBuilder sb) {
        // Fields are added in the order timeout, keyword, pager, orderBy, orderDir. Null fields
        // are skipped, and each field starts with ", " for BaseFilter.toString to strip. For
        // example, keyword "*" and orderBy "_id" give "X{keyword=*, orderBy=_id}".
        String ret = "";
        if (this.getTimeout() != null) {
            ret += ", timeout=" + this.getTimeout();
        }
        if (this.getKeyword() != null) {
            ret += ", keyword=" + this.getKeyword();
        }
        if (this.getPager() != null) {
            ret += ", pager=" + this.getPager();
        }
        if (this.getOrderBy() != null) {
            ret += ", orderBy=" + this.getOrderBy();
        }
        if (this.getOrderDir() != null) {
            ret += ", orderDir=" + this.getOrderDir();
        }
        // Appends to the caller's builder and returns that same builder.
        sb.append(ret);
        return sb;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Because instanceof is used, two different subclasses with equal values in these five
        // fields compare equal. Subclass fields count only if the subclass overrides equals.
        if (!(o instanceof TableFilter)) {
            return false;
        }
        final TableFilter that = (TableFilter) o;
        return (Objects.equals(pager, that.pager) &&
                Objects.equals(keyword, that.keyword) &&
                Objects.equals(orderBy, that.orderBy) &&
                orderDir == that.orderDir &&
                Objects.equals(timeout, that.timeout));
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals; keep the two in step when adding fields.
        return Objects.hash(pager, keyword, orderBy, orderDir, timeout);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getters / Setters">

    /**
     * {@link TableFilter#orderBy}.
     *
     * @return {@link TableFilter#orderBy}.
     */
    public String getOrderBy() {
        return this.orderBy;
    }

    /**
     * {@link TableFilter#orderBy}.
     *
     * @param orderBy {@link TableFilter#orderBy}.
     */
    public void setOrderBy(final String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * {@link TableFilter#orderDir}.
     *
     * @return {@link TableFilter#orderDir}.
     */
    public OrderDir getOrderDir() {
        return this.orderDir;
    }

    /**
     * {@link TableFilter#orderDir}.
     *
     * @param orderDir {@link TableFilter#orderDir}.
     */
    public void setOrderDir(final OrderDir orderDir) {
        this.orderDir = orderDir;
    }

    /**
     * {@link TableFilter#pager}.
     *
     * @return {@link TableFilter#pager}.
     */
    public Pager getPager() {
        return this.pager;
    }

    /**
     * {@link TableFilter#pager}.
     *
     * @param pager {@link TableFilter#pager}.
     */
    public void setPager(final Pager pager) {
        // The pager is stored by reference, and equality here relies on Pager's own equals.
        this.pager = pager;
    }

    /**
     * Getter for timeout.
     *
     * @return {@link TableFilter#timeout}
     */
    public Long getTimeout() {
        return timeout;
    }

    /**
     * Setter for timeout.
     *
     * @param timeout {@link TableFilter#timeout}
     */
    public void setTimeout(final Long timeout) {
        this.timeout = timeout;
    }

    /**
     * Getter for keyword.
     *
     * @return {@link TableFilter#keyword}.
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * Setter for keyword.
     *
     * @param keyword {@link TableFilter#keyword}.
     */
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    // </editor-fold>
}
