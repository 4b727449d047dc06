/*
 * Deprecated package-private generic type with three type parameters and no members.
 */
package inc.yukawa.chain.base.core.domain.organization;

import inc.yukawa.chain.base.core.domain.entity.Keyed;

@Deprecated
class OrgEntityWrapper<E extends Keyed<K>, F extends Organized, K> {

}
