/*
 * Tests ChainEventBase through a small subclass with a String payload. toString prints the class
 * name and the fields that are set. Equality and hash code leave out the payload. The default
 * fireAndForget overloads of EventProducer pass null for the key and the channel they are not
 * given.
 */
package inc.yukawa.chain.base.core.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventTest {

    /**
     * Smallest concrete event: the base class takes module, name and timestamp, and the subclass
     * only supplies the payload.
     */
    static class TextEvent extends ChainEventBase<String> {
        private final String payload;

        TextEvent(String module, String name, Date timeStamp, String payload) {
            super(module, name, timeStamp);
            this.payload = payload;
        }

        @Override
        public String getPayload() {
            return payload;
        }
    }

    @Test
    void toStringNamesTheClassAndItsSetFields() {
        // The name comes first and is printed even when null. A null module, timestamp or payload
        // is left out.
        assertEquals("TextEvent{name=a, module=m, payload=p}", new TextEvent("m", "a", null, "p").toString());
        assertEquals("TextEvent{name=null}", new TextEvent(null, null, null, null).toString());
    }

    @Test
    void equalityIgnoresPayload() {
        Date ts = new Date(5);
        // The two events differ only in payload, yet they are equal and hash alike, while a
        // different name makes them unequal.
        assertEquals(new TextEvent("m", "a", ts, "p"), new TextEvent("m", "a", ts, "q"));
        assertEquals(new TextEvent("m", "a", ts, "p").hashCode(), new TextEvent("m", "a", ts, "q").hashCode());
        assertNotEquals(new TextEvent("m", "a", ts, "p"), new TextEvent("m", "b", ts, "p"));
    }

    @Test
    void defaultOverloadsPassNullKeyAndChannel() {
        List<Object> calls = new ArrayList<>();
        // The lambda implements the three-argument method and records the name, key and channel of
        // each call in order.
        EventProducer<String, String> producer = (event, key, channel) -> calls.addAll(Arrays.asList(event.getName(), key, channel));
        producer.fireAndForget(new TextEvent("m", "a", null, null));
        producer.fireAndForget(new TextEvent("m", "b", null, null), "ch");
        // The first call had no key and no channel. The second passes "ch" as the channel with a
        // null key.
        assertEquals(Arrays.asList("a", null, null, "b", null, "ch"), calls);
    }
}
