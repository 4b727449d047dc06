/*
 * Answers revocation checks from a concurrent set of revoked token ids and a single cut-off
 * instant. A token counts as revoked when its id is in the set or it was issued before the
 * cut-off; the async variants wrap the same check. Both records live only in memory, so a restart
 * forgets them.
 */
package inc.yukawa.chain.security.example;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.jwt.token.JwsTokenRevoker;

import io.jsonwebtoken.Claims;

import java.time.Instant;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

/**
 * Keeps revoked token ids, and the cut-off of the last revokeAllBefore, in memory.
 */
@Component
public class MemoryTokenRevoker implements JwsTokenRevoker {
    private final Set<String> revokedIds = ConcurrentHashMap.newKeySet();
    /**
     * Starting at Instant.MIN means nothing is cut off until revokeAllBefore runs; volatile makes
     * a new cut-off visible to all threads.
     */
    private volatile Instant revokedBefore = Instant.MIN;

    @Override
    public boolean isRevoked(AccessToken<?> token) {
        return isRevoked(token.getId(), token.getIssuedAt());
    }

    @Override
    public Mono<Boolean> isRevokedAsync(AccessToken<?> token) {
        return Mono.fromCallable(() -> isRevoked(token));
    }

    @Override
    public Mono<Boolean> isRevokedAsync(Claims claims) {
        return Mono.fromCallable(() -> isRevoked(claims.getId(), claims.getIssuedAt()));
    }

    @Override
    public void revoke(Claims claims) {
        revokedIds.add(claims.getId());
    }

    @Override
    public void revokeAllBefore(Instant cutOff) {
        // Replaces the cut-off rather than adding to it, so a later call with an earlier instant
        // moves it back.
        revokedBefore = cutOff;
    }

    private boolean isRevoked(String id, Date issuedAt) {
        // A null id skips the set check, but issuedAt must be present. isBefore is strict: with
        // cut-off T, a token issued at T minus one second is revoked and one issued at T is not.
        return (id != null && revokedIds.contains(id)) || issuedAt.toInstant().isBefore(revokedBefore);
    }
}
