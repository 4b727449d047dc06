/*
 * Issues, refreshes, decodes and revokes JWT tokens for accounts loaded through loadDao. Login
 * runs loadAccount, then hasAccess, buildDetails and findRoles. It wraps the result in a
 * JsonWebAuthenticationToken, has tokenFactory create an access and a refresh token, fires an
 * event and returns buildTokenMap's response map. The protected hooks are override points, which
 * OrgTokenAuthService uses to add organisation handling. Refresh reuses the same chain without a
 * password and issues only a new access token. Events are sent only when an EventProducer bean
 * exists.
 */
package inc.yukawa.chain.security.service;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.event.EventProducer;
import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.domain.TokenRequest;
import inc.yukawa.chain.security.event.AccessEvent;
import inc.yukawa.chain.security.jwt.token.JwsAccessToken;
import inc.yukawa.chain.security.jwt.token.json.JsonWebAuthenticationToken;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.ReactiveAuthenticationManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.ReactiveUserDetailsService;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.util.Assert;

import reactor.core.publisher.Mono;

public class TokenAuthService implements AuthAspect<Mono<Map<String, Object>>> {
    private static final Logger log = LoggerFactory.getLogger(TokenAuthService.class);

    protected final ReactiveUserDetailsService userDetailsService;
    protected final TokenFactory<Authentication, JwsAccessToken, Jws<Claims>> tokenFactory;
    protected final PasswordEncoder passwordEncoder;

    /**
     * Optional bean; when absent, fireEvent does nothing.
     */
    @Autowired(required = false)
    protected EventProducer<String, AccessToken> eventProducer;
    @Autowired
    protected MonoLoadDao<String, Account> loadDao;
    @Autowired
    protected ReactiveAuthenticationManager authManager;

    @Autowired
    public TokenAuthService(ReactiveUserDetailsService userDetailsService,
                            TokenFactory<Authentication, JwsAccessToken, Jws<Claims>> tokenFactory,
                            PasswordEncoder passwordEncoder) {
        this.userDetailsService = userDetailsService;
        this.tokenFactory = tokenFactory;
        this.passwordEncoder = passwordEncoder;
    }

    @Override
    public Mono<Map<String, Object>> login(Credentials credentials) {
        log.debug("====================");
        String username = credentials.getUsername();
        return loadAccount(username)
                .map(u -> {
                    log.debug("login: {} {}", username, u);
                    // A failed check throws inside map, which Reactor turns into an error signal
                    // for the subscriber.
                    if (hasAccess(credentials, u)) {
                        Map<String, Object> details = buildDetails(credentials, u);
                        log.debug("login: {} details {}", credentials.getUsername(), details);
                        List<GrantedAuthority> authorities = findRoles(credentials, u).stream()
                                .map(SimpleGrantedAuthority::new)
                                .collect(Collectors.toList());
                        JsonWebAuthenticationToken auth =
                                new JsonWebAuthenticationToken(u.getUsername(), null, details, authorities);
                        // The same authentication feeds both tokens, so they share subject,
                        // details and authorities.
                        AccessToken<?> accessToken = tokenFactory.createAccessToken(auth);
                        AccessToken<?> refreshToken = tokenFactory.createRefreshToken(auth);

                        fireEvent("auth:authenticated", username, accessToken);
                        return buildTokenMap(accessToken, refreshToken, u);
                    } else {
                        log.debug("login: {} failed - invalid password or status", username);
                        fireEvent("auth:denied", username, null);
                        throw new BadCredentialsException(username);
                    }
                });
    }

    /**
     * An empty load becomes a UsernameNotFoundException error, so later map steps never see a
     * missing account.
     */
    protected Mono<Account> loadAccount(String username) {
        return loadDao.load(username)
                .switchIfEmpty(Mono.error(new UsernameNotFoundException(username)));
    }

    protected Set<String> findRoles(Credentials credentials, Account user) {
        return user.getRoles();
    }

    protected Map<String, Object> buildDetails(Credentials credentials, Account user) {
        return user.getDetails();
    }

    /**
     * The token is null for denied events; eventProducer.fireAndForget is not awaited, so login
     * does not wait on event delivery.
     */
    protected void fireEvent(String event, String username, AccessToken<?> o) {
        if (eventProducer != null) {
            eventProducer.fireAndForget(new AccessEvent(event, o), username, null);
        }
    }

    protected boolean hasAccess(Credentials credentials, Account user) {
        // && short-circuits, so the password encoder is only called for enabled, unexpired and
        // unlocked accounts.
        return hasAccess(user) && passwordEncoder.matches(credentials.getPassword(), user.getPassword());
    }

    protected boolean hasAccess(Account user) {
        return user.isEnabled() && user.isAccountNonExpired()
                && user.isAccountNonLocked() && user.isCredentialsNonExpired();
    }

    /**
     * Performs the same status and password checks as the Account overloads, but on a Spring
     * UserDetails.
     */
    protected boolean hasAccess(Credentials credentials, UserDetails user) {
        return user.isEnabled() && user.isAccountNonExpired()
                && user.isAccountNonLocked() && user.isCredentialsNonExpired()
                && passwordEncoder.matches(credentials.getPassword(), user.getPassword());
    }

    protected Map<String, Object> buildTokenMap(AccessToken<?> accessToken, AccessToken<?> refreshToken, Account user) {
        Map<String, Object> tokenMap = new HashMap<>();
        // Sets "scope" to the access token's roles.
        tokenMap.put("scope", accessToken.getRoles());
        if (accessToken.getExpiration() != null) {
            // Remaining lifetime in milliseconds, computed at call time; for example, an
            // expiration 60000 ms from now gives about 60000.
            tokenMap.put("expires_in", accessToken.getExpiration().getTime() - System.currentTimeMillis());
            tokenMap.put("access_expires", accessToken.getExpiration());
        }
        tokenMap.put("access_token", accessToken.getToken());
        tokenMap.put("details", accessToken.getDetails());

        // user is null when decoding, so "username" is then omitted.
        if (user != null) {
            tokenMap.put("username", user.getUsername());
        }
        tokenMap.put("token_type", "Bearer");
        // Refresh, decode and systemToken pass null here, so only login and switchOrg return
        // refresh-token keys.
        if (refreshToken != null) {
            tokenMap.put("refresh_token", refreshToken.getToken());
            tokenMap.put("refresh_expires", refreshToken.getExpiration());
        }
        return tokenMap;
    }

    public Mono<Instant> revokeAllTokens(Instant instant) {
        log.debug("revokeAllTokens: instant = {}", instant);
        // Revocation runs at call time, not at subscription; a null instant yields an empty Mono.
        tokenFactory.revokeAllBefore(instant);
        return Mono.justOrEmpty(instant);
    }

    public Mono<EditResult> revokeToken(String tokenText) {
        // Runs eagerly, so any exception from revokeRefresh is thrown to the caller instead of
        // being emitted as a Mono error.
        Jws<Claims> jws = tokenFactory.revokeRefresh(tokenText);
        return Mono.just(new EditResult("revokeToken", JwsAccessToken.class, jws.getBody().getId()));
    }

    @Override
    public Mono<Map<String, Object>> refresh(String tokenText) {
        try {
            // Validation is synchronous. Only AuthenticationException is converted into Mono.error
            // below; other exceptions are thrown directly.
            AccessToken<?> claims = this.tokenFactory.validateRefresh(tokenText);
            String username = claims.getSubject();
            // Carries the org id from the refresh token's claims, so the new access token stays in
            // the same org as the original login.
            Credentials credentials = new Credentials(username, null, claims.getOrgId());
            log.debug("refreshToken for {}", credentials);
            return loadAccount(username)
                    .map(u -> {
                        // Re-checks account status, since it may have changed since login; no
                        // password is available here.
                        if (!hasAccess(u)) {
                            throw new BadCredentialsException(username);
                        }
                        Map<String, Object> details = buildDetails(credentials, u);
                        log.debug("refresh: {} details {}", username, details);
                        List<GrantedAuthority> authorities = findRoles(credentials, u).stream()
                                .map(SimpleGrantedAuthority::new)
                                .collect(Collectors.toList());
                        JsonWebAuthenticationToken auth =
                                new JsonWebAuthenticationToken(u.getUsername(), null, details, authorities);

                        JwsAccessToken accessToken = tokenFactory.createAccessToken(auth);
                        // No new refresh token is issued; the client keeps using the existing one
                        // until it expires or is revoked.
                        return buildTokenMap(accessToken, null, u);
                    });
        } catch (AuthenticationException e) {
            log.info(e.getClass().getSimpleName() + " : " + e);
            return Mono.error(e);
        }
    }

    @Override
    public Mono<Map<String, Object>> decode(String tokenText) {
        return tokenFactory.parseTokenAsync(tokenText)
                .map(token -> {
                    // Reuses the response layout with no user or refresh token, then adds the
                    // identifying claims and removes "access_token" so the raw token is not echoed
                    // back.
                    Map<String, Object> tokenMap = buildTokenMap(token, null, null);
                    tokenMap.put("subject", token.getSubject());
                    tokenMap.put("details", token.getDetails());
                    tokenMap.put("id", token.getId());
                    tokenMap.remove("access_token");
                    return tokenMap;
                });
    }

    @Override
    public Mono<Map<String, Object>> systemToken(TokenRequest request) {
        // Assert throws IllegalArgumentException synchronously, before any Mono is returned.
        Assert.hasText(request.getUsername(), "username");
        Assert.notNull(request.getRoles(), "roles");
        Map<String, Object> details = new HashMap<>();
        details.put("orgId", request.getOrgId());
        // Roles and org come straight from the request; no account is loaded and no access check
        // or event runs.
        AccessToken<?> accessToken = tokenFactory.createSystemToken(
                request.getUsername(), details, request.getRoles().toArray(new String[0]));
        // The Account is built only to supply the "username" entry.
        return Mono.just(buildTokenMap(accessToken, null, new Account(request.getUsername())));
    }

    @Override
    public Mono<Map<String, Object>> switchOrg(String orgId) {
        // The base service has no notion of organisations; OrgTokenAuthService overrides this
        // method.
        throw new UnsupportedOperationException("TokenAuthService.switchOrg not supported");
    }
}
