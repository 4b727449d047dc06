package inc.yukawa.chain.base.mono.dao;

import reactor.core.publisher.Mono;

/**
 * Loads a value by its key; empty when there is none.
 */
public interface MonoLoadDao<K, V> {
    Mono<V> load(K key);
}
