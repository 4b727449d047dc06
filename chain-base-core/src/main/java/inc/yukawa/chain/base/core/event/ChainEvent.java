package inc.yukawa.chain.base.core.event;

import java.util.Date;

/**
 * A chain event: which module fired it, its name, when, in which transaction, and its payload.
 *
 * @param <P> payload type
 */
public interface ChainEvent<P> {
    String getModule();

    String getName();

    Date getTimeStamp();

    String getTx();

    P getPayload();
}
