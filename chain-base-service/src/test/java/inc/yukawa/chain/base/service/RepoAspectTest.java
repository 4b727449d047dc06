/*
 * Tests the default methods of RepoAspect against an in-memory repository that implements only
 * query, create, put and deleteByKey. edit creates an entity that has no key and puts one that has
 * a key. find, count and findKeys are answered from query. delete and deleteAll end in
 * deleteByKey, the only removal this repository offers. load, which is not implemented here,
 * throws UnsupportedOperationException, and so does edit with a null entity.
 */
package inc.yukawa.chain.base.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import inc.yukawa.chain.base.core.domain.entity.Keyed;
import inc.yukawa.chain.base.core.domain.result.QueryResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import reactor.core.publisher.Mono;

class RepoAspectTest {

    /**
     * The key is mutable so that create can assign it. The name stays fixed and is what queries
     * match on.
     */
    static class Item implements Keyed<String> {
        String key;
        final String name;

        Item(String key, String name) {
            this.key = key;
            this.name = name;
        }

        @Override
        public String key() {
            return key;
        }
    }

    /** Finds items whose name starts with the filter; gives only query, create, put and deleteByKey. */
    static class ItemRepo implements RepoAspect<String, Item, String> {
        /**
         * The TreeMap keeps items in key order, so query results come back sorted by key: k1, k2,
         * k3.
         */
        final Map<String, Item> items = new TreeMap<>();
        final List<String> calls = new ArrayList<>();

        @Override
        public Mono<QueryResult<Item>> query(String prefix) {
            return Mono.just(new QueryResult<>(items.values().stream()
                    .filter(i -> i.name.startsWith(prefix)).collect(Collectors.toList())));
        }

        @Override
        public Mono<Item> create(Item entity) {
            calls.add("create");
            // Keys are numbered from the map size: the first create gives k1 and the third item
            // gives k3.
            entity.key = "k" + (items.size() + 1);
            items.put(entity.key, entity);
            return Mono.just(entity);
        }

        @Override
        public Mono<Item> put(Item entity) {
            calls.add("put " + entity.key);
            items.put(entity.key, entity);
            return Mono.just(entity);
        }

        @Override
        public Mono<Item> deleteByKey(String key) {
            // justOrEmpty gives an empty Mono when the key was not present.
            return Mono.justOrEmpty(items.remove(key));
        }
    }

    @Test
    void readsAndDeletesDeriveFromQuery() {
        ItemRepo repo = new ItemRepo();
        repo.edit(new Item(null, "apple")).block();
        repo.edit(new Item(null, "avocado")).block();
        // This item already carries key k2, so edit puts it and it replaces avocado. That makes
        // the calls create, create, put k2, create, and banana gets k3 because the map then holds
        // two items.
        repo.edit(new Item("k2", "apricot")).block();
        repo.edit(new Item(null, "banana")).block();
        assertEquals(Arrays.asList("create", "create", "put k2", "create"), repo.calls);

        // With avocado replaced, "ap" matches apple and apricot in key order. "a" matches the same
        // two, giving a count of 2 and the keys k1 and k2.
        assertEquals(Arrays.asList("apple", "apricot"), repo.find("ap").map(i -> i.name).collectList().block());
        assertEquals(2L, repo.count("a").block());
        assertEquals(Arrays.asList("k1", "k2"), repo.findKeys("a").collectList().block());

        // Deleting banana through its entity leaves two names starting with a. deleteAll("a")
        // removes both, and the empty prefix, which matches any name, then counts zero.
        assertEquals("banana", repo.delete(repo.items.get("k3")).block().name);
        assertEquals(2L, repo.deleteAll("a").count().block());
        assertEquals(0L, repo.count("").block());
    }

    @Test
    void editWithoutEntityAndUnimplementedCallsThrow() {
        ItemRepo repo = new ItemRepo();
        assertThrows(UnsupportedOperationException.class, () -> repo.edit(null));
        assertThrows(UnsupportedOperationException.class, () -> repo.load("k1"));
    }
}
