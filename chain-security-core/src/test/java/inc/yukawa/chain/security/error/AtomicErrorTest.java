/*
 * Checks AtomicError's message key, message and message parameters for both of its constructors.
 */
package inc.yukawa.chain.security.error;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AtomicErrorTest {

    @Test
    void messageParametersAddPrincipalAndUserButNotAtomicName() {
        AtomicError error = new AtomicError("security", "login", "denied", "alice", "u1", "atom");
        assertEquals("err_insufficient_privileges", error.getMsgKey());
        assertEquals("denied", error.getMessage());
        // The six-argument form yields the first two arguments, then principal and user; "atom"
        // never appears. The four-argument form leaves the first two slots null.
        assertArrayEquals(new Object[]{"security", "login", "alice", "u1"}, error.getMsgParas());
        assertArrayEquals(new Object[]{null, null, "alice", "u1"}, new AtomicError("alice", "u1", "atom", "msg").getMsgParas());
    }
}
