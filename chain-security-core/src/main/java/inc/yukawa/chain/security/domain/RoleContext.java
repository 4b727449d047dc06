package inc.yukawa.chain.security.domain;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Describes an account roles registered for specified organization.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name = "RoleContext")
public class RoleContext implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    @ApiModelProperty("OrgId")
    private String orgId;
    @ApiModelProperty("Roles")
    private Set<String> roles;

    public RoleContext() {
    }

    public RoleContext(String orgId, Set<String> roles) {
        this.orgId = orgId;
        this.roles = roles;
    }

    public RoleContext(String orgId, String... roles) {
        this.orgId = orgId;
        // With no roles this gives an empty set, not null; a null array throws
        // NullPointerException, and duplicates collapse into one entry.
        this.roles = new HashSet<>(Arrays.asList(roles));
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
     * Gets roles.
     *
     * @return the roles
     */
    public Set<String> getRoles() {
        return roles;
    }

    /**
     * Sets roles.
     *
     * @param roles the roles
     */
    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    /**
     * Appends this object's fields, each prefixed with ", ", to the given builder.
     */
    public StringBuilder toStringFields(final StringBuilder sb) {
        // Unlike GroupContext, orgId is printed without quotes.
        sb.append(", orgId=").append(orgId);
        if (roles != null)
            sb.append(", roles=").append(roles);
        return sb;
    }

    @Override
    public String toString() {
        // replaceFirst strips the leading ", " written by toStringFields, for example
        // RoleContext{orgId=a, roles=[x]}.
        return toStringFields(new StringBuilder(getClass().getSimpleName()).append('{')).toString().replaceFirst(", ", "")+'}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoleContext that = (RoleContext) o;
        // Equality uses only orgId and ignores roles, so a Set keeps one context per org and a
        // later add with other roles is dropped.
        return Objects.equals(orgId, that.orgId);
    }

    @Override
    public int hashCode() {
        // This must match equals: only orgId is hashed.
        return Objects.hash(orgId);
    }
}
