/*
 * Drives the org-aware token service end to end through the example's Spring Boot context,
 * covering login, organisation switch, refresh, decode, system tokens, revocation and bearer
 * authentication. Each test calls OrgTokenAuthService and blocks on the result, then parses the
 * returned token map back through JsonWebTokenFactory to check subject, roles and organisation. A
 * recording EventProducer replaces the application's producer, so login outcomes land in the
 * static events list. Tests that change state the beans keep (an account's enabled flag, the
 * revoke-all cutoff) put it back in finally blocks, because all tests of the class share those
 * beans.
 */
package inc.yukawa.chain.security.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import inc.yukawa.chain.base.core.event.ChainEvent;
import inc.yukawa.chain.base.core.event.EventProducer;
import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.domain.TokenRequest;
import inc.yukawa.chain.security.jwt.flux.JwtFluxAuthenticationManager;
import inc.yukawa.chain.security.jwt.token.json.JsonWebAuthenticationToken;
import inc.yukawa.chain.security.jwt.token.json.JsonWebTokenFactory;
import inc.yukawa.chain.security.service.OrgTokenAuthService;

import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.security.SignatureException;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.AccountNotFoundException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.ReactiveSecurityContextHolder;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * The token service, through the beans that the example wires.
 */
@SpringBootTest
class TokenAuthServiceTest {

    /**
     * Static so that the bean lambda in the nested static configuration can reach it; it keeps
     * every event produced while the context lives, across tests.
     */
    static final List<ChainEvent<AccessToken>> events = new ArrayList<>();

    @TestConfiguration
    static class RecordingEvents {
        @Bean
        @Primary
        EventProducer<String, AccessToken> recorder() {
            // Ignores the username and channel and records only the event, in the order produced.
            return (event, username, channel) -> events.add(event);
        }
    }

    @Autowired
    OrgTokenAuthService authService;
    @Autowired
    JsonWebTokenFactory tokenFactory;
    @Autowired
    JwtFluxAuthenticationManager authenticationManager;
    @Autowired
    MemoryTokenRevoker revoker;
    @Autowired
    MonoLoadDao<String, Account> accounts;

    /**
     * Blocks on the login Mono and returns its token map, whose keys used below include
     * access_token, refresh_token, scope and username; a failed login surfaces as the exception
     * thrown from block.
     */
    Map<String, Object> login(String username, String password, String orgId) {
        return authService.login(new Credentials(username, password, orgId)).block();
    }

    /**
     * The entry under key must be an encoded token string; parsing it back exposes the claims that
     * the assertions check.
     */
    AccessToken<?> token(Map<String, Object> tokenMap, String key) {
        return tokenFactory.parseToken((String) tokenMap.get(key));
    }

    /**
     * The encoded JWT travels as the credentials of a username/password token; a bad signature or
     * an expiry shows up as an exception from block, as the last test expects.
     */
    Authentication authenticate(String token) {
        return authenticationManager.authenticate(new UsernamePasswordAuthenticationToken("x", token)).block();
    }

    @Test
    void loginGivesTokensOfTheAccountAndFiresAnEvent() {
        // Cleared first so that indexes 0 and 1 below refer to this test's own login events, not
        // those of tests that ran earlier.
        events.clear();
        Map<String, Object> tokens = login("admin", "admin-secret", null);
        AccessToken<?> access = token(tokens, "access_token");
        assertEquals("admin", access.getSubject());
        assertEquals(Arrays.asList("ROLE_USER", "ROLE_ADMIN"), access.getRoles());
        assertEquals(Arrays.asList("yuk", "org"), access.getDetails().get("organisationIds"));
        // The scope entry of the map is expected to equal the access token's role list.
        assertEquals(access.getRoles(), tokens.get("scope"));
        assertEquals("admin", tokens.get("username"));
        assertEquals(Collections.singletonList("ROLE_REFRESH_TOKEN"), token(tokens, "refresh_token").getRoles());
        assertEquals("auth:authenticated", events.get(0).getName());
        assertEquals("security", events.get(0).getModule());
        assertEquals(tokens.get("access_token"), events.get(0).getPayload().getToken());

        // A wrong password is expected to fire auth:denied as the second recorded event; an
        // unknown user fails earlier with UsernameNotFoundException.
        assertThrows(BadCredentialsException.class, () -> login("admin", "wrong", null));
        assertEquals("auth:denied", events.get(1).getName());
        assertThrows(UsernameNotFoundException.class, () -> login("nobody", "admin-secret", null));
    }

    @Test
    void orgLoginTakesDefaultOrSingleOrgAndThatOrgsRoles() {
        // With no org named, admin gets yuk, the first of its organisationIds [yuk, org]; user,
        // checked below, gets chain.
        AccessToken<?> byDefault = token(login("admin", "admin-secret", null), "access_token");
        assertEquals("yuk", byDefault.getOrgId());
        // Naming org narrows the roles to those admin holds there, just ROLE_USER instead of
        // ROLE_USER and ROLE_ADMIN.
        AccessToken<?> named = token(login("admin", "admin-secret", "org"), "access_token");
        assertEquals("org", named.getOrgId());
        assertEquals(Collections.singletonList("ROLE_USER"), named.getRoles());
        assertEquals("chain", token(login("user", "user-secret", null), "access_token").getOrgId());

        // An org the account lacks fails with the checked AccountNotFoundException, which block
        // rethrows wrapped in a RuntimeException, so the cause is what gets checked.
        RuntimeException foreign = assertThrows(RuntimeException.class, () -> login("admin", "admin-secret", "chain"));
        assertInstanceOf(AccountNotFoundException.class, foreign.getCause());
    }

    @Test
    void switchOrgGivesATokenOfTheNewOrg() {
        // switchOrg reads the caller from the reactive security context, so the authentication
        // built from a fresh access token is supplied with contextWrite on each call.
        Authentication auth = authenticate((String) login("admin", "admin-secret", null).get("access_token"));
        Map<String, Object> switched = authService.switchOrg("org")
                .contextWrite(ReactiveSecurityContextHolder.withAuthentication(auth)).block();
        AccessToken<?> access = token(switched, "access_token");
        assertEquals("org", access.getOrgId());
        assertEquals(Collections.singletonList("ROLE_USER"), access.getRoles());
        // Unlike login, switching to an org the account lacks is expected to fail with
        // BadCredentialsException directly.
        assertThrows(BadCredentialsException.class, () -> authService.switchOrg("chain")
                .contextWrite(ReactiveSecurityContextHolder.withAuthentication(auth)).block());
    }

    @Test
    void refreshGivesANewAccessTokenOnlyForARefreshToken() {
        Map<String, Object> tokens = login("admin", "admin-secret", "org");
        // The refreshed access token keeps the org chosen at login, org, with its single role.
        Map<String, Object> refreshed = authService.refresh((String) tokens.get("refresh_token")).block();
        AccessToken<?> access = token(refreshed, "access_token");
        assertEquals("admin", access.getSubject());
        assertEquals("org", access.getOrgId());
        assertEquals(Collections.singletonList("ROLE_USER"), access.getRoles());
        // An access token handed to refresh is refused with InsufficientAuthenticationException.
        assertThrows(InsufficientAuthenticationException.class, () -> authService.refresh((String) tokens.get("access_token")).block());

        // The test relies on the loaded Account being the instance the service reads, so disabling
        // it makes the refresh fail; finally re-enables it for the tests that log in as admin
        // afterwards.
        Account admin = accounts.load("admin").block();
        admin.setEnabled(false);
        try {
            assertThrows(BadCredentialsException.class, () -> authService.refresh((String) tokens.get("refresh_token")).block());
        } finally {
            admin.setEnabled(true);
        }
    }

    @Test
    void decodeGivesTheClaims() {
        Map<String, Object> tokens = login("admin", "admin-secret", null);
        // Decoding the refresh token yields a claim map with subject, scope, details, id and
        // access_expires, and no access_token entry.
        Map<String, Object> decoded = authService.decode((String) tokens.get("refresh_token")).block();
        assertEquals("admin", decoded.get("subject"));
        assertEquals(Collections.singletonList("ROLE_REFRESH_TOKEN"), decoded.get("scope"));
        assertEquals("yuk", ((Map<?, ?>) decoded.get("details")).get("orgId"));
        assertEquals(token(tokens, "refresh_token").getId(), decoded.get("id"));
        assertTrue(((Date) decoded.get("access_expires")).after(new Date()));
        assertFalse(decoded.containsKey("access_token"));
    }

    @Test
    void systemTokenCarriesRolesAndOrgWithoutExpiry() {
        // TokenRequest takes the subject, its roles and the org id; the resulting token has no
        // expiration, so the map carries no expires_in.
        Map<String, Object> tokens = authService.systemToken(new TokenRequest("batch", Arrays.asList("ROLE_SYSTEM"), "yuk")).block();
        AccessToken<?> access = token(tokens, "access_token");
        assertEquals("batch", access.getSubject());
        assertEquals(Collections.singletonList("ROLE_SYSTEM"), access.getRoles());
        assertEquals("yuk", access.getOrgId());
        assertNull(access.getExpiration());
        assertFalse(tokens.containsKey("expires_in"));
    }

    @Test
    void revokedRefreshTokensAreRefused() throws InterruptedException {
        // Two refresh tokens, one per account, so revoking one can be shown not to affect the
        // other.
        String revoked = (String) login("admin", "admin-secret", null).get("refresh_token");
        String older = (String) login("user", "user-secret", null).get("refresh_token");
        // revokeToken answers with an entry keyed by the token's id, the same id that parsing the
        // token returns.
        assertEquals(token(Collections.singletonMap("t", revoked), "t").getId(), authService.revokeToken(revoked).block().getKey());
        assertThrows(AccountExpiredException.class, () -> authService.refresh(revoked).block());
        assertNotNull(authService.refresh(older).block());
        try {
            Thread.sleep(1000); // issue times are whole seconds
            // Revokes every token issued before now, which now includes older, so its next refresh
            // fails with AccountExpiredException too.
            authService.revokeAllTokens(Instant.now()).block();
            assertThrows(AccountExpiredException.class, () -> authService.refresh(older).block());
        } finally {
            // Moves the cutoff back to Instant.MIN so that tokens issued by tests that run later
            // are not refused.
            revoker.revokeAllBefore(Instant.MIN);
        }
    }

    @Test
    void bearerTokenAuthenticatesWithScopeAndDetails() {
        String token = (String) login("admin", "admin-secret", null).get("access_token");
        Authentication auth = authenticate(token);
        assertTrue(auth.isAuthenticated());
        assertEquals("admin", auth.getName());
        // The authorities are expected in the same order as the token's roles, ROLE_USER then
        // ROLE_ADMIN.
        assertEquals(AuthorityUtils.createAuthorityList("ROLE_USER", "ROLE_ADMIN"), new ArrayList<>(auth.getAuthorities()));
        assertEquals("yuk", ((Map<?, ?>) auth.getDetails()).get("orgId"));

        // Replacing the last two characters alters the signature part, so the check rejects the
        // token with SignatureException.
        assertThrows(SignatureException.class, () -> authenticate(token.substring(0, token.length() - 2) + "xx"));
        // An access token whose expiry lies 60 000 ms in the past, with no credentials, details or
        // authorities; authenticating it raises ExpiredJwtException.
        String expired = tokenFactory.createAccessToken(new JsonWebAuthenticationToken("admin", null, null,
                Collections.emptyList()), new Date(System.currentTimeMillis() - 60_000)).getToken();
        assertThrows(ExpiredJwtException.class, () -> authenticate(expired));
    }
}
