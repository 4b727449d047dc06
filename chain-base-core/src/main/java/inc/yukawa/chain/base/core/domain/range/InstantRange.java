/*
 * Range of Instant bounds; the getter overrides attach InstantAdapter so both bounds convert
 * through it in XML binding, while unknown JSON properties are ignored. Accessors only forward to
 * the parent; the overrides give the binding a concrete Instant type and adapter.
 */
package inc.yukawa.chain.base.core.domain.range;

import inc.yukawa.chain.base.core.jaxb.InstantAdapter;

import java.io.Serializable;
import java.time.Instant;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlType(name = "InstantRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstantRange extends DataRange<Instant> implements Serializable {

    public static final long serialVersionUID = -1689762764L;

    public InstantRange() {
        super();
    }

    public InstantRange(Instant from) {
        this(from, null);
    }

    public InstantRange(Instant from, Instant to) {
        super(from, to);
    }

    /**
     * The parent getter is XmlTransient, so this annotated override is where the from bound gets
     * its XML mapping.
     */
    @Override
    @XmlJavaTypeAdapter(InstantAdapter.class)
    public Instant getFrom() {
        return super.getFrom();
    }

    @Override
    public void setFrom(Instant valueFrom) {
        super.setFrom(valueFrom);
    }

    @Override
    @XmlJavaTypeAdapter(InstantAdapter.class)
    public Instant getTo() {
        return super.getTo();
    }

    @Override
    public void setTo(Instant valueTo) {
        super.setTo(valueTo);
    }

}
