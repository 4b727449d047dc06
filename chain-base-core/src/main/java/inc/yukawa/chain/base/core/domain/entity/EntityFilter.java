/*
 * Table filter extended by an organization id and an optional change filter, bound to XML through
 * public members. Equality, hashing and toString each combine these two fields with the parent's
 * own result.
 */
package inc.yukawa.chain.base.core.domain.entity;

import inc.yukawa.chain.base.core.domain.change.ChangeFilter;
import inc.yukawa.chain.base.core.domain.organization.Organized;
import inc.yukawa.chain.base.core.filter.TableFilter;

import java.util.Objects;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name = "EntityFilter")
public class EntityFilter extends TableFilter implements Organized {

    private static final long serialVersionUID = 1L;

    private String orgId;
    private ChangeFilter change;

    public EntityFilter() {
    }

    public EntityFilter(@NotNull String orgId) {
        this.orgId = orgId;
    }

    /**
     * Appends this class's non-null fields first, each with a leading ", ", then hands the same
     * builder to the parent so its fields follow; orgId "o1" alone appends ", orgId=o1".
     */
    protected StringBuilder toStringFields(StringBuilder sb) {
        String s = "";
        if (orgId != null)
            s += ", orgId=" + orgId;
        if (change != null)
            s += ", change=" + change;
        sb.append(s);
        return super.toStringFields(sb);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can compare equal when the parent check and both
        // fields match.
        if (!(o instanceof EntityFilter)) return false;
        if (!super.equals(o)) return false;
        EntityFilter that = (EntityFilter) o;
        return Objects.equals(orgId, that.orgId) && Objects.equals(change, that.change);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), orgId, change);
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public ChangeFilter getChange() {
        return change;
    }

    public void setChange(ChangeFilter change) {
        this.change = change;
    }

}
