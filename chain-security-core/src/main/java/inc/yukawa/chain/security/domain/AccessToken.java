package inc.yukawa.chain.security.domain;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Base abstract access token used in authorization and authentication processes.
 *
 */
@SuppressWarnings("unused")
public interface AccessToken<C> {

    /**
     * Gets id.
     *
     * @return the id
     */
    String getId();

    /**
     * Gets org id.
     *
     * @return the org id
     */
    String getOrgId();

    /**
     * Gets token.
     *
     * @return the token
     */
    String getToken();

    /**
     * Gets subject.
     *
     * @return the subject
     */
    String getSubject();

    /**
     * Gets expiration.
     *
     * @return the expiration
     */
    Date getExpiration();

    /**
     * Gets issued at.
     *
     * @return the issued at
     */
    Date getIssuedAt();

    /**
     * Gets the roles in the context of current token.
     *
     * @return the roles
     */
    List<String> getRoles();

    /**
     * Gets the details.
     *
     * @return the details
     */
    Map<String, Object> getDetails();

    /**
     * Get underlying claims object, if any.
     */
    @Deprecated
    C getClaims();
}
