package inc.yukawa.chain.security.event;

import inc.yukawa.chain.base.core.event.ChainEventBase;
import inc.yukawa.chain.security.AuthCode;
import inc.yukawa.chain.security.domain.AccessToken;

import java.util.Date;

/**
 * Fired by the token service on each sign-in attempt; the payload is the access token, or null
 * when access was denied.
 */
public class AccessEvent extends ChainEventBase<AccessToken> {

    private static final long serialVersionUID = 1L;

    private final transient AccessToken<?> token;

    public AccessEvent(String name, AccessToken<?> token) {
        super(AuthCode.MODULE_REG, name, new Date());
        this.token = token;
    }

    @Override
    public AccessToken getPayload() {
        return token;
    }
}
