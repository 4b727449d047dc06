/*
 * Range of LocalTime bounds, each nullable, bound to XML and JSON with unknown JSON properties
 * ignored. Its accessors only forward to the parent, which stores both values, and redeclare the
 * properties with the concrete LocalTime type since the parent getters are XmlTransient.
 */
package inc.yukawa.chain.base.core.domain.range;

import java.io.Serializable;
import java.time.LocalTime;

import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlType(name = "LocalTimeRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalTimeRange extends DataRange<LocalTime> implements Serializable {

    public static final long serialVersionUID = -1689762764L;

    public LocalTimeRange() {
        super();
    }

    public LocalTimeRange(LocalTime from) {
        this(from, null);
    }

    public LocalTimeRange(LocalTime from, LocalTime to) {
        super(from, to);
    }

    @Override
    public LocalTime getFrom() {
        return super.getFrom();
    }

    @Override
    public void setFrom(LocalTime valueFrom) {
        super.setFrom(valueFrom);
    }

    @Override
    public LocalTime getTo() {
        return super.getTo();
    }

    @Override
    public void setTo(LocalTime valueTo) {
        super.setTo(valueTo);
    }

}
