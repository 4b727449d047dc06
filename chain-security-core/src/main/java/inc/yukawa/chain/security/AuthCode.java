/*
 * Constants shared by the security code: token claim keys, organisation keys, token error codes,
 * and header and cookie names. Interface fields are implicitly public static final, so
 * implementors and importers read them directly.
 */
package inc.yukawa.chain.security;

import inc.yukawa.chain.base.core.ChainCode;

@SuppressWarnings({"unused"})
public interface AuthCode extends ChainCode {
    String SECURITY_VERSION="2.0.7";

    // Roles are stored under the key "scope", not "roles", so any lookup of roles by key must use
    // this constant.
    String ROLES_KEY = "scope";
    String DETAILS_KEY = "details";
    String ORG_KEY = "orgId";
    String DEFAULT_ORG_KEY = "defaultOrgId";
    String ORG_LIST_KEY = "organisationIds";
    String GROUPS_CONTEXT_KEY = "groupsContext";

    String ORG_GLOBAL = "glob";

    String ERROR_TOKEN_EXPIRED = "TOKEN_EXPIRED";
    String ERROR_TOKEN_INVALID = "TOKEN_INVALID";
    String AUTHENTICATION_HEADER_NAME = "Authorization";
    String AUTHENTICATION_COOKIE_NAME = "AccessToken";
    String ORG_ID_HEADER_NAME = "OrgId";

    String REVOKE_ALL_TOKENS_KEY = "security-revoke-all-tokens";

    String MODULE_REG = "security";
}
