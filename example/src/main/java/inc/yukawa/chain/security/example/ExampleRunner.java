/*
 * Walks the token life cycle from the command line. It logs in, authenticates the access token,
 * decodes it, refreshes, revokes the refresh token and then tries a refresh that must fail. The
 * exit code field is set along the way and read by Spring through getExitCode after run returns.
 * The code is 0 on success or after the usage message, 1 for a refused login, and 2 when the
 * revoked token still refreshes.
 */
package inc.yukawa.chain.security.example;

import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.jwt.flux.JwtFluxAuthenticationManager;
import inc.yukawa.chain.security.service.OrgTokenAuthService;

import java.util.Map;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

/**
 * Signs in with the user name, password and optional organisation id of the command line, then
 * authenticates, decodes, refreshes and revokes the tokens it got. A refused login ends the
 * application with exit code 1.
 */
@Component
public class ExampleRunner implements CommandLineRunner, ExitCodeGenerator {
    private final OrgTokenAuthService authService;
    private final JwtFluxAuthenticationManager authenticationManager;
    private int exitCode;

    public ExampleRunner(OrgTokenAuthService authService, JwtFluxAuthenticationManager authenticationManager) {
        this.authService = authService;
        this.authenticationManager = authenticationManager;
    }

    @Override
    public void run(String... args) {
        // Fewer than two arguments prints the usage and leaves the exit code at 0.
        if (args.length < 2) {
            System.out.println("usage: USERNAME PASSWORD [ORG_ID]");
            return;
        }
        Map<String, Object> login;
        try {
            // Without a third argument the organisation id is null. block rethrows a failed login
            // as a RuntimeException, which the catch turns into exit code 1.
            login = authService.login(new Credentials(args[0], args[1], (args.length > 2) ? args[2] : null)).block();
        } catch (RuntimeException e) {
            System.out.println("login refused: " + e);
            exitCode = 1;
            return;
        }
        System.out.println("login: " + login);
        // The login map holds both token strings under these keys.
        String accessToken = (String) login.get("access_token");
        String refreshToken = (String) login.get("refresh_token");

        // As in TestTokens, the access token goes in as credentials with the user name as
        // principal.
        Authentication auth = authenticationManager.authenticate(new UsernamePasswordAuthenticationToken(args[0], accessToken)).block();
        System.out.println("authenticated: principal=" + auth.getPrincipal() + ", authorities=" + auth.getAuthorities()
                + ", details=" + auth.getDetails());
        System.out.println("decoded: " + authService.decode(accessToken).block());
        System.out.println("refreshed: " + authService.refresh(refreshToken).block());
        // Revoking the refresh token means the next refresh must fail.
        System.out.println("revoked: " + authService.revokeToken(refreshToken).block());
        try {
            // Success here means the revocation had no effect, so the run ends with exit code 2.
            authService.refresh(refreshToken).block();
            System.out.println("refreshed again: revocation failed");
            exitCode = 2;
        } catch (RuntimeException e) {
            System.out.println("refresh with the revoked token refused: " + e);
        }
    }

    @Override
    public int getExitCode() {
        return exitCode;
    }
}
