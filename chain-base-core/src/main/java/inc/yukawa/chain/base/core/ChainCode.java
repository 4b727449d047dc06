/*
 * Shared constants: a version string, a realm name and the character KEY_SPILT.
 */
package inc.yukawa.chain.base.core;

public interface ChainCode {

    String CHAIN_VERSION = "2.0.7";
    String CHAIN_REALM   = "ChainRealm";
    char   KEY_SPILT     = '-';

}
