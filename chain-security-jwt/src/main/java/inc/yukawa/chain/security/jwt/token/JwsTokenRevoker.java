package inc.yukawa.chain.security.jwt.token;

import inc.yukawa.chain.security.domain.AccessToken;

import io.jsonwebtoken.Claims;

import java.time.Instant;

import reactor.core.publisher.Mono;

/**
 * Keeps track of revoked tokens; the application hands one in.
 */
public interface JwsTokenRevoker {

    boolean isRevoked(AccessToken<?> token);

    Mono<Boolean> isRevokedAsync(AccessToken<?> token);

    Mono<Boolean> isRevokedAsync(Claims claims);

    void revoke(Claims claims);

    /**
     * Revokes every token issued before the cut-off.
     */
    void revokeAllBefore(Instant cutOff);
}
