package inc.yukawa.chain.security.jwt.token.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import inc.yukawa.chain.security.jwt.token.JwsAccessToken;

import io.jsonwebtoken.Claims;
import io.swagger.annotations.ApiModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * An Access token implementation that provides the representation of a generic JWT,
 * which can either be an access or refresh token.
 */
@XmlType(name = "JsonWebAccessToken")
@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel
public class JsonWebAccessToken implements JwsAccessToken {

    /**
     * Claims are excluded from JSON and XML. After deserialization only rawToken is set, and every
     * claim getter here dereferences a null claims field.
     */
    @XmlTransient
    @JsonIgnore
    private Claims claims;
    private String rawToken;

    /**
     * Empty constructor.
     */
    public JsonWebAccessToken() {
    }

    /**
     * Wraps a raw JWT token together with its claims.
     * @param token - the raw Access Token
     * @param claims - the parsed JWT {@link Claims}
     */
    public JsonWebAccessToken(String token, Claims claims) {
        this.rawToken = token;
        this.claims = claims;
    }

    /**
     * The raw, encoded Access Token.
     */
    @Override
    public String getToken() {
        return this.rawToken;
    }

    /**
     * The default subject claim which is assumed to contain the username of the authenticating party.
     */
    @Override
    public String getSubject() {
        return claims.getSubject();
    }

    @Override
    public Claims getClaims() {
        return claims;
    }

    @Override
    public String toString() {
        return "JsonWebAccessToken{" + rawToken + '}';
    }

    @Override
    public Date getExpiration() {
    	return claims.getExpiration();
    }


    /**
     * Retrieves the roles that are defined in the "scope" claim of this JWT Token.
     */
    @Override
    public List<String> getRoles() {
        // The cast to List is unchecked, so the element types of the claim are never verified.
        return get("scope", List.class);
    }
    
    
    /**
     * Retrieves any user details that are defined in the "details" claim of this JWT Token.
     */
    @Override
    public Map<String, Object> getDetails() {
        return get("details", Map.class);
    }


    protected <D> D get(String name, Class<D> cls) {
        return claims.get(name, cls);
    }
    
    
    public String getId() {
        return claims.getId();
    }

    /**
     * Returns null when details are absent or when orgId is not a String, because the
     * ClassCastException is caught.
     */
    public String getOrgId(){
        try {
            return getDetails() != null ?
                    (String) getDetails().get("orgId") :
                    null;
        }catch (Exception e){
            return null;
        }
    }

    public Date getIssuedAt(){
        return claims.getIssuedAt();
    }
}
