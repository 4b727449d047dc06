/*
 * Wires a GuardAdvice aspect and a Greeter bean into a Spring context with AspectJ proxies, so
 * each annotated Greeter call passes through UserPolicy first. UserPolicy logs the check, refuses
 * callers without ROLE_USER and upper-cases the argument. The shared log records checks and runs
 * in order, which proves the check came before the method and that the method saw the checked
 * argument. Reactive calls get their caller from the Reactor context and plain calls from
 * SecurityContextHolder.
 */
package inc.yukawa.chain.security.jwt.config;

import static inc.yukawa.chain.security.jwt.TestTokens.authenticated;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import inc.yukawa.chain.base.core.anno.ChainRequest;
import inc.yukawa.chain.base.core.error.AuthorizationError;
import inc.yukawa.chain.security.principal.ChainPrincipal;
import inc.yukawa.chain.security.principal.ChainSecurity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.ReactiveSecurityContextHolder;
import org.springframework.security.core.context.SecurityContextHolder;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

class SecurityAdviceBaseTest {
    /**
     * Static so the Spring-built policy and greeter write to the same list; it is cleared after
     * each test.
     */
    static final List<String> log = new ArrayList<>();

    /** Refuses callers outside ROLE_USER and upper-cases the first argument of those within. */
    static class UserPolicy implements ChainSecurity {
        @Override
        public Object[] checkCall(String callName, Object[] paras, ChainPrincipal principal) {
            // Logged before the role test, so a refused call leaves a check entry but no run
            // entry.
            log.add("check " + callName + " by " + principal.getUserId());
            if (!principal.inRole("ROLE_USER")) {
                throw new AuthorizationError("test", callName);
            }
            // Returns a new array holding only the first argument, upper-cased: ann becomes ANN.
            // It assumes one String parameter.
            return new Object[]{((String) paras[0]).toUpperCase()};
        }
    }

    @Aspect
    static class GuardAdvice extends SecurityAdviceBase {
        GuardAdvice() {
            super("test");
            // Set in the constructor so the advice checks every call with UserPolicy.
            chainSecurity = new UserPolicy();
        }
    }

    static class Greeter {
        /**
         * The annotation value names the call, so the log reads check greet; the unnamed methods
         * below log their method names.
         */
        @ChainRequest("greet")
        public Mono<String> greetMono(String name) {
            log.add("run mono " + name);
            return Mono.just("hello " + name);
        }

        @ChainRequest
        public Flux<String> greetFlux(String name) {
            log.add("run flux " + name);
            return Flux.just("hi", name);
        }

        @ChainRequest
        public String greetPlain(String name) {
            log.add("run plain " + name);
            return "hey " + name;
        }
    }

    @Configuration
    @EnableAspectJAutoProxy
    static class App {
        @Bean
        GuardAdvice guardAdvice() {
            return new GuardAdvice();
        }

        @Bean
        Greeter greeter() {
            return new Greeter();
        }
    }

    /**
     * The bean must come from the context: a Greeter made with new has no proxy and would skip the
     * check.
     */
    final Greeter greeter = new AnnotationConfigApplicationContext(App.class).getBean(Greeter.class);
    /**
     * Only alice holds ROLE_USER; bob is the refused caller.
     */
    final Authentication user = authenticated("alice", "yuk", "ROLE_USER");
    final Authentication guest = authenticated("bob", "yuk", "ROLE_GUEST");

    @AfterEach
    void clear() {
        log.clear();
        // Plain calls read the thread-bound context, so it is cleared to keep one test's user out
        // of the next.
        SecurityContextHolder.clearContext();
    }

    @Test
    void monoAndFluxCallsRunWithTheCheckedArguments() {
        // ann reaches the method as ANN, which shows the checked arguments replace the originals.
        assertEquals("hello ANN", greeter.greetMono("ann").contextWrite(ReactiveSecurityContextHolder.withAuthentication(user)).block());
        assertEquals(Arrays.asList("hi", "ANN"),
                greeter.greetFlux("ann").contextWrite(ReactiveSecurityContextHolder.withAuthentication(user)).collectList().block());
        // Each check entry precedes its run entry.
        assertEquals(Arrays.asList("check greet by alice", "run mono ANN", "check greetFlux by alice", "run flux ANN"), log);
    }

    @Test
    void plainCallRunsWithTheCheckedArguments() {
        SecurityContextHolder.getContext().setAuthentication(user);
        assertEquals("hey ANN", greeter.greetPlain("ann"));
        assertEquals(Arrays.asList("check greetPlain by alice", "run plain ANN"), log);
    }

    @Test
    void refusedCallsFailWithoutRunning() {
        assertThrows(AuthorizationError.class, () -> greeter.greetMono("ann")
                .contextWrite(ReactiveSecurityContextHolder.withAuthentication(guest)).block());
        assertThrows(AuthorizationError.class, () -> greeter.greetFlux("ann")
                .contextWrite(ReactiveSecurityContextHolder.withAuthentication(guest)).blockLast());
        SecurityContextHolder.getContext().setAuthentication(guest);
        assertThrows(AuthorizationError.class, () -> greeter.greetPlain("ann"));
        // No run entry proves refused calls never reached Greeter; the log is shown if the
        // assertion fails.
        assertTrue(log.stream().noneMatch(line -> line.startsWith("run")), log.toString());
    }
}
