/*
 * Extends TokenReader with creating refresh, access and system tokens of type TOK, validating or
 * revoking one refresh token, and revokeAllBefore taking a cutoff Instant.
 */
package inc.yukawa.chain.security.service;

import inc.yukawa.chain.security.domain.AccessToken;

import java.time.Instant;

public interface TokenFactory<AUTH, TOK, CLAIMS> extends TokenReader<CLAIMS> {
    TOK createRefreshToken(AUTH auth);

    TOK createAccessToken(AUTH auth);

    TOK createSystemToken(String userId, Object details, String... authorities);

    AccessToken<?> validateRefresh(String refreshToken);

    CLAIMS revokeRefresh(String refreshToken);

    void revokeAllBefore(Instant ts);
}
