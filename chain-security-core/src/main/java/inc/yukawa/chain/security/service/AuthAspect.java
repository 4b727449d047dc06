/*
 * Token operations generic in the token type TOK. Decoding, login, refresh, system tokens and
 * switching organisation return TOK directly, while both revocation operations return a Mono. Only
 * decode, login, refresh and the two revocations are marked @ChainRequest.
 */
package inc.yukawa.chain.security.service;

import inc.yukawa.chain.base.core.anno.ChainRequest;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.domain.TokenRequest;

import java.time.Instant;

import reactor.core.publisher.Mono;

public interface AuthAspect<TOK> {
    @ChainRequest
    TOK decode(String token);

    @ChainRequest
    TOK login(Credentials credentials);

    @ChainRequest
    TOK refresh(String refreshToken);

    @ChainRequest
    Mono<Instant> revokeAllTokens(Instant before);

    @ChainRequest
    Mono<EditResult> revokeToken(String refreshToken);

    TOK systemToken(TokenRequest request);

    TOK switchOrg(String id);
}
