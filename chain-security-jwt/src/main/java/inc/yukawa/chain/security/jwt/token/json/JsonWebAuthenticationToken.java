/*
 * Spring authentication token that is already authenticated and also carries a details object.
 */
package inc.yukawa.chain.security.jwt.token.json;

import java.util.Collection;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/**
 * An authenticated {@link org.springframework.security.core.Authentication} that carries the
 * token details.
 */
public class JsonWebAuthenticationToken extends UsernamePasswordAuthenticationToken {

    private static final long serialVersionUID = 1L;

    public JsonWebAuthenticationToken(Object principal, Object credentials, Object details,
                                      Collection<? extends GrantedAuthority> authorities) {
        // The super constructor that takes authorities marks the token authenticated; it takes no
        // details, so they are set afterwards.
        super(principal, credentials, authorities);
        setDetails(details);
    }
}
