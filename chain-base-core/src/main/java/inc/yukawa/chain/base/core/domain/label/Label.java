package inc.yukawa.chain.base.core.domain.label;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * A label of a {@link Labeled} entity.
 */
@XmlType(name = "Label")
public class Label implements Serializable {

    private static final long serialVersionUID = 1L;
}
