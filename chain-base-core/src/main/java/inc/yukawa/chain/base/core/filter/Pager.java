/*
 * Describes one page of results by the index of its first result and its page size. Both are boxed
 * Integers that may be null. equals and hashCode compare both values, so filters that hold a pager
 * change their equality with it.
 */
package inc.yukawa.chain.base.core.filter;

import java.io.Serializable;
import java.util.Objects;

/**
 * Paging of a {@link TableFilter}: the first result and the page size.
 */
public class Pager implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer firstResult;
    private Integer pageSize;

    public Pager() {
    }

    /**
     * No checks are made, so negative or null values are kept as they are given.
     */
    public Pager(Integer firstResult, Integer pageSize) {
        this.firstResult = firstResult;
        this.pageSize = pageSize;
    }

    public Integer getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(Integer firstResult) {
        this.firstResult = firstResult;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "Pager{firstResult=" + firstResult + ", pageSize=" + pageSize + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a Pager subclass never equals a Pager.
        if ((o == null) || (getClass() != o.getClass())) return false;
        Pager pager = (Pager) o;
        // Objects.equals treats two null values as equal, so two empty pagers are equal.
        return Objects.equals(firstResult, pager.firstResult) && Objects.equals(pageSize, pager.pageSize);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstResult, pageSize);
    }
}
