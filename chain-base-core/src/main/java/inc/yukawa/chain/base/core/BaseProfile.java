/*
 * String names grouped as base profiles, debug levels and init modes, kept as constants so every
 * caller refers to the same profile strings.
 */
package inc.yukawa.chain.base.core;

public interface BaseProfile {
    /* base profiles */
    String DEFAULT = "default";
    String OPEN = "open";
    String ALL_ASPECTS = "all-aspects";
    String MOD_ASPECT = "mod-aspect";
    String ADMIN_ASPECT = "admin-aspect";
    String JWT = "jwt";

    /* debug levels */
    String PROD = "prod";
    String DEMO = "demo";
    String DEBUG = "debug";
    String BETA = "beta";

    /* init mode */
    String INIT = "init";
    String INIT_ROLES = "init-roles";
    String INIT_GROUPS = "init-groups";

}
