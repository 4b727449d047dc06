/*
 * Spring binds fields through their setters; any property left unset keeps its initial value.
 * Access tokens default to 15 minutes and refresh tokens to 60 * 24 = 1440 minutes, one day.
 */
package inc.yukawa.chain.security.jwt.config;

import io.jsonwebtoken.SignatureAlgorithm;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * JWT settings, bound from the application's properties under {@code chain.security.jwt}.
 * The signing key is Base64 text; for HS256 it must hold at least 256 bits.
 */
@Component
@ConfigurationProperties(prefix = "chain.security.jwt")
public class JwtSettings {

    /**
     * No default, so the key stays null until configured; TestTokens sets one directly.
     */
    private String signingKey;
    /**
     * The 256-bit key rule of the class comment applies to this default.
     */
    private SignatureAlgorithm signatureAlg = SignatureAlgorithm.HS256;
    private long tokenExpirationMinutes = 15;
    /**
     * A negative value gives refresh tokens without expiry.
     */
    private long refreshTokenExpMinutes = 60 * 24;
    /**
     * No default issuer; it stays null unless configured.
     */
    private String tokenIssuer;
    /**
     * Default role name for refresh tokens; override it through
     * chain.security.jwt.refreshTokenRole.
     */
    private String refreshTokenRole = "ROLE_REFRESH_TOKEN";

    public String getSigningKey() {
        return signingKey;
    }

    public void setSigningKey(String signingKey) {
        this.signingKey = signingKey;
    }

    public SignatureAlgorithm getSignatureAlg() {
        return signatureAlg;
    }

    public void setSignatureAlg(SignatureAlgorithm signatureAlg) {
        this.signatureAlg = signatureAlg;
    }

    public long getTokenExpirationMinutes() {
        return tokenExpirationMinutes;
    }

    public void setTokenExpirationMinutes(long tokenExpirationMinutes) {
        this.tokenExpirationMinutes = tokenExpirationMinutes;
    }

    public long getRefreshTokenExpMinutes() {
        return refreshTokenExpMinutes;
    }

    public void setRefreshTokenExpMinutes(long refreshTokenExpMinutes) {
        this.refreshTokenExpMinutes = refreshTokenExpMinutes;
    }

    public String getTokenIssuer() {
        return tokenIssuer;
    }

    public void setTokenIssuer(String tokenIssuer) {
        this.tokenIssuer = tokenIssuer;
    }

    public String getRefreshTokenRole() {
        return refreshTokenRole;
    }

    public void setRefreshTokenRole(String refreshTokenRole) {
        this.refreshTokenRole = refreshTokenRole;
    }
}
