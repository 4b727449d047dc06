/*
 * Range of java.util.Date bounds that implements the before and after checks, treating a null
 * bound or a null value as no restriction, so isInRange works on it.
 */
package inc.yukawa.chain.base.core.domain.range;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DateRange")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DateRange extends DataRange<Date> implements Serializable {

    public static final long serialVersionUID = -1689762764L;

    public DateRange() {
        super();
    }

    public DateRange(Date from) {
        this(from, null);
    }

    public DateRange(Date from, Date to) {
        super(from, to);
    }

    @Override
    public Date getFrom() {
        return super.getFrom();
    }

    public void setFrom(Date valueFrom) {
        super.setFrom(valueFrom);
    }

    @Override
    public Date getTo() {
        return super.getTo();
    }

    public void setTo(Date valueTo) {
        super.setTo(valueTo);
    }

    @Override
    public boolean isBeforeStart(Date check) {
        // The start is inclusive: with from at 1000 ms, a check at 500 ms gives compareTo > 0 and
        // is before the start, while 1000 ms gives 0 and is not.
        if ((check == null) || (getFrom() == null))
            return false;
        return getFrom().compareTo(check) > 0;
    }

    @Override
    public boolean isAfterEnd(Date check) {
        // The end is inclusive too: only a check strictly later than to counts as after the end.
        if ((check == null) || (getTo() == null))
            return false;
        return getTo().compareTo(check) < 0;
    }

}
