/*
 * Creates signed JWTs for access, refresh and system use, and validates or revokes refresh tokens
 * using parsing inherited from JsonWebTokenReader. Each creator builds Claims with subject,
 * issued-at, an optional issuer, a "scope" list of roles and an optional "details" claim. It then
 * signs them with the configured algorithm and key and wraps the compact string with its claims in
 * a JsonWebAccessToken. Refresh tokens carry only the configured refresh role as scope, and the
 * validate methods accept a token only when its scope contains that role. The optional
 * revocationHandler decides revocation; without one, no token counts as revoked and revoke calls
 * do nothing.
 */
package inc.yukawa.chain.security.jwt.token.json;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.jwt.config.JwtSettings;
import inc.yukawa.chain.security.jwt.token.JwsAccessToken;
import inc.yukawa.chain.security.jwt.token.JwsTokenFactory;
import inc.yukawa.chain.security.jwt.token.JwsTokenRevoker;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

/**
 * Implementation of the {@link JwsTokenFactory} which will provide the creation and parsing
 * of {@link JsonWebAccessToken}s.
 *
 * @see JwtSettings
 */
@Component("security.JwtTokenFactory")
public class JsonWebTokenFactory
        extends JsonWebTokenReader
        implements JwsTokenFactory<Authentication, JwsAccessToken> {
    private static final Logger log = LoggerFactory.getLogger(JsonWebTokenFactory.class);
    private final JwtSettings settings;
    /**
     * May be null because the injection is optional, and every use below checks for null first.
     */
    private final JwsTokenRevoker revocationHandler;


    /**
     * Primary, auto-configuring endpoint, that takes the required {@link JwtSettings}.
     */
    public JsonWebTokenFactory(final JwtSettings settings,
                               @Autowired(required = false) JwsTokenRevoker revocationHandler) {
        // The inherited reader gets the same signing key that the create methods sign with.
        super(settings.getSigningKey());
        this.settings = settings;
        this.revocationHandler = revocationHandler;
    }


    /**
     * Creates a refresh {@link JsonWebAccessToken token}. Notice that the {@link JwsAccessToken} refresh token
     * thus created does not contain the user authorities since the only purpose of refresh token is to create a new Access Token
     * and user roles/authorities could be changed after this refresh Token is created
     * @return the created {@link JsonWebAccessToken}
     */
    @Override
    public JsonWebAccessToken createRefreshToken(Authentication auth) {
        // A single timestamp feeds both issued-at and expiry, so they differ by exactly the
        // configured minutes. The local time is turned into an instant through the system default
        // zone.
        final LocalDateTime currentTime = LocalDateTime.now();
        Claims claims = Jwts.claims()
                .setSubject(auth.getName())
                .setIssuedAt(Date.from(currentTime.atZone(ZoneId.systemDefault()).toInstant()))
                .setId(UUID.randomUUID().toString());

        // Expiration is set only for non-negative minutes, so a negative setting produces a
        // refresh token with no exp claim. With 1440 minutes, a token issued at 10:00 expires at
        // 10:00 the next day, and 0 makes it expire at its issue time.
        if (settings.getRefreshTokenExpMinutes() >= 0) {
            claims.setExpiration(Date.from(
                    currentTime.plusMinutes(settings.getRefreshTokenExpMinutes())
                            .atZone(ZoneId.systemDefault()).toInstant()));
        }

        if (settings.getTokenIssuer() != null) {
            claims.setIssuer(settings.getTokenIssuer());
        }

        //All JwtRefresh tokens have the same scope
        claims.put("scope", Collections.singletonList(settings.getRefreshTokenRole()));

        //copy any user details into a "details" claim
        if(auth.getDetails() != null) {
            // Goes through the mapDetails hook, so subclasses shape this claim the same way for
            // refresh and access tokens.
            claims.put("details", mapDetails(auth));
        }

        JwtBuilder builder = Jwts.builder()
                .setClaims(claims)
                .signWith(settings.getSignatureAlg(), settings.getSigningKey());

        String token = builder.compact();

        // The returned token keeps the same Claims object that was signed, so its getters reflect
        // the encoded values.
        return new JsonWebAccessToken(token, claims);
    }

    /**
     * The default passes the authentication details through unchanged.
     */
    protected Object mapDetails(Authentication auth) {
        return auth.getDetails();
    }

    @Override
    public Mono<AccessToken> validateRefreshTokenAsync(String token) {
        // parseToken runs eagerly inside Mono.just, so an unparsable token throws at call time
        // instead of producing an error signal. A missing refresh role becomes
        // InsufficientAuthenticationException, and a revoked token is filtered out and becomes
        // AccountExpiredException. The first error is not empty, so it passes through the second
        // switchIfEmpty unchanged.
        return Mono.just(parseToken(token))
                .cast(AccessToken.class)
                .filter(access -> access.getRoles() != null && access.getRoles().contains(settings.getRefreshTokenRole()))
                .switchIfEmpty(Mono.error(new InsufficientAuthenticationException(settings.getRefreshTokenRole())))
                .filterWhen( tok -> {
            log.debug("validateRefreshTokenAsync: subject = " + tok.getSubject());
            return revocationHandler != null ?
                    revocationHandler.isRevokedAsync(tok).map(r -> !r) :
                    Mono.just(true);
        }).switchIfEmpty(Mono.error(new AccountExpiredException("Refresh token revoked")))
                .doOnSuccessOrError((tok, throwable) -> {
                    // Logs on both outcomes: on success the throwable is null, and on error the
                    // token is null.
                    log.info("validateRefreshTokenAsync: subject : " + (tok != null ? tok.getSubject() : null)
                            + " /  " + throwable);
                });
    }

    @Override
    public Mono<Jws<Claims>> validateRefreshAsync(String token) {
        // Parsing is synchronous, so an invalid signature or token fails by throwing rather than
        // through the returned Mono.
        Jws<Claims> claims = super.parseClaims(token);
        final List<String> scopes = claims.getBody().get("scope", List.class);

        // A missing scope claim or one without the refresh role is rejected by a synchronous
        // throw, before any revocation lookup.
        if(scopes == null || !scopes.contains(settings.getRefreshTokenRole())) {
            throw new InsufficientAuthenticationException(settings.getRefreshTokenRole());
        }

        //check if the refresh token has been revoked
        if (revocationHandler != null) {
            // Throwing inside map turns a revoked result into an error signal. Otherwise the
            // parsed claims are emitted.
            return revocationHandler.isRevokedAsync(claims.getBody()).map(revoked -> {
                if (revoked) {
                    throw new AccountExpiredException("Refresh token revoked");
                }
                return claims;
            });
        }

        return Mono.just(claims);
    }


    /**
     * Blocking counterpart of validateRefreshAsync, with the same scope rule and a synchronous
     * revocation lookup on the AccessToken.
     */
    public AccessToken<?> validateRefresh(String token) {
        AccessToken<?> claims = super.parseToken(token);
        final List<String> scopes = claims.getRoles();

        if(scopes == null || !scopes.contains(settings.getRefreshTokenRole())) {
            throw new InsufficientAuthenticationException(settings.getRefreshTokenRole());
        }

        //check if the refresh token has been revoked
        if (revocationHandler != null && revocationHandler.isRevoked(claims)) {
            throw new AccountExpiredException("Refresh token revoked");
        }

        return claims;
    }

    @Override
    public Jws<Claims> revokeRefresh(String token) {
        // Parsing first means an invalid token throws before anything is revoked. Without a
        // handler, the claims are still returned and the token stays usable.
        Jws<Claims> claims = super.parseClaims(token);

        //if there is a revocation handler, use it to revoke the refresh token
        if (revocationHandler != null) {
            revocationHandler.revoke(claims.getBody());
        }

        return claims;
    }

    /**
     * Does nothing when no revocation handler is configured.
     */
    public void revokeAllBefore(Instant cutOff) {
        if (revocationHandler != null) {
            revocationHandler.revokeAllBefore(cutOff);
        }
    }

    /**
     * Create a JWS token using an existing {@link Authentication} implementation.
     * @param authentication a {@link Authentication} instance
     * @return a {@link JsonWebAccessToken} instance.
     */
    @Override
    public JsonWebAccessToken createAccessToken(Authentication authentication) {
        return createAccessToken(authentication, null);
    }


    /**
     * A non-null expiry is used exactly as given, with no comparison to the current time.
     * Otherwise, with tokenExpirationMinutes of 30 and a current time of 10:00, exp becomes 10:30.
     */
    public JsonWebAccessToken createAccessToken(Authentication authentication, Date expiry) {
        final LocalDateTime currentTime = LocalDateTime.now();
        final Date expiration;
        if(expiry != null) {
            expiration = expiry; //if we've explicitly specified an upper-bound on the expiry, use it!
        } else {
            //default - get the expiry from the settings
            expiration =  Date.from(currentTime.plusMinutes(settings.getTokenExpirationMinutes())
                    .atZone(ZoneId.systemDefault()).toInstant());
        }

        // Unlike refresh tokens, access tokens always get an exp claim but no id claim.
        final Claims claims = Jwts.claims()
                .setSubject(authentication.getName())
                .setIssuedAt(Date.from(currentTime.atZone(ZoneId.systemDefault()).toInstant()))
                .setExpiration(expiration);

        if (settings.getTokenIssuer() != null) {
            claims.setIssuer(settings.getTokenIssuer());
        }
        // Authorities ROLE_USER and ROLE_ADMIN become the scope list ["ROLE_USER", "ROLE_ADMIN"]
        // through convertAuthorities.
        claims.put("scope", convertAuthorities(authentication));

        //copy any user details into a "details" claim
        if(authentication.getDetails() != null) {
            claims.put("details", mapDetails(authentication));
        }

        JwtBuilder builder = Jwts.builder()
                .setClaims(claims)
                .signWith(settings.getSignatureAlg(), settings.getSigningKey());

        final String token = builder.compact();
        return new JsonWebAccessToken(token, claims);
    }

    @Override
    public JsonWebAccessToken createSystemToken(String username, Object details, String... roles) {
        final LocalDateTime currentTime = LocalDateTime.now();

        // System tokens get neither an expiration nor an id, so only the signature and any
        // revocation logic limit them.
        final Claims claims = Jwts.claims()
                .setSubject(username)
                .setIssuedAt(Date.from(currentTime.atZone(ZoneId.systemDefault()).toInstant()));

        if (settings.getTokenIssuer() != null) {
            claims.setIssuer(settings.getTokenIssuer());
        }
        // The roles come straight from the varargs, so calling with no roles yields an empty scope
        // list.
        claims.put("scope", Arrays.asList(roles));
        if(details != null) {
            // Details are stored as given, without passing through the mapDetails hook.
            claims.put("details", details);
        }

        JwtBuilder builder = Jwts.builder()
                .setClaims(claims)
                .signWith(settings.getSignatureAlg(), settings.getSigningKey());

        final String token = builder.compact();
        return new JsonWebAccessToken(token, claims);
    }

    /**
     * Override for custom role / authority mappers - default maps each authority to its name
     */
    protected List<String> convertAuthorities(Authentication authentication) {
        // Subclasses can override this to change the scope written into access tokens. Refresh and
        // system tokens do not use it.
        return authentication.getAuthorities()
                .stream()
                .map(GrantedAuthority::getAuthority)
                .collect(Collectors.toList());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "settings=" + settings +
                ", revocationHandler=" + revocationHandler +
                "} " + super.toString();
    }
}
