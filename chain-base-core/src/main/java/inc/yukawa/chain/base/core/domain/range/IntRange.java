/*
 * Range of Integer bounds, each nullable, bound to XML and JSON with unknown JSON properties
 * ignored. Its accessors only forward to the parent and redeclare the bound properties with the
 * concrete Integer type, since the parent getters are XmlTransient.
 */
package inc.yukawa.chain.base.core.domain.range;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlType(name = "IntRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class IntRange extends DataRange<Integer> implements Serializable {

    public static final long serialVersionUID = -1689657336L;

    public IntRange() {
        super();
    }

    public IntRange(Integer from, Integer to) {
        super(from, to);
    }

    @Override
    public Integer getFrom() {
        return super.getFrom();
    }

    @Override
    public void setFrom(Integer valueFrom) {
        super.setFrom(valueFrom);
    }

    @Override
    public Integer getTo() {
        return super.getTo();
    }

    @Override
    public void setTo(Integer valueTo) {
        super.setTo(valueTo);
    }

}
