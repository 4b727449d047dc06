package inc.yukawa.chain.base.core.jaxb;

import java.time.Instant;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Maps an {@link Instant} to its ISO-8601 text for XML, and back.
 */
public class InstantAdapter extends XmlAdapter<String, Instant> {

    @Override
    public Instant unmarshal(String value) {
        return (value != null) ? Instant.parse(value) : null;
    }

    @Override
    public String marshal(Instant value) {
        return (value != null) ? value.toString() : null;
    }
}
