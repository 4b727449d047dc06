/*
 * Serializable, XML-bound holder for a single Info value, which may be null. toString prints the
 * wrapped value through toStringFields, which subclasses can override to add their own
 * leading-comma fields.
 */
package inc.yukawa.chain.base.core.domain.info;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for Info
 */
@XmlType(name = "InfoProvider")
public class InfoProvider implements Serializable {

    private static final long serialVersionUID = 2262107643656271874L;

    private Info info;

    public InfoProvider() {
    }

    public InfoProvider(Info info) {
        this.info = info;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // The first ", " is removed, so an empty holder prints "InfoProvider{}" and a set one
        // "InfoProvider{info=...}".
        return toStringFields(new StringBuilder(getClass().getSimpleName()).append('{')).toString().replaceFirst(", ", "") + '}';
    }

    protected StringBuilder toStringFields(StringBuilder buffer) {
        if (getInfo() != null) buffer.append(", info=").append(getInfo());
        return buffer;
    }

}
