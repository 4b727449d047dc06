package inc.yukawa.chain.security.service;

import inc.yukawa.chain.security.domain.AccessToken;

import reactor.core.publisher.Mono;

/**
 * Parses and verifies tokens into CLAIMS and into {@link AccessToken}s.
 */
public interface TokenReader<CLAIMS> {
    CLAIMS parseClaims(String token);

    AccessToken<?> parseToken(String token);

    /**
     * A token that cannot be parsed or verified ends in an error signal.
     */
    Mono<AccessToken<?>> parseTokenAsync(String token);
}
