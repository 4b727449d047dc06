/*
 * Declares a key constant and a checkCall hook that throws UnsupportedOperationException unless
 * overridden.
 */
package inc.yukawa.chain.security.principal;

public interface ChainSecurity {
    String KEY = "chainSecurity";

	default Object[] checkCall(String callName, Object[] paras, ChainPrincipal principal) {
    	throw new UnsupportedOperationException("ChainSecurity.checkCall");
    }
}
