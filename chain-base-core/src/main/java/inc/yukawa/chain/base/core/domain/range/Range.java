package inc.yukawa.chain.base.core.domain.range;

/**
 * A from/to pair; either end may be null.
 */
public interface Range<V> {
    V getFrom();

    V getTo();
}
