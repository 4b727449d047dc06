/*
 * Range of BigDecimal bounds whose constructors also convert Integer or numeric-string bounds,
 * passing null through as an unset bound. Its accessors only forward to the parent, giving the
 * bound properties a concrete BigDecimal type for XML and JSON binding.
 */
package inc.yukawa.chain.base.core.domain.range;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlType(name = "BigDecimalRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BigDecimalRange extends DataRange<BigDecimal> implements Serializable {

    public static final long serialVersionUID = -1689762764L;

    public BigDecimalRange() {
        super();
    }

    public BigDecimalRange(BigDecimal from) {
        this(from, null);
    }

    public BigDecimalRange(BigDecimal from, BigDecimal to) {
        super(from, to);
    }

    public BigDecimalRange(Integer from, Integer to) {
        super((from != null) ? new BigDecimal(from) : null,
                (to != null) ? new BigDecimal(to) : null);
    }

    /**
     * Strings are parsed by BigDecimal, which throws NumberFormatException on malformed text and
     * keeps the written scale, so "1.50" and "1.5" give bounds that equals treats as different.
     */
    public BigDecimalRange(String from, String to) {
        super((from != null) ? new BigDecimal(from) : null,
                (to != null) ? new BigDecimal(to) : null);
    }

    @Override
    public BigDecimal getFrom() {
        return super.getFrom();
    }

    @Override
    public void setFrom(BigDecimal valueFrom) {
        super.setFrom(valueFrom);
    }

    @Override
    public BigDecimal getTo() {
        return super.getTo();
    }

    @Override
    public void setTo(BigDecimal valueTo) {
        super.setTo(valueTo);
    }

}
