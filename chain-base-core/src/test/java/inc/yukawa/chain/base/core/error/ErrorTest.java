/*
 * Checks the error classes. An AuthorizationError keeps its fixed message key, returns its custom
 * message, and builds its message parameters from the module and the current request name. An
 * error built with a cause reports the generic request message and keeps that cause.
 */
package inc.yukawa.chain.base.core.error;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ErrorTest {

    @Test
    void authorizationErrorKeepsItsKeyAndGivesModuleAndRequest() {
        AuthorizationError error = new AuthorizationError("security", "login", "custom");
        assertEquals("err_insufficient_privileges", error.getMsgKey());
        assertEquals("custom", error.getMessage());
        assertArrayEquals(new Object[]{"security", "login"}, error.getMsgParas());
        // Changing the request name after construction has to change the parameters too, so they
        // follow the current request name.
        error.setRequestName("refresh");
        assertArrayEquals(new Object[]{"security", "refresh"}, error.getMsgParas());
    }

    @Test
    void causeGivesTheGenericRequestMessage() {
        IllegalStateException cause = new IllegalStateException("boom");
        // The empty body makes an anonymous subclass of ChainErrorBase for the test.
        ChainErrorBase error = new ChainErrorBase("m", "r", cause) {
        };
        assertEquals("err_request", error.getMessage());
        assertSame(cause, error.getCause());
    }
}
