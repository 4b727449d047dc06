/*
 * Generic from-to range whose bounds may each be null, with equality, hashing and toString based
 * on both bounds. Range checks are split into isBeforeStart and isAfterEnd, which throw
 * UnsupportedOperationException here, so isInRange only works in subclasses that override both.
 * The bound getters are XmlTransient so subclasses can redeclare them with concrete types.
 */
package inc.yukawa.chain.base.core.domain.range;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlTransient;

@ApiModel
public class DataRange<V> implements Range<V>, Serializable {

    private static final long serialVersionUID = -2264502484393270341L;

    private V from;
    private V to;

    public DataRange() {
    }

    public DataRange(V valueFrom) {
        from = valueFrom;
    }

    public DataRange(V valueFrom, V valueTo) {
        from = valueFrom;
        to = valueTo;
    }

    @Override
    @XmlTransient
    public V getFrom() {
        return from;
    }

    public void setFrom(V valueFrom) {
        from = valueFrom;
    }

    @Override
    @XmlTransient
    public V getTo() {
        return to;
    }

    public void setTo(V valueTo) {
        to = valueTo;
    }

    @JsonIgnore
    public boolean isSet() {
        return (to != null) || (from != null);
    }

    public boolean isInRange(V check) {
        // In range means neither before the start nor after the end; the subclass comparisons
        // decide whether bounds are inclusive.
        return !isBeforeStart(check) && !isAfterEnd(check);
    }

    public boolean isBeforeStart(V check) {
        throw new UnsupportedOperationException("DataRange.isBefore: not supported");
    }

    public boolean isAfterEnd(V check) {
        throw new UnsupportedOperationException("DataRange.isAfter: not supported");
    }

    protected StringBuilder toStringFields(StringBuilder buffer) {
        buffer.append(", from=").append(from);
        buffer.append(", to=").append(to);
        return buffer;
    }

    @Override
    public String toString() {
        return toStringFields(new StringBuilder(getClass().getSimpleName()).append('{')).toString().replaceFirst(", ", "") + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass and its parent never compare equal, even with the
        // same bounds.
        if ((o == null) || (getClass() != o.getClass())) return false;
        DataRange<?> dataRange = (DataRange<?>) o;
        return Objects.equals(from, dataRange.from) &&
                Objects.equals(to, dataRange.to);
    }

    @Override
    public int hashCode() {
        return Objects.hash(from, to);
    }

}
