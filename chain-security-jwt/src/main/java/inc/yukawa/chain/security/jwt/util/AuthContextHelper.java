/*
 * Resolves the current Spring Security Authentication from the Reactor security context and reads
 * the principal name, a details map, user groups and organisation ids from it. The details are
 * read as a Map, with groups and the organisation id list under configurable keys and the single
 * org id under the fixed key "orgId". callerScopeFor uses that org id and the admin role to check,
 * and possibly rewrite, an object's org id. withChanged and withChangedAndCreated stamp objects
 * with the principal name and the current time.
 */
package inc.yukawa.chain.security.jwt.util;

import inc.yukawa.chain.base.core.domain.change.Change;
import inc.yukawa.chain.base.core.domain.change.Changed;
import inc.yukawa.chain.base.core.domain.change.Created;
import inc.yukawa.chain.base.core.domain.entity.EntityFilter;
import inc.yukawa.chain.base.core.domain.organization.Organized;
import inc.yukawa.chain.security.principal.AuthContext;
import inc.yukawa.chain.security.principal.ChainPrincipal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.ReactiveSecurityContextHolder;
import org.springframework.security.core.context.SecurityContext;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class AuthContextHelper implements AuthContext<Authentication, GrantedAuthority> {
    /**
     * Can be passed as orgIdSetter when the scope check should not write an org id back into the
     * object.
     */
    public static final Consumer<String> NOOP = t -> {
    };
    protected String groupsKey;
    protected String organisationIdsKey;

    public AuthContextHelper() {
        // Default detail keys, used when the token details follow the standard layout.
        this("groupsContext", "organisationIds");
    }

    public AuthContextHelper(String groupsKey, String organisationIdsKey) {
        this.groupsKey = groupsKey;
        this.organisationIdsKey = organisationIdsKey;
    }

    public Mono<Authentication> auth() {
        // Emits nothing when the subscriber context carries no security context, so each Mono
        // built on auth() completes empty in that case.
        return ReactiveSecurityContextHolder.getContext().map(SecurityContext::getAuthentication);
    }

    public Mono<String> authPrincipal() {
        // A principal that is not a String makes the cast fail, which surfaces as an error signal.
        return auth().map(a -> (String) a.getPrincipal());
    }

    public Mono<Map<String, Object>> authDetails() {
        return auth().map(this::authDetailsFrom);
    }

    public Mono<Set<String>> authUserGroups() {
        return auth().map(this::authUserGroupsFrom);
    }

    public Mono<String> authOrganisationId() {
        return auth().flatMap(a -> {
            // justOrEmpty turns a missing "orgId" detail into an empty Mono rather than a null
            // emission.
            return Mono.justOrEmpty(authOrganisationIdFrom(a));
        });
    }

    @Override
    public Map<String, Object> authDetailsFrom(Authentication auth) {
        // With no details this returns a new empty map, so callers can call get and getOrDefault
        // without a null check.
        return auth.getDetails() != null ? (Map) auth.getDetails() : new HashMap();
    }

    @Override
    public Set<String> authUserGroupsFrom(Authentication auth) {
        // Copying into a HashSet collapses duplicate group names, and a missing key yields an
        // empty set.
        return new HashSet<>((Collection<String>) this.authDetailsFrom(auth).getOrDefault(groupsKey, Collections.emptyList()));
    }

    @Override
    public List<String> authOrganisationIdsFrom(Authentication auth) {
        List<String> organizationIds = (List) this.authDetailsFrom(auth).get(organisationIdsKey);
        // An absent key gives null, not an empty list; otherwise the caller gets its own copy.
        return organizationIds != null ? new ArrayList(organizationIds) : null;
    }

    @Override
    public Flux<String> fluxOrganisationIdsFrom(Authentication auth) {
        List<String> organizationIds = (List) this.authDetailsFrom(auth).get(organisationIdsKey);
        return organizationIds != null ? Flux.fromIterable(organizationIds) : Flux.empty();
    }

    @Override
    public String authOrganisationIdFrom(Authentication auth) {
        // Reads the fixed "orgId" key, independent of organisationIdsKey.
        return (String) this.authDetailsFrom(auth).get("orgId");
    }

    /**
     * The supplier runs only once the Authentication is available. Example: a non-admin caller
     * with org "A" and an object with org null gets "A" written and the object emitted. The same
     * caller with an object org "B" gets AccessDeniedException.
     */
    public <T> Mono<T> callerScopeFor(T obj, Supplier<String> orgIdSupplier, Consumer<String> orgIdSetter) {
        return auth().flatMap((a) -> {
            String orgId = orgIdSupplier.get();
            final String callerOrgId = authOrganisationIdFrom(a);

            // ADMIN - allowed for all
            if (a.getAuthorities().stream().anyMatch(this::isAdmin)) {
                // Admins may touch any org; the caller's org is filled in only when the object has
                // none. A differing org is left unchanged.
                if (orgId == null && callerOrgId != null) {
                    orgIdSetter.accept(callerOrgId);
                }
                return Mono.just(obj);
            }

            // User with orgId
            if (callerOrgId != null && (orgId == null || callerOrgId.equals(orgId))) {
                // Writing the caller org even when it already matches keeps the object's org equal
                // to the caller's.
                orgIdSetter.accept(callerOrgId);
                return Mono.just(obj);
            }

            return Mono.error(new AccessDeniedException("orgId='" + orgId + "' not in caller scope"));
        });
    }

    public <T> Mono<T> callerScopeFor(T obj, Function<T, String> orgIdExtractor, Consumer<String> orgIdSetter) {
        return callerScopeFor(obj, () -> orgIdExtractor.apply(obj), orgIdSetter);
    }

    public <O extends Organized> Mono<O> callerScopeFor(O obj) {
        return callerScopeFor(obj, obj::getOrgId, obj::setOrgId);
    }

    public <F extends EntityFilter> Mono<F> callerScopeForFilter(F filter) {
        return callerScopeFor(filter, filter::getOrgId, filter::setOrgId);
    }


    public <T extends Changed> Mono<T> withChanged(T obj) {
        return authPrincipal().map(p -> {
            obj.setChange(new Change(p, new Date()));
            return obj;
        });

    }
    public <T extends Changed & Created> Mono<T> withChangedAndCreated(T obj){
        return authPrincipal().map(p -> {
            obj.setChange(new Change(p, new Date()));
            // created is read back through getChange() immediately after setChange, so it takes
            // the Change just built.
            obj.setCreated(obj.getChange());
            return obj;
        });
    }

    public Mono<Boolean> isAdmin() {
        throw new UnsupportedOperationException("AuthContextHelper.isAdmin: @toDo");
    }

    @Override
    public boolean isAdmin(GrantedAuthority authority) {
        // The comparison ignores case, so "role_admin" also counts as admin.
        return "ROLE_ADMIN".equalsIgnoreCase(authority.getAuthority());
    }

    public Mono<ChainPrincipal> chainPrincipal() {
        return auth().map(ChainSpringPrincipal::new);
    }
}
