/*
 * Range of LocalDateTime bounds, each nullable, bound to XML and JSON with unknown JSON properties
 * ignored. Its accessors only forward to the parent, which stores both values, and redeclare the
 * bound properties with the concrete LocalDateTime type because the parent getters are
 * XmlTransient.
 */
package inc.yukawa.chain.base.core.domain.range;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlType(name = "LocalDateTimeRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalDateTimeRange extends DataRange<LocalDateTime> implements Serializable {

    public static final long serialVersionUID = -1689762764L;

    public LocalDateTimeRange() {
        super();
    }

    public LocalDateTimeRange(LocalDateTime from) {
        this(from, null);
    }

    public LocalDateTimeRange(LocalDateTime from, LocalDateTime to) {
        super(from, to);
    }

    @Override
    public LocalDateTime getFrom() {
        return super.getFrom();
    }

    @Override
    public void setFrom(LocalDateTime valueFrom) {
        super.setFrom(valueFrom);
    }

    @Override
    public LocalDateTime getTo() {
        return super.getTo();
    }

    @Override
    public void setTo(LocalDateTime valueTo) {
        super.setTo(valueTo);
    }

}
