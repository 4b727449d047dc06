/*
 * Holds the four status flags of an account as nullable Booleans in a serializable, XML-typed
 * bean. The getters return null just as it was stored, and nothing here turns a null flag into
 * false, so that step is left to whatever code reads the flags.
 */
package inc.yukawa.chain.security.domain;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * The four status flags of an {@link Account}; a null flag counts as false.
 */
@XmlType(name = "AccountStatus")
public class AccountStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Booleans let an unset flag stay null, so it can be told apart from an explicit false.
     */
    private Boolean enabled;
    private Boolean accountNonExpired;
    private Boolean accountNonLocked;
    private Boolean credentialsNonExpired;

    public AccountStatus() {
    }

    /**
     * The arguments are stored as given, nulls included, in the order enabled, not expired, not
     * locked, credentials not expired.
     */
    public AccountStatus(Boolean enabled, Boolean accountNonExpired, Boolean accountNonLocked,
                         Boolean credentialsNonExpired) {
        this.enabled = enabled;
        this.accountNonExpired = accountNonExpired;
        this.accountNonLocked = accountNonLocked;
        this.credentialsNonExpired = credentialsNonExpired;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getAccountNonExpired() {
        return accountNonExpired;
    }

    public void setAccountNonExpired(Boolean accountNonExpired) {
        this.accountNonExpired = accountNonExpired;
    }

    public Boolean getAccountNonLocked() {
        return accountNonLocked;
    }

    public void setAccountNonLocked(Boolean accountNonLocked) {
        this.accountNonLocked = accountNonLocked;
    }

    public Boolean getCredentialsNonExpired() {
        return credentialsNonExpired;
    }

    public void setCredentialsNonExpired(Boolean credentialsNonExpired) {
        this.credentialsNonExpired = credentialsNonExpired;
    }

    @Override
    public String toString() {
        // Prints every flag in constructor order, with unset ones shown as null.
        return "AccountStatus{enabled=" + enabled + ", accountNonExpired=" + accountNonExpired
                + ", accountNonLocked=" + accountNonLocked + ", credentialsNonExpired=" + credentialsNonExpired + '}';
    }
}
