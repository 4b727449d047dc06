/*
 * Contract for objects whose access rights are read and replaced through one getter and setter.
 */
package inc.yukawa.chain.base.core.domain.access;

import io.swagger.annotations.ApiModel;

@ApiModel
public interface Accessible {
    AccessRights getAccessRights();

    void setAccessRights(AccessRights access);
}
