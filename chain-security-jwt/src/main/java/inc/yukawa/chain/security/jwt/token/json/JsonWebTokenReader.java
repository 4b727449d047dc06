package inc.yukawa.chain.security.jwt.token.json;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.service.TokenReader;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwtParser;
import io.jsonwebtoken.Jwts;

import reactor.core.publisher.Mono;

/**
 * Parses signed JWTs, verifying signature and expiry with the Base64 signing key.
 */
public class JsonWebTokenReader implements TokenReader<Jws<Claims>> {

    private final JwtParser parser;

    public JsonWebTokenReader(String signingKey) {
        this.parser = Jwts.parserBuilder().setSigningKey(signingKey).build();
    }

    /**
     * Throws a {@link io.jsonwebtoken.JwtException} when the token is malformed, wrongly signed or
     * expired.
     */
    @Override
    public Jws<Claims> parseClaims(String token) {
        return parser.parseClaimsJws(token);
    }

    @Override
    public JsonWebAccessToken parseToken(String token) {
        return new JsonWebAccessToken(token, parseClaims(token).getBody());
    }

    @Override
    public Mono<AccessToken<?>> parseTokenAsync(String token) {
        return Mono.fromCallable(() -> parseToken(token));
    }
}
