/*
 * Starts the whole example application with chain.security.fixedOrgId=org and logs admin in naming
 * organisation chain. Parsing the issued token shows organisation org and the single role
 * ROLE_USER.
 */
package inc.yukawa.chain.security.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.jwt.token.json.JsonWebTokenFactory;
import inc.yukawa.chain.security.service.OrgTokenAuthService;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * chain.security.fixedOrgId replaces the organisation of every login.
 */
@SpringBootTest(properties = "chain.security.fixedOrgId=org")
class FixedOrgLoginTest {
    @Autowired
    OrgTokenAuthService authService;
    @Autowired
    JsonWebTokenFactory tokenFactory;

    @Test
    void fixedOrgReplacesTheNamedOne() {
        // Reads the access token back through the factory, so the test checks the signed claims
        // rather than the login map.
        AccessToken<?> access = tokenFactory.parseToken((String) authService
                .login(new Credentials("admin", "admin-secret", "chain")).block().get("access_token"));
        assertEquals("org", access.getOrgId());
        assertEquals(Collections.singletonList("ROLE_USER"), access.getRoles());
    }
}
