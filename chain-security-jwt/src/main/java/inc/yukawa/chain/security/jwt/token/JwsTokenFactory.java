package inc.yukawa.chain.security.jwt.token;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.service.TokenFactory;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import reactor.core.publisher.Mono;

/**
 * A {@link TokenFactory} of signed JWTs, with reactive checks of refresh tokens.
 */
public interface JwsTokenFactory<AUTH, TOK> extends TokenFactory<AUTH, TOK, Jws<Claims>> {

    /**
     * Gives the refresh token, or an error when it is no refresh token or has been revoked.
     */
    @SuppressWarnings("rawtypes")
    Mono<AccessToken> validateRefreshTokenAsync(String token);

    /**
     * Gives the claims of the refresh token, or an error when it is no refresh token or has been
     * revoked.
     */
    Mono<Jws<Claims>> validateRefreshAsync(String token);
}
