package inc.yukawa.chain.base.core.event;

/**
 * event producer.
 *
 * @param <K> key type
 * @param <E> payload type
 */
public interface EventProducer<K, E> {

    /**
     * 發生chain event.
     *
     * @param event   chain event
     * @param key     媒體格式key
     * @param channel 媒體格式channel
     */
    void fireAndForget(final ChainEvent<E> event, final K key, final String channel);

    /**
     * 發生chain event.
     *
     * @param event chain event
     */
    default void fireAndForget(final ChainEvent<E> event) {
        // Key and channel are passed as null, so implementations must accept both nulls.
        fireAndForget(event, null, null);
    }

    /**
     * 發生chain event.
     *
     * @param event   chain event
     * @param channel 媒體格式channel
     */
    default void fireAndForget(final ChainEvent<E> event, final String channel) {
        // Only the channel is chosen here; the key stays null.
        fireAndForget(event, null, channel);
    }

}
