/*
 * Serializable, XML-typed filter on access rights that declares no filter fields, only its serial
 * version id.
 */
package inc.yukawa.chain.base.core.domain.access;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * Filter on {@link AccessRights}.
 */
@XmlType(name = "AccessRightsFilter")
public class AccessRightsFilter implements Serializable {

    private static final long serialVersionUID = 1L;
}
