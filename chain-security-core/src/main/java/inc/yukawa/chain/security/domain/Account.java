package inc.yukawa.chain.security.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Account transfer object holding credentials, roles, status and details of a user.
 *
 */
@XmlRootElement(name = "account")
@XmlType(name = "Account")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Account implements Serializable {
    /**
     * Changing this value makes previously serialized Account instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 20190724L;

    // User credentials
    private Credentials credentials;
    /**
     * A collection of roles tied with this account. Account might have context specific roles described in the {@link Account#roleContexts} field.
     */
    @Deprecated
    private Set<String> roles;
    /**
     * A collection of roles per organisation context.
     */
    private Set<RoleContext> roleContexts;

    /**
     * May be null. The is* checks treat a null status, or a null flag inside it, as false, and the
     * setters create a status on demand.
     */
    private AccountStatus status;


    /**
     * Free-form and may be null; stored and returned as given.
     */
    private Map<String, Object> details;

    /**
     * Default constructor for unmarshalling cases.
     */
    public Account() {
    }

    /**
     * Constructs a new Account with the given username and no password or roles.
     *
     * @param username the username
     */
    public Account(String username) {
        // The password and roles are null, and the status stays null, so every is* check returns
        // false until a status or flag is set.
        this(new Credentials(username, null), null);
    }

    /**
     * Constructs a new Account<br> Takes a set of granted authorities.
     *
     * @param username    the username
     * @param password    the password
     * @param authorities the roles
     */
    public Account(String username, String password, Set<String> authorities) {
        this(new Credentials(username, password), authorities);
    }

    /**
     * Constructs a new Account<br>
     * Takes a set of granted authorities.
     *
     * @param username    the username
     * @param password    the password
     * @param authorities the roles
     */
    public Account(String username, String password, String[] authorities) {
        // Duplicate authorities collapse into one entry; a null array throws NullPointerException.
        this(username, password, new HashSet<>(Arrays.asList(authorities)));
    }

    /**
     * Constructs a new Account<br>
     * Takes a set of granted authorities.
     *
     * @param credentials the user credentials
     * @param roles       the set of contextless roles
     */
    public Account(Credentials credentials, Set<String> roles) {
        this.credentials = credentials;
        // Both values are stored as given, not copied, so later changes by the caller show
        // through. The status stays null here.
        this.roles = roles;
    }

    /**
     * Constructs a new Account<br> Takes a set of granted authorities.
     *
     * @param credentials           the user credentials
     * @param authorities           the roles
     * @param accountNonExpired     - true if the account is non expired
     * @param accountNonLocked      - true if the account is non locked
     * @param credentialsNonExpired - true if the credentials is non expired
     * @param enabled               - true if the user is enabled
     */
    public Account(Credentials credentials, Set<String> authorities,
                   boolean accountNonExpired,
                   boolean accountNonLocked,
                   boolean credentialsNonExpired,
                   boolean enabled
    ) {
        // The status is built with enabled first, then the non-expired, non-locked and credentials
        // flags; keep this order in step if either parameter list changes.
        this(credentials, authorities, new AccountStatus(enabled, accountNonExpired, accountNonLocked, credentialsNonExpired));
    }

    /**
     * Constructs a new Account<br> Takes a set of granted authorities.
     *
     * @param credentials the user credentials
     * @param authorities the roles
     * @param flag        the all-in-one flag
     */
    public Account(Credentials credentials, Set<String> authorities, boolean flag) {
        // One flag sets all four status fields: true gives a usable account, while false makes it
        // disabled, expired, locked and credentials-expired at once.
        this(credentials, authorities, new AccountStatus(flag, flag, flag, flag));
    }

    /**
     * Constructs a new Account<br> Takes a set of granted authorities.
     *
     * @param credentials the user credentials
     * @param authorities the roles
     * @param flag        the all-in-one flag
     */
    public Account(Credentials credentials, String[] authorities, boolean flag) {
        // A null authorities array throws NullPointerException, and duplicates collapse into one
        // entry.
        this(credentials, new HashSet<>(Arrays.asList(authorities)), new AccountStatus(flag, flag, flag, flag));
    }

    /**
     * Constructs a new Account<br> Takes a set of granted authorities.
     *
     * @param credentials the user credentials
     * @param authorities the roles
     * @param status      the account status
     */
    public Account(Credentials credentials, Set<String> authorities, AccountStatus status) {
        this(credentials, authorities, status, null);
    }

    /**
     * Constructs a new Account<br> Takes a set of granted authorities and details.
     *
     * @param credentials the user credentials
     * @param authorities the roles
     * @param status      the account status
     * @param details     Additional details
     */
    @SuppressWarnings("WeakerAccess")
    public Account(Credentials credentials, Set<String> authorities, AccountStatus status, Map<String, Object> details) {
        this.credentials = credentials;
        this.roles = authorities;
        this.status = status;
        this.details = details;
    }

    //===================================================================================================
    // Credential and status accessors
    //===================================================================================================

    /**
     * Returns the username used to authenticate the user.
     *
     * @return the username, or <code>null</code> if there are no credentials
     */
    @XmlTransient
    @JsonIgnore
    public String getUsername() {
        // Excluded from JSON and XML because the value already travels inside credentials; this
        // returns null when credentials are unset.
        return credentials != null
                ? credentials.getUsername()
                : null;
    }

    /**
     * Returns the password used to authenticate the user.
     *
     * @return the password
     */
    @XmlTransient
    @JsonIgnore
    public String getPassword() {
        // Excluded from serialization for the same reason as the username; this returns null when
        // credentials are unset.
        return credentials != null
                ? credentials.getPassword()
                : null;
    }

    /**
     * Indicates whether the user's account has expired. An expired account can not be authenticated.
     *
     * @return <code>true</code> if the user's account is valid (ie non-expired), <code>false</code> if no longer valid (ie expired)
     */
    @XmlTransient
    @JsonIgnore
    public boolean isAccountNonExpired() {
        // Derived from status, so it is not serialized separately; a missing status or an unset
        // flag reads as expired.
        return this.status != null
                && this.status.getAccountNonExpired() != null
                && this.status.getAccountNonExpired();
    }

    /**
     * Sets account non expired status.
     *
     * @param value - flag value
     */
    public void setAccountNonExpired(boolean value) {
        // Creates a status on first use, so the setter works on an account that was built without
        // one.
        if (this.status == null)
            this.status = new AccountStatus();

        this.status.setAccountNonExpired(value);
    }

    /**
     * Indicates whether the user is locked or unlocked. A locked user can not be authenticated.
     *
     * @return <code>true</code> if the user is not locked, <code>false</code> otherwise
     */
    @XmlTransient
    @JsonIgnore
    public boolean isAccountNonLocked() {
        // A missing status or an unset flag reads as locked.
        return this.status != null
                && this.status.getAccountNonLocked() != null
                && this.status.getAccountNonLocked();
    }

    /**
     * Sets account non locked status.
     *
     * @param value - flag value
     */
    public void setAccountNonLocked(boolean value) {
        if (this.status == null)
            this.status = new AccountStatus();
        this.status.setAccountNonLocked(value);
    }

    /**
     * Indicates whether the user's credentials (password) has expired. Expired credentials prevent authentication.
     *
     * @return <code>true</code> if the user's credentials are valid (ie non-expired), <code>false</code> if no longer valid (ie expired)
     */
    @XmlTransient
    @JsonIgnore
    public boolean isCredentialsNonExpired() {
        // A missing status or an unset flag reads as expired credentials.
        return this.status != null
                && this.status.getCredentialsNonExpired() != null
                && this.status.getCredentialsNonExpired();
    }

    /**
     * Sets credentials non expired status.
     *
     * @param value - flag value
     */
    public void setCredentialsNonExpired(boolean value) {
        if (this.status == null)
            this.status = new AccountStatus();
        this.status.setCredentialsNonExpired(value);
    }

    /**
     * Indicates whether the user is enabled or disabled. A disabled user cannot be authenticated.
     *
     * @return <code>true</code> if the user is enabled, <code>false</code> otherwise
     */
    @XmlTransient
    @JsonIgnore
    public boolean isEnabled() {
        // A missing status or an unset flag reads as disabled.
        return this.status != null && this.status.getEnabled() != null && this.status.getEnabled();
    }

    /**
     * Sets account enabled status.
     *
     * @param enabled the enabled
     */
    public void setEnabled(boolean enabled) {
        if (this.status == null)
            this.status = new AccountStatus();
        this.status.setEnabled(enabled);
    }

    //===================================================================================================
    // Getters and setters
    //===================================================================================================

    /**
     * Gets the user context free roles.
     *
     * @return the roles
     */
    @XmlElementWrapper(name = "roles")
    @XmlElement(name = "role")
    @JsonProperty("roles")
    public Set<String> getRoles() {
        // The stored set is returned as is and may be null.
        return roles;
    }

    /**
     * Sets contextless roles.
     *
     * @param roles the roles
     */
    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    /**
     * Gets the user role per context collection.
     *
     * @return the roles
     */
    @XmlElementWrapper(name = "role-contexts")
    @XmlElement(name = "context")
    @JsonProperty("roleContexts")
    public Set<RoleContext> getRoleContexts() {
        // Because RoleContext equality uses only orgId, this set holds at most one entry per
        // organisation.
        return roleContexts;
    }

    /**
     * Sets contextual roles.
     *
     * @param roleContexts the role contexts
     */
    public void setRoleContexts(Set<RoleContext> roleContexts) {
        this.roleContexts = roleContexts;
    }

    /**
     * Gets credentials.
     *
     * @return the credentials
     */
    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Sets credentials.
     *
     * @param credentials the credentials
     */
    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    /**
     * Gets account status.
     *
     * @return the account status
     */
    public AccountStatus getStatus() {
        return status;
    }

    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(AccountStatus status) {
        this.status = status;
    }

    /**
     * Gets details.
     *
     * @return the details
     */
    public Map<String, Object> getDetails() {
        return details;
    }

    /**
     * Sets details.
     *
     * @param details the details
     */
    public void setDetails(Map<String, Object> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        // Prints credentials through their own toString, so whatever that method emits appears
        // wherever an Account is logged.
        final StringBuilder sb = new StringBuilder("Account{");
        sb.append("credentials=").append(credentials);
        sb.append(", roles=").append(roles);
        sb.append(", roleContexts=").append(roleContexts);
        sb.append(", status=").append(status);
        sb.append(", details=").append(details);
        sb.append('}');
        return sb.toString();
    }
}
