package inc.yukawa.chain.security.jwt.flux;

import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.jwt.token.json.JsonWebAuthenticationToken;
import inc.yukawa.chain.security.service.TokenReader;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.ReactiveAuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

import reactor.core.publisher.Mono;

/**
 * Authenticate a JWS Token Authentication by parsing a JWS token into a {@link Claims} JWT token.
 * The user will be authenticated if we can parse a valid Signed JWS.
 */
public class JwtFluxAuthenticationManager implements ReactiveAuthenticationManager {
	private static final Logger log = LoggerFactory.getLogger(JwtFluxAuthenticationManager.class);

    private final TokenReader<Jws<Claims>> tokenReader;

    public JwtFluxAuthenticationManager(TokenReader<Jws<Claims>> tokenReader) {
        this.tokenReader = tokenReader;
    }

    @PostConstruct
    public void init() {
        log.debug("init: tokenReader {}", tokenReader);
        // Fails bean initialization with a NullPointerException naming this field when no reader
        // was given.
        Objects.requireNonNull(tokenReader, getClass().getSimpleName() + ".tokenReader");
    }

	/**
	 * Template {@link Claims} parsed and converted to {@link Authentication}
	 * @param authentication - Bearer Jwt Authentication
	 * @return a reactive {@link Mono} of {@link Authentication}.
	 */
    @Override
    public Mono<Authentication> authenticate(Authentication authentication) {	    
	    log.trace("authenticate: authentication = {}", authentication);

	    // The credentials are expected to hold the raw token string. Null credentials throw inside
	    // map and reach the subscriber as an error signal, not as an exception from this method.
	    return Mono.just(authentication).map(a -> authentication.getCredentials().toString())
		   .flatMap(tokenReader::parseTokenAsync)
	       .map(access -> {
            log.trace("authenticate: access for subject {}", access.getSubject());

            String username = access.getSubject();			
			List<GrantedAuthority> authorities = null;
			// A token without a "scope" claim still authenticates, with an empty authority list
			// instead of failing.
			List<String> roles = access.getRoles();
			if(roles != null) {
				authorities = roles.stream()
				 .map(SimpleGrantedAuthority::new)
				 .collect(Collectors.toList());
			} else {
			    authorities = Collections.emptyList();
			}

            //we do not want to format the username, we are assuming the token has a valid subject claim that can be used as an identifier
			UsernamePasswordAuthenticationToken auth =
					new UsernamePasswordAuthenticationToken(username, access.getToken(), authorities);

			//set the auth details
			auth.setDetails(access.getDetails());
			log.debug("authenticate: {}", auth);

			// The three-argument constructor marks the token as authenticated. The credentials
			// carry the encoded token, not a password.
			return auth;
	    });
    }

    /**
     * Template {@link Claims} parsed and converted to {@link Authentication}
     * @param authentication - Bearer Jwt Authentication
     * @return a reactive {@link Mono} of {@link Authentication} or empty if the token cannot be parsed.
     */
    public Mono<Authentication> authenticate_OLD(Authentication authentication) {
        // Any failure, including a token with no roles, ends in the catch and yields an empty Mono
        // instead of an error signal.
        log.debug("authenticate: authentication = {}", authentication);
        String authToken = authentication.getCredentials().toString();
        try {
            AccessToken<?> token = tokenReader.parseToken(authToken);
            log.debug("authenticate_OLD: access for subject {}", token.getSubject());

            String username = token.getSubject();

            List<GrantedAuthority> authorities = token.getRoles()
                    .stream()
                    .map(SimpleGrantedAuthority::new)
                    .collect(Collectors.toList());

            JsonWebAuthenticationToken auth = new JsonWebAuthenticationToken(username, authToken, token.getDetails(), authorities);
            log.debug("authenticate: {}", auth);

            return Mono.just(auth);
        } catch (Exception e) {
            log.debug(e.getClass().getSimpleName() + " authenticating " + authentication.getName() +" token : " + e.getMessage());
            return Mono.empty();
        }
    }

}
