/*
 * Supplies the application-side beans that sit beside the imported settings, token factory and
 * token service. These are accounts from accounts.json, a Spring user details service over them, a
 * delegating password encoder, the JWT authentication manager and an access-event logger. Accounts
 * are read once at start-up into a map keyed by user name, and later lookups only query that map.
 * MemoryTokenRevoker and ExampleRunner are picked up by component scanning.
 */
package inc.yukawa.chain.security.example;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import inc.yukawa.chain.base.core.event.EventProducer;
import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.security.domain.AccessToken;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.jwt.config.JwtSettings;
import inc.yukawa.chain.security.jwt.flux.JwtFluxAuthenticationManager;
import inc.yukawa.chain.security.jwt.token.json.JsonWebTokenFactory;
import inc.yukawa.chain.security.service.OrgTokenAuthService;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.io.Resource;
import org.springframework.security.core.userdetails.ReactiveUserDetailsService;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;

import reactor.core.publisher.Mono;

/**
 * The application's part: accounts, password encoder, revoker and event log,
 * wired with the library's token factory, authentication manager and token service.
 */
@SpringBootApplication
@Import({JwtSettings.class, JsonWebTokenFactory.class, OrgTokenAuthService.class})
public class ExampleApplication {
    private static final Logger log = LoggerFactory.getLogger(ExampleApplication.class);

    public static void main(String[] args) {
        // SpringApplication.exit closes the context and returns the code gathered from
        // ExitCodeGenerator beans such as ExampleRunner; System.exit passes it on, so a refused
        // login ends with 1.
        System.exit(SpringApplication.exit(SpringApplication.run(ExampleApplication.class, args)));
    }

    /**
     * The accounts of accounts.json, by user name.
     */
    @Bean
    public MonoLoadDao<String, Account> accounts(ObjectMapper mapper,
                                                 @Value("classpath:accounts.json") Resource file) throws IOException {
        // The stream is closed once the list is read; the map alone serves later lookups.
        try (InputStream in = file.getInputStream()) {
            // Collectors.toMap throws IllegalStateException on a duplicate user name, so
            // accounts.json must hold each name once.
            Map<String, Account> accounts = mapper.readValue(in, new TypeReference<List<Account>>() {})
                    .stream().collect(Collectors.toMap(Account::getUsername, Function.identity()));
            // An unknown name gives an empty Mono, not an error.
            return username -> Mono.justOrEmpty(accounts.get(username));
        }
    }

    @Bean
    public ReactiveUserDetailsService userDetailsService(MonoLoadDao<String, Account> accounts) {
        // An unknown user stays empty, since map runs only for found accounts. A disabled account
        // becomes a disabled User.
        return username -> accounts.load(username)
                .map(a -> User.withUsername(a.getUsername()).password(a.getPassword()).disabled(!a.isEnabled()).build());
    }

    /**
     * Takes {id}-prefixed passwords, such as {bcrypt} and {noop}.
     */
    @Bean
    public PasswordEncoder passwordEncoder() {
        // Stored passwords must carry their {id} prefix, which picks the matching encoder; new
        // encodings use bcrypt.
        return PasswordEncoderFactories.createDelegatingPasswordEncoder();
    }

    @Bean
    public JwtFluxAuthenticationManager authenticationManager(JsonWebTokenFactory tokenFactory) {
        return new JwtFluxAuthenticationManager(tokenFactory);
    }

    @Bean
    public EventProducer<String, AccessToken> accessLog() {
        // Logs each access event with its user name; the channel argument is not used.
        return (event, username, channel) -> log.info("{}: {}", username, event);
    }
}
