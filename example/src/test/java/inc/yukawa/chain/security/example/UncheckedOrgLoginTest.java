/*
 * Boots the example with chain.security.checkOrg=false and expects login to take an organisation
 * the account lacks, or none, as given, with an empty role list.
 */
package inc.yukawa.chain.security.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.jwt.token.json.JsonWebTokenFactory;
import inc.yukawa.chain.security.service.OrgTokenAuthService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * With chain.security.checkOrg=false any organisation, or none, is taken as given.
 */
@SpringBootTest(properties = "chain.security.checkOrg=false")
class UncheckedOrgLoginTest {
    @Autowired
    OrgTokenAuthService authService;
    @Autowired
    JsonWebTokenFactory tokenFactory;

    /**
     * Logs admin in under the given org and parses the returned access token.
     */
    AccessToken<?> login(String orgId) {
        return tokenFactory.parseToken((String) authService.login(new Credentials("admin", "admin-secret", orgId)).block().get("access_token"));
    }

    @Test
    void anyOrgIsTakenWithItsRolesOnly() {
        // Admin has no roles in chain, so the token names that org but carries no roles.
        AccessToken<?> foreign = login("chain");
        assertEquals("chain", foreign.getOrgId());
        assertTrue(foreign.getRoles().isEmpty());
        // With no org the token carries a null org id and no roles at all.
        AccessToken<?> none = login(null);
        assertNull(none.getOrgId());
        assertTrue(none.getRoles().isEmpty());
    }
}
