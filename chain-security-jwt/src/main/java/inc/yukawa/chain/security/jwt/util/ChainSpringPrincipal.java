/*
 * Adapts a Spring Security Authentication to ChainPrincipal. The user id and name come from
 * Authentication.getName, roles from the granted authorities, and the org id from the "orgId"
 * entry of the details map. getAuthentication throws a NullPointerException naming the field when
 * the adapter wraps null. getName and toString catch that failure and return null or a placeholder
 * string instead of throwing.
 */
package inc.yukawa.chain.security.jwt.util;

import inc.yukawa.chain.security.principal.ChainPrincipal;

import java.util.Map;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * Authentication to ChainPrincipal adapter / compatibility helper
 */
public class ChainSpringPrincipal implements ChainPrincipal {
    private final Authentication authentication;

    public ChainSpringPrincipal(Authentication authentication) {
        this.authentication = authentication;
    }

    protected Authentication getAuthentication() {
        if(this.authentication == null) {
            throw new NullPointerException(getClass().getSimpleName() + ".authentication");
        }
        return this.authentication;
    }

    @Override
    public String getUserId() {
        return getName();
    }

    @Override
    public boolean inRole(String role) {
        // Matches by building a SimpleGrantedAuthority for the given role name and checking the
        // authorities collection for it.
        return getAuthentication().getAuthorities().contains(new SimpleGrantedAuthority(role));
    }

    @Override
    public boolean inGroup(String group) {

        // TODO user-groups via jwt-details for chain?
        throw new UnsupportedOperationException(".inGroup not implemented");
    }

    @Override
    public boolean inOrg(String orgId) {

        // Calling equals on the argument means a caller without an org id simply gets false.
        return orgId.equals(getOrgId());
    }

    @Override
    public String getOrgId() {

        // The details object is cast to a Map, and the "orgId" key is the same one
        // AuthContextHelper reads.
        return (String)getDetails().get("orgId");
    }

    private Map<String, Object > getDetails() {

        return (Map<String, Object>)getAuthentication().getDetails();
    }

    @Override
    public boolean inLocale(String locale) {
        return false;
    }

    @Override
    public String getName() {
        // Catching Throwable means a null authentication makes getName, and therefore getUserId,
        // return null.
        try {
            return getAuthentication().getName();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getLang() {

        // TODO chain-security ... user.lang?
        return "de";
    }

    @Override
    public String toString() {
        // For a null authentication this yields
        // "ChainSpringPrincipal{?ChainSpringPrincipal.authentication?}", built from the
        // NullPointerException message.
        try {
            Authentication auth = getAuthentication();
            return "ChainSpringPrincipal{" + getUserId() + ", " + auth.getAuthorities() + '}';
        } catch (Exception e) {
            return "ChainSpringPrincipal{?" + e.getMessage() + "?}";
        }
    }
}
