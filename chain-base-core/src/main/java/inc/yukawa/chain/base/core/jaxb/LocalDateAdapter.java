package inc.yukawa.chain.base.core.jaxb;

import java.time.LocalDate;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Maps a {@link LocalDate} to its ISO-8601 text for XML, and back.
 */
public class LocalDateAdapter extends XmlAdapter<String, LocalDate> {

    @Override
    public LocalDate unmarshal(String value) {
        return (value != null) ? LocalDate.parse(value) : null;
    }

    @Override
    public String marshal(LocalDate value) {
        return (value != null) ? value.toString() : null;
    }
}
