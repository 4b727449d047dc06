package inc.yukawa.chain.base.core.filter;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

/**
 * 基本共通filter.
 */
@ApiModel
public abstract class BaseFilter implements Serializable {

    // <editor-fold defaultstate="collapsed" desc="Variables">

    /**
     * 序列化版號.
     */
    private static final long serialVersionUID = -6165777213349914822L;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Utility Methods">

    /**
     * String representation.
     *
     * @return string
     */
    @Override
    public String toString() {
        // Subclasses add fields with a leading ", ", and the regex removes the one right after the
        // brace, so "X{, a=1}" becomes "X{a=1}". The brace is escaped because replaceFirst takes a
        // regex.
        final String str = this.getClass().getSimpleName() + "{" + this.toStringFields(new StringBuilder()) + '}';
        return str.replaceFirst("\\{, ", "{");
    }

    /**
     * 產生字串.
     *
     * @param sb 原有內容
     * @return 帶出內容
     */
    protected Object toStringFields(final StringBuilder sb) {
        // The base class adds nothing, so toString gives just "Name{}".
        return sb;
    }

    // </editor-fold>
}
