/*
 * Range of LocalDate bounds; the getter overrides attach LocalDateAdapter so both bounds convert
 * through it in XML binding, while unknown JSON properties are ignored. Accessors only forward to
 * the parent, which stores the values.
 */
package inc.yukawa.chain.base.core.domain.range;

import inc.yukawa.chain.base.core.jaxb.LocalDateAdapter;

import java.io.Serializable;
import java.time.LocalDate;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlType(name = "LocalDateRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalDateRange extends DataRange<LocalDate> implements Serializable {

    public static final long serialVersionUID = -1689762764L;

    public LocalDateRange() {
        super();
    }

    public LocalDateRange(LocalDate from) {
        this(from, null);
    }

    public LocalDateRange(LocalDate from, LocalDate to) {
        super(from, to);
    }

    @Override
    @XmlJavaTypeAdapter(LocalDateAdapter.class)
    public LocalDate getFrom() {
        return super.getFrom();
    }

    @Override
    public void setFrom(LocalDate valueFrom) {
        super.setFrom(valueFrom);
    }

    /**
     * The parent getter is XmlTransient, so this annotated override is where the to bound gets its
     * XML mapping.
     */
    @Override
    @XmlJavaTypeAdapter(LocalDateAdapter.class)
    public LocalDate getTo() {
        return super.getTo();
    }

    @Override
    public void setTo(LocalDate valueTo) {
        super.setTo(valueTo);
    }

}
