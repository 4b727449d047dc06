/*
 * Builds real authentications for tests. The factory signs an access token for the given user,
 * roles and details, and the authentication manager turns that token back into an Authentication.
 */
package inc.yukawa.chain.security.jwt;

import inc.yukawa.chain.security.jwt.config.JwtSettings;
import inc.yukawa.chain.security.jwt.flux.JwtFluxAuthenticationManager;
import inc.yukawa.chain.security.jwt.token.json.JsonWebAuthenticationToken;
import inc.yukawa.chain.security.jwt.token.json.JsonWebTokenFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.AuthorityUtils;

/**
 * Authentications as an application gets them: a token of JsonWebTokenFactory, authenticated by
 * JwtFluxAuthenticationManager.
 */
public final class TestTokens {
    /**
     * One factory, built once in the static block, serves every call.
     */
    private static final JsonWebTokenFactory factory;

    static {
        JwtSettings settings = new JwtSettings();
        // A fixed Base64 key, so tests need no property file.
        settings.setSigningKey("c2lnbmluZy1rZXktb2YtdGhlLXRlc3RzLWF0LWxlYXN0LTI1Ni1iaXRz");
        factory = new JsonWebTokenFactory(settings, null);
    }

    private TestTokens() {
    }

    /**
     * The user of organisation orgId, member of the organisations yuk and org and of the group staff.
     */
    public static Authentication authenticated(String user, String orgId, String... roles) {
        Map<String, Object> details = new HashMap<>();
        details.put("orgId", orgId);
        details.put("organisationIds", Arrays.asList("yuk", "org"));
        // The group list repeats staff, and AuthContextHelperTest expects a single staff back.
        details.put("groupsContext", Arrays.asList("staff", "staff"));
        String token = factory.createAccessToken(new JsonWebAuthenticationToken(user, null, details,
                AuthorityUtils.createAuthorityList(roles))).getToken();
        // The signed token goes in as credentials, and block waits for the reactive manager's
        // result.
        return new JwtFluxAuthenticationManager(factory).authenticate(new UsernamePasswordAuthenticationToken(user, token)).block();
    }
}
