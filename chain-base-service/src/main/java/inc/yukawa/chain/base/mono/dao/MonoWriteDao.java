package inc.yukawa.chain.base.mono.dao;

import reactor.core.publisher.Mono;

/**
 * Stores a value under its key and gives the stored value.
 */
public interface MonoWriteDao<K, V> {
    Mono<V> put(K key, V value);
}
