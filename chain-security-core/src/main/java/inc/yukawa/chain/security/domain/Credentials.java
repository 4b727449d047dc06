/*
 * Carries a user name, a password and an optional organisation id for a sign-in, as a
 * serializable, XML-typed bean. When Jackson reads it, unknown JSON properties are ignored instead
 * of failing.
 */
package inc.yukawa.chain.security.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * User name, password and, optionally, the organisation to sign in to.
 */
@XmlType(name = "Credentials")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Credentials implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
    /**
     * The password is held in a plain String and getPassword returns it as it is.
     */
    private String password;
    private String orgId;

    public Credentials() {
    }

    /**
     * The two-argument form leaves orgId null. The three-argument form calls it and then sets
     * orgId.
     */
    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public Credentials(String username, String password, String orgId) {
        this(username, password);
        this.orgId = orgId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public String toString() {
        // The password is left out, as credentials end up in logs through Account.toString.
        return "Credentials{username=" + username + ", orgId=" + orgId + '}';
    }
}
