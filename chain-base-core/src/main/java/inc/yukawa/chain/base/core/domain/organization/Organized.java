package inc.yukawa.chain.base.core.domain.organization;

/**
 * Getter and setter pair for the organisation id an object belongs to.
 */
public interface Organized {
    String getOrgId();

    void setOrgId(String orgId);
}
