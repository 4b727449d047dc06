/*
 * Contract for objects carrying a ChainOwnerFilter that can be read and replaced.
 */
package inc.yukawa.chain.base.core.domain.access;

public interface ChainOwnerFiltered {
    ChainOwnerFilter getOwner();

    void setOwner(ChainOwnerFilter chainOwner);
}
