/*
 * Ties each login, refresh and org switch to one organisation id, which travels in the credentials
 * and is copied into the token details as "orgId". On login, hasAccess(Credentials, Account) runs
 * the base status and password check, then picks or validates the org id against the account's
 * "organisationIds" detail and writes the chosen id back into the credentials. buildDetails and
 * findRoles read that id afterwards, so on the login path they depend on hasAccess having run
 * first. switchOrg reloads the current user from the reactive security context and issues new
 * tokens for another allowed org.
 */
package inc.yukawa.chain.security.service;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.domain.RoleContext;
import inc.yukawa.chain.security.jwt.token.JwsAccessToken;
import inc.yukawa.chain.security.jwt.token.json.JsonWebAuthenticationToken;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.login.AccountNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.ReactiveSecurityContextHolder;
import org.springframework.security.core.userdetails.ReactiveUserDetailsService;
import org.springframework.security.crypto.password.PasswordEncoder;

import reactor.core.publisher.Mono;

public class OrgTokenAuthService extends TokenAuthService {
    private static final Logger log = LoggerFactory.getLogger(OrgTokenAuthService.class);

    /**
     * Null when the property is absent; when set, every successful login is forced onto this org
     * and the account's organisation list is not consulted.
     */
    @Value("${chain.security.fixedOrgId:#{null}}")
    private String fixedOrgId;

    /**
     * Has no default here, so the property must be configured; when false and no fixed org is set,
     * the caller's orgId is kept as sent, even if null.
     */
    @Value("${chain.security.checkOrg}")
    private boolean checkOrg;

    @Autowired
    public OrgTokenAuthService(ReactiveUserDetailsService userDetailsService,
                               TokenFactory<Authentication, JwsAccessToken, Jws<Claims>> tokenFactory,
                               PasswordEncoder passwordEncoder) {
        super(userDetailsService, tokenFactory, passwordEncoder);
    }

    @Override
    protected boolean hasAccess(Credentials credentials, Account account) {
        // Status and password are checked first, so a failed login returns false before any org id
        // is written into the credentials.
        if (!super.hasAccess(credentials, account)) {
            return false;
        }
        // Overrides any orgId the client sent, including one outside the account's allowed list.
        if (fixedOrgId != null) {
            credentials.setOrgId(fixedOrgId);
            return true;
        } else if (!checkOrg) {
            return true;
        }
        Map<String, Object> details = account.getDetails();
        //noinspection unchecked
        List<String> allowedOrgs = (List<String>) details.get("organisationIds");
        if (allowedOrgs == null || allowedOrgs.isEmpty()) {
            log.debug("hasAccess: {} denied - No allowed orgs", credentials.getUsername());
            return false;
        } else if (credentials.getOrgId() == null) {
            // Falls back to the account's "defaultOrgId"; this may still be null, which the
            // branches below handle.
            credentials.setOrgId((String) details.get("defaultOrgId"));
        }
        if (credentials.getOrgId() != null) {
            // Example: allowed ["a","b"] and requested "c" throws here instead of returning false,
            // so login fails with this wrapped exception rather than BadCredentialsException, and
            // no "auth:denied" event is fired.
            if (!allowedOrgs.contains(credentials.getOrgId())) {
                log.debug("hasAccess: {} denied - access to org {} not allowed. {}",
                        credentials.getUsername(), credentials.getOrgId(), allowedOrgs);
                throw new RuntimeException(new AccountNotFoundException("INVALID ORG : " + credentials.getOrgId() + " : " + allowedOrgs));
            }
            return true;
        } else if (allowedOrgs.size() == 1) {
            credentials.setOrgId(allowedOrgs.get(0));
            return true;
        } else {
            log.debug("hasAccess: {} denied - no orgId found {}", credentials.getUsername(), credentials);
            return false;
        }
    }

    @Override
    protected Map<String, Object> buildDetails(Credentials credentials, Account account) {
        // Copies the account's details so that adding "orgId" leaves the account's own map
        // unchanged; the value may be null when org checks are off.
        Map<String, Object> details = new HashMap<>(account.getDetails());
        details.put("orgId", credentials.getOrgId());
        return details;
    }

    @Override
    protected Set<String> findRoles(Credentials credentials, Account account) {
        // Returns the roles of the first role context whose orgId equals the credentials' org.
        // Objects.equals lets a null org match a context with a null orgId. With no match the
        // token carries no authorities.
        Set<RoleContext> contexts = account.getRoleContexts();
        if (contexts != null) {
            for (RoleContext context : contexts) {
                if (Objects.equals(credentials.getOrgId(), context.getOrgId())) {
                    return context.getRoles();
                }
            }
        }
        log.debug("findRoles: {} - no roleContext for org {} ", credentials.getUsername(), credentials.getOrgId());
        return Collections.emptySet();
    }

    @Override
    public Mono<Map<String, Object>> switchOrg(String orgId) {
        // Needs an authenticated security context; if none is present the Mono completes empty and
        // no tokens are issued.
        return ReactiveSecurityContextHolder.getContext()
                .map(sc -> sc.getAuthentication().getName())
                .flatMap(this::loadAccount)
                .map(u -> {
                    String username = u.getUsername();
                    log.debug("switchOrg: {} {} {}", username, orgId, u);
                    // Uses the org-only overload, so no password is checked and fixedOrgId and
                    // checkOrg are ignored; an org outside the list yields BadCredentialsException
                    // plus a denied event.
                    if (hasAccess(u, orgId)) {
                        Credentials credentials = new Credentials(username, null, orgId);
                        Map<String, Object> details = buildDetails(credentials, u);
                        log.debug("switchOrg: {} {} details {}", username, orgId, details);
                        List<GrantedAuthority> authorities = findRoles(credentials, u).stream()
                                .map(SimpleGrantedAuthority::new)
                                .collect(Collectors.toList());
                        JsonWebAuthenticationToken auth =
                                new JsonWebAuthenticationToken(u.getUsername(), null, details, authorities);
                        AccessToken<?> accessToken = tokenFactory.createAccessToken(auth);
                        AccessToken<?> refreshToken = tokenFactory.createRefreshToken(auth);
                        fireEvent("auth:authenticated", username, accessToken);
                        return buildTokenMap(accessToken, refreshToken, u);
                    } else {
                        log.debug("switchOrg: {} {} failed - invalid status or org", username, orgId);
                        fireEvent("auth:denied", username, null);
                        throw new BadCredentialsException(username);
                    }
                });
    }

    /**
     * Example: organisationIds ["a","b"] with orgId "b" passes if the account status is valid; a
     * missing or empty list always denies.
     */
    protected boolean hasAccess(Account user, String orgId) {
        if (!hasAccess(user)) {
            return false;
        }
        //noinspection unchecked
        List<String> allowedOrgs = (List<String>) user.getDetails().get("organisationIds");
        if (allowedOrgs == null || allowedOrgs.isEmpty()) {
            log.debug("hasAccess: {} denied - No allowed orgs", user.getUsername());
            return false;
        } else if (allowedOrgs.contains(orgId)) {
            return true;
        } else {
            log.debug("hasAccess: {} denied - org {} not allowed", user.getUsername(), orgId);
            return false;
        }
    }

}
