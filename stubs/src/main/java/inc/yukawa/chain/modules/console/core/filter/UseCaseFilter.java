package inc.yukawa.chain.modules.console.core.filter;

import inc.yukawa.chain.base.core.domain.entity.EntityFilter;

import javax.xml.bind.annotation.XmlType;

/**
 * Stand-in for the console module's UseCaseFilter, which is not part of this project: an
 * {@link EntityFilter} of use cases, whose keyword matches their names.
 */
@XmlType(name = "UseCaseFilter")
public class UseCaseFilter extends EntityFilter {

    private static final long serialVersionUID = 1L;
}
