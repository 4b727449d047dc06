package inc.yukawa.chain.base.core.domain.entity;

import inc.yukawa.chain.base.core.domain.access.Owned;

/**
 * BaseEntity with AccessRights
 */
public abstract class ChainEntityOwned extends ChainEntityBase implements Owned {

}
