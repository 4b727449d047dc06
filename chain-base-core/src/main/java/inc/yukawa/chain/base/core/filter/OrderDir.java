package inc.yukawa.chain.base.core.filter;

/**
 * Sort direction.
 */
public enum OrderDir {
    ASC, DESC
}
