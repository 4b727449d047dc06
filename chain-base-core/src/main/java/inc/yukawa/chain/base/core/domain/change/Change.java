/*
 * Records which user made a change and at which date, as a serializable, XML-typed bean with an
 * empty constructor for binding and a two-argument one for direct use.
 */
package inc.yukawa.chain.base.core.domain.change;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlType;

/**
 * Who made a change, and when.
 */
@XmlType(name = "Change")
public class Change implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user;
    private Date date;

    public Change() {
    }

    public Change(String user, Date date) {
        this.user = user;
        this.date = date;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Both fields are printed as they are, so an unset user or date shows as null.
        return "Change{user=" + user + ", date=" + date + '}';
    }
}
