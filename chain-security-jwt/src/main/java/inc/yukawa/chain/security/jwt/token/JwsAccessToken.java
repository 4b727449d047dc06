package inc.yukawa.chain.security.jwt.token;

import inc.yukawa.chain.security.domain.AccessToken;

import io.jsonwebtoken.Claims;

/**
 * An {@link AccessToken} over jjwt {@link Claims}.
 */
public interface JwsAccessToken extends AccessToken<Claims> {
}
