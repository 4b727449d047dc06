/*
 * Tests the range types. DateRange bounds are inclusive and a null bound leaves that side open.
 * IntRange refuses bound checks but still prints its fields. InstantRange and LocalDateRange come
 * back equal after an XML round trip through JAXB. The two helpers wrap and unwrap the value in a
 * JAXBElement named range, which gives the document a root element whatever annotations the class
 * carries.
 */
package inc.yukawa.chain.base.core.domain.range;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class RangeTest {

    @Test
    void dateRangeBoundsAreInclusiveAndNullBoundsOpen() {
        // The bounds are 1000 and 2000 ms. Both ends count as inside, while 999 and 2001, one
        // millisecond outside, do not.
        Date from = new Date(1000), to = new Date(2000);
        DateRange range = new DateRange(from, to);
        assertTrue(range.isInRange(from));
        assertTrue(range.isInRange(to));
        assertFalse(range.isInRange(new Date(999)));
        assertFalse(range.isInRange(new Date(2001)));
        // With only a from bound the range is open above, so even the largest Date is inside. With
        // a null from it is open below, so the epoch is inside.
        assertTrue(new DateRange(from).isInRange(new Date(Long.MAX_VALUE)));
        assertTrue(new DateRange(null, to).isInRange(new Date(0)));
    }

    @Test
    void rangesWithoutOrderingRefuseBoundChecks() {
        // IntRange has bounds, but isInRange throws UnsupportedOperationException. Its toString
        // prints an unset bound as null.
        assertThrows(UnsupportedOperationException.class, () -> new IntRange(1, 3).isInRange(2));
        assertEquals("IntRange{from=1, to=null}", new IntRange(1, null).toString());
    }

    @Test
    void instantAndLocalDateRangesRoundTripThroughXml() throws Exception {
        InstantRange instants = new InstantRange(Instant.parse("2020-01-02T03:04:05Z"), Instant.parse("2021-01-01T00:00:00Z"));
        String xml = marshal(InstantRange.class, instants);
        // The instant has to appear as ISO-8601 text in the from element. The XML is passed as the
        // assertion message, so a failure shows it.
        assertTrue(xml.contains("<from>2020-01-02T03:04:05Z</from>"), xml);
        assertEquals(instants, unmarshal(InstantRange.class, xml));

        // Only a from date is given, and it is a leap day, so both the null to bound and the date
        // have to come back unchanged.
        LocalDateRange dates = new LocalDateRange(LocalDate.of(2020, 2, 29));
        xml = marshal(LocalDateRange.class, dates);
        assertTrue(xml.contains("<from>2020-02-29</from>"), xml);
        assertEquals(dates, unmarshal(LocalDateRange.class, xml));
    }

    private static <T> String marshal(Class<T> type, T value) throws Exception {
        StringWriter out = new StringWriter();
        // The range is marshalled under the name range, written into a string.
        JAXBContext.newInstance(type).createMarshaller().marshal(new JAXBElement<>(new QName("range"), type, value), out);
        return out.toString();
    }

    private static <T> T unmarshal(Class<T> type, String xml) throws Exception {
        // Unmarshalling with a declared type returns a JAXBElement, whose value is the rebuilt
        // range.
        return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
    }
}
