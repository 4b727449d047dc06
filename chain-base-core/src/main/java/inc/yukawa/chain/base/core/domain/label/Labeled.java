/*
 * Contract for objects whose label collection is read and replaced whole.
 */
package inc.yukawa.chain.base.core.domain.label;

import io.swagger.annotations.ApiModel;

import java.util.Collection;

@ApiModel
public interface Labeled {
    Collection<Label> getLabels();

    void setLabels(Collection<Label> labels);
}
