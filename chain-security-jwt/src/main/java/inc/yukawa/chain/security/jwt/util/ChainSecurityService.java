package inc.yukawa.chain.security.jwt.util;

/**
 * use {@link AuthContextHelper}
 */
@Deprecated
public class ChainSecurityService {
}
