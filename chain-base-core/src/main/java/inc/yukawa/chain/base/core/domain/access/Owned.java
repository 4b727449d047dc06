package inc.yukawa.chain.base.core.domain.access;

/**
 * An entity that carries its own access rights.
 */
public interface Owned extends Accessible {
}
