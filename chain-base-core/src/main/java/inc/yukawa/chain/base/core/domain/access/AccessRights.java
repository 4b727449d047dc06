package inc.yukawa.chain.base.core.domain.access;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * Access rights held by an {@link Accessible} entity.
 */
@XmlType(name = "AccessRights")
public class AccessRights implements Serializable {

    private static final long serialVersionUID = 1L;
}
