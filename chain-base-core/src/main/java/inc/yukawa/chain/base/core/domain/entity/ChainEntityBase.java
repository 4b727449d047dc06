package inc.yukawa.chain.base.core.domain.entity;

import java.io.Serializable;

/**
 * Base of the chain entities.
 */
public abstract class ChainEntityBase implements Serializable {

    private static final long serialVersionUID = 1L;
}
