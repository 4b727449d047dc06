package inc.yukawa.chain.security.domain;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Describes an account groups registered for specified organization.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name = "GroupContext")
public class GroupContext implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    @ApiModelProperty("OrgId")
    private String orgId;
    @ApiModelProperty("Groups")
    private Set<String> groups;

    public GroupContext() {
    }

    public GroupContext(String orgId, Set<String> groups) {
        this.orgId = orgId;
        this.groups = groups;
    }

    /**
     * Gets org id.
     *
     * @return the org id
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * Sets org id.
     *
     * @param orgId the org id
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Gets groups.
     *
     * @return the groups
     */
    public Set<String> getGroups() {
        return groups;
    }

    /**
     * Sets groups.
     *
     * @param groups the groups
     */
    public void setGroups(Set<String> groups) {
        this.groups = groups;
    }

    /**
     * Appends this object's fields, each prefixed with ", ", to the given builder.
     */
    public StringBuilder toStringFields(final StringBuilder sb) {
        sb.append(", orgId='").append(orgId).append('\'');
        if (groups != null)
            sb.append(", groups=").append(groups);
        return sb;
    }

    @Override
    public String toString() {
        // replaceFirst strips the leading ", " written by toStringFields, for example
        // GroupContext{orgId='a', groups=[x]}.
        return toStringFields(new StringBuilder(getClass().getSimpleName()).append('{')).toString().replaceFirst(", ", "")+'}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupContext that = (GroupContext) o;
        // Equality uses only orgId and ignores groups, so adding a second context for the same org
        // to a Set does nothing.
        return Objects.equals(orgId, that.orgId);
    }

    @Override
    public int hashCode() {
        // This must match equals: only orgId is hashed.
        return Objects.hash(orgId);
    }
}
