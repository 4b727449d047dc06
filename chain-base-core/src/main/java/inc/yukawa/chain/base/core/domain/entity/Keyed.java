package inc.yukawa.chain.base.core.domain.entity;

/**
 * An entity that knows its own key.
 */
public interface Keyed<K> {
    K key();
}
