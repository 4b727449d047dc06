/*
 * Checks AuthContextHelper against authentications built by TestTokens. Each reactive helper runs
 * with the authentication placed in the Reactor context through as(). Expected values come from
 * the details TestTokens writes: orgId yuk, organisation ids yuk and org, group staff. The two
 * helpers called without any context complete empty.
 */
package inc.yukawa.chain.security.jwt.util;

import static inc.yukawa.chain.security.jwt.TestTokens.authenticated;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import inc.yukawa.chain.base.core.domain.change.Change;
import inc.yukawa.chain.base.core.domain.change.Changed;
import inc.yukawa.chain.base.core.domain.change.Created;
import inc.yukawa.chain.base.core.domain.entity.EntityFilter;
import inc.yukawa.chain.security.principal.ChainPrincipal;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.ReactiveSecurityContextHolder;

import reactor.core.publisher.Mono;

class AuthContextHelperTest {
    final AuthContextHelper helper = new AuthContextHelper();
    /**
     * alice holds ROLE_USER and root holds ROLE_ADMIN; both belong to organisation yuk.
     */
    final Authentication user = authenticated("alice", "yuk", "ROLE_USER");
    final Authentication admin = authenticated("root", "yuk", "ROLE_ADMIN");

    /**
     * Writes the authentication into the subscriber context and blocks, so helpers reading
     * ReactiveSecurityContextHolder see it.
     */
    static <T> T as(Authentication auth, Mono<T> mono) {
        return mono.contextWrite(ReactiveSecurityContextHolder.withAuthentication(auth)).block();
    }

    /**
     * Implements both change interfaces, so one object shows which stamps each helper sets.
     */
    static class Doc implements Changed, Created {
        Change change, created;

        public Change getChange() {
            return change;
        }

        public void setChange(Change change) {
            this.change = change;
        }

        public Change getCreated() {
            return created;
        }

        public void setCreated(Change created) {
            this.created = created;
        }
    }

    @Test
    void callerIsReadFromTheToken() {
        assertEquals("alice", as(user, helper.authPrincipal()));
        assertEquals("yuk", as(user, helper.authDetails()).get("orgId"));
        // TestTokens stores staff twice; a one-element set proves duplicates are dropped.
        assertEquals(Collections.singleton("staff"), as(user, helper.authUserGroups()));
        assertEquals("yuk", as(user, helper.authOrganisationId()));
        // These variants take the Authentication as an argument instead of reading the context.
        assertEquals(Arrays.asList("yuk", "org"), helper.authOrganisationIdsFrom(user));
        assertEquals(Arrays.asList("yuk", "org"), helper.fluxOrganisationIdsFrom(user).collectList().block());
        // No context is written, so the helper completes empty and block gives null.
        assertNull(helper.authPrincipal().block());
    }

    @Test
    void callerScopeKeepsAdminsOrgAndWritesTheUsersOwn() {
        // An admin's filter keeps the organisation it names; an empty filter falls back to the
        // caller's own, yuk.
        assertEquals("org", as(admin, helper.callerScopeForFilter(new EntityFilter("org"))).getOrgId());
        assertEquals("yuk", as(admin, helper.callerScopeForFilter(new EntityFilter())).getOrgId());
        assertEquals("yuk", as(user, helper.callerScopeForFilter(new EntityFilter())).getOrgId());
        assertEquals("yuk", as(user, helper.callerScopeFor(new EntityFilter("yuk"))).getOrgId());
        // A plain user naming another organisation than their own is refused with
        // AccessDeniedException.
        assertThrows(AccessDeniedException.class, () -> as(user, helper.callerScopeForFilter(new EntityFilter("org"))));
        assertNull(helper.callerScopeForFilter(new EntityFilter("org")).block());
    }

    @Test
    void changesAreSignedByTheCaller() {
        Doc changed = as(user, helper.withChanged(new Doc()));
        assertEquals("alice", changed.getChange().getUser());
        // withChanged stamps only the change and leaves created null.
        assertNull(changed.getCreated());
        Doc created = as(user, helper.withChangedAndCreated(new Doc()));
        // withChangedAndCreated puts one Change object into both.
        assertSame(created.getChange(), created.getCreated());
    }

    @Test
    void chainPrincipalAnswersFromTheToken() {
        ChainPrincipal principal = as(user, helper.chainPrincipal());
        assertEquals("alice", principal.getUserId());
        assertEquals("yuk", principal.getOrgId());
        assertTrue(principal.inRole("ROLE_USER"));
        assertFalse(principal.inRole("ROLE_ADMIN"));
        // org is among the organisation ids of the details, yet inOrg answers false for it, so
        // inOrg does not go by that list.
        assertTrue(principal.inOrg("yuk"));
        assertFalse(principal.inOrg("org"));
    }
}
