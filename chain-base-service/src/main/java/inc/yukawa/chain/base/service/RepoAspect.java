/*
 * Reactive repository contract whose base operations throw UnsupportedOperationException until an
 * implementer overrides them. The other defaults build on query: find flattens a QueryResult's
 * items, count, findKeys and deleteAll reuse find, and edit and delete route to put, create or
 * deleteByKey.
 */
package inc.yukawa.chain.base.service;

import inc.yukawa.chain.base.core.domain.entity.Keyed;
import inc.yukawa.chain.base.core.domain.result.QueryResult;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface RepoAspect<K, V extends Keyed<K>, F> {

    default Mono<V> load(K key) {
        throw new UnsupportedOperationException("RepoAspect.load: @toDo");
    }

    /**
     * Counting drains the whole find stream, so it costs as much as loading every match unless
     * overridden.
     */
    default Mono<Long> count(F filter) {
        return find(filter).count();
    }

    default Flux<V> find(F filter) {
        return query(filter)
                .flatMapIterable(QueryResult::getItems);
    }

    default Flux<K> findKeys(F filter) {
        return find(filter).map(Keyed::key);
    }

    default Mono<QueryResult<V>> query(F filter) {
        throw new UnsupportedOperationException("RepoAspect.query: @toDo");
    }

    /**
     * A keyed entity goes to put and an unkeyed one to create; a null entity throws at call time,
     * not as an error signal.
     */
    default Mono<V> edit(V entity) {
        if (entity != null) {
            if (entity.key() != null) {
                return put(entity);
            } else {
                return create(entity);
            }
        } else {
            throw new UnsupportedOperationException("RepoAspect.edit: @toDo");
        }
    }

    default Mono<V> create(V entity) {
        throw new UnsupportedOperationException("RepoAspect.create: @toDo");
    }

    default Mono<V> put(V entity) {
        throw new UnsupportedOperationException("RepoAspect.put: @toDo " + entity);
    }

    default Mono<V> update(V entity) {
        throw new UnsupportedOperationException("RepoAspect.update: @toDo " + entity);
    }

    default Mono<V> merge(V entity) {
        throw new UnsupportedOperationException("RepoAspect.update: @toDo " + entity);
    }

    default Mono<V> deleteByKey(K key) {
        throw new UnsupportedOperationException("RepoAspect.deleteByKey: @toDo " + key);
    }

    default Mono<V> delete(V entity) {
        return deleteByKey(entity.key());
    }

    /**
     * flatMap runs deletions concurrently, so results may arrive out of find order.
     */
    default Flux<V> deleteAll(F filter) {
        return find(filter)
                .flatMap(this::delete);
    }
}
