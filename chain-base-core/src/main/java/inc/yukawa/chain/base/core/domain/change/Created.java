package inc.yukawa.chain.base.core.domain.change;

/**
 * Getter and setter pair for the {@link Change} that created an object.
 */
public interface Created {
    Change getCreated();

    void setCreated(Change created);
}
