package inc.yukawa.chain.base.core.event;

/**
 * event producer.
 */
public class EventProducerDisabled implements EventProducer<Object, Object> {

    /**
     * 發生chain event.
     *
     * @param event   chain event
     * @param key     媒體格式key
     * @param channel 媒體格式channel
     */
    @Override
    public void fireAndForget(final ChainEvent<Object> event, final Object key, final String channel) {
        // do nothing.
    }

}
