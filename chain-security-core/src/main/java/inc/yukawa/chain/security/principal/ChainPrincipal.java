/*
 * Read-only view of an authenticated user with membership tests; getOrgId throws
 * UnsupportedOperationException unless an implementation overrides it.
 */
package inc.yukawa.chain.security.principal;

public interface ChainPrincipal {
    String getUserId();

	default String getOrgId() {
		throw new UnsupportedOperationException("ChainPrincipal.getOrgId not implemented");
	}

    boolean inRole(String role);

    boolean inGroup(String group);

    boolean inLocale(String locale);

    boolean inOrg(String orgId);

    String getName();

    String getLang();
}
