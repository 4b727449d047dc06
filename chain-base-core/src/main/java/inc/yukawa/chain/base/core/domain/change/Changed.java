package inc.yukawa.chain.base.core.domain.change;

/**
 * Getter and setter pair for the last {@link Change}.
 */
public interface Changed {
    Change getChange();

    void setChange(Change change);
}
