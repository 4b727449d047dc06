/*
 * Reactive access to authentication data, generic in the authentication type AUTH and role type
 * ROLE. The no-argument Mono methods take no input, so they resolve the authentication themselves,
 * while the methods ending in From compute the same kind of data synchronously from an AUTH value
 * passed in. The remaining generic methods take a value and hand it back inside a Mono.
 */
package inc.yukawa.chain.security.principal;

import inc.yukawa.chain.base.core.domain.change.Changed;
import inc.yukawa.chain.base.core.domain.change.Created;
import inc.yukawa.chain.base.core.domain.entity.EntityFilter;
import inc.yukawa.chain.base.core.domain.organization.Organized;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface AuthContext<AUTH, ROLE> {
	Mono<AUTH> auth();

	Mono<String> authPrincipal();

	Mono<Map<String, Object>> authDetails();

	Mono<Set<String>> authUserGroups();

	Mono<String> authOrganisationId();

	Map<String, Object> authDetailsFrom(AUTH auth);

	Set<String> authUserGroupsFrom(AUTH auth);

	List<String> authOrganisationIdsFrom(AUTH auth);

	Flux<String> fluxOrganisationIdsFrom(AUTH auth);

	String authOrganisationIdFrom(AUTH auth);

    <T> Mono<T> callerScopeFor(T value, Supplier<String> idSupplier, Consumer<String> idSetter);

	<T> Mono<T> callerScopeFor(T value, Function<T, String> idGetter, Consumer<String> idSetter);

    <O extends Organized> Mono<O> callerScopeFor(O organized);

    <F extends EntityFilter> Mono<F> callerScopeForFilter(F filter);

	<T extends Changed> Mono<T> withChanged(T changed);

	<T extends Changed & Created> Mono<T> withChangedAndCreated(T changed);

	/**
	 * Tests a single ROLE value rather than an AUTH, so the caller chooses which role to check.
	 */
	boolean isAdmin(ROLE role);

	Mono<ChainPrincipal> chainPrincipal();
}
