/*
 * Filters changes by user and by a date range, both optional. toString prints only the fields that
 * are set. equals and hashCode compare both fields, so two filters with the same user and range
 * are equal and hash alike.
 */
package inc.yukawa.chain.base.core.domain.change;

import inc.yukawa.chain.base.core.domain.range.DateRange;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

/**
 * Filter on a {@link Change}: its user and a range of its date. Null fields are not filtered on.
 */
@XmlType(name = "ChangeFilter")
public class ChangeFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user;
    private DateRange date;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public DateRange getDate() {
        return date;
    }

    public void setDate(DateRange date) {
        this.date = date;
    }

    /**
     * Each non-null field is written with a leading ", ". The same builder is returned, so a
     * subclass can chain its own fields onto it.
     */
    protected StringBuilder toStringFields(StringBuilder buffer) {
        if (user != null) buffer.append(", user=").append(user);
        if (date != null) buffer.append(", date=").append(date);
        return buffer;
    }

    @Override
    public String toString() {
        // The first ", " is removed so the text starts right after the brace. With only the date
        // set, "ChangeFilter{, date=…" becomes "ChangeFilter{date=…}", and with nothing set the
        // result is "ChangeFilter{}". getSimpleName puts a subclass's own name in front.
        return toStringFields(new StringBuilder(getClass().getSimpleName()).append('{')).toString().replaceFirst(", ", "") + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a subclass instance never equals a plain
        // ChangeFilter, even when its fields are the same.
        if ((o == null) || (getClass() != o.getClass())) return false;
        ChangeFilter that = (ChangeFilter) o;
        return Objects.equals(user, that.user) && Objects.equals(date, that.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(user, date);
    }
}
