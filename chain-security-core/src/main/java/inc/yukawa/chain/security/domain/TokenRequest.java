/*
 * Serializable bean with a no-argument constructor and setters, so binding and serialization
 * frameworks can fill it field by field, and a constructor that sets all three fields at once.
 */
package inc.yukawa.chain.security.domain;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/**
 * Request for a system token: the user it is for, its roles and its organisation.
 */
@XmlType(name = "TokenRequest")
public class TokenRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
    private List<String> roles;
    private String orgId;

    public TokenRequest() {
    }

    public TokenRequest(String username, List<String> roles, String orgId) {
        this.username = username;
        // The list is kept by reference, so later changes to the caller's list show through
        // getRoles.
        this.roles = roles;
        this.orgId = orgId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
