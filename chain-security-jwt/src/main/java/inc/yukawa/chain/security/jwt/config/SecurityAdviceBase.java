/*
 * Intercepts calls to methods annotated with ChainRequest, passes their arguments through
 * chainSecurity.checkCall, and then invokes the method with the argument array that check returns.
 * Three around-advices split the work by return type. Mono and Flux methods get the authentication
 * reactively from authContext, while any other method reads it from the thread-bound
 * SecurityContextHolder. Each advice derives the request name with findReqName and logs it with
 * moduleReg. chainSecurity is only read here, so it has to be assigned before the first advised
 * call, or checkCall is invoked on null.
 */
package inc.yukawa.chain.security.jwt.config;

import inc.yukawa.chain.base.core.anno.ChainRequest;
import inc.yukawa.chain.security.jwt.util.AuthContextHelper;
import inc.yukawa.chain.security.jwt.util.ChainSpringPrincipal;
import inc.yukawa.chain.security.principal.ChainSecurity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.context.SecurityContextHolder;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Perform Chain Security Service checks on incoming calls to service methods that are annotated with
 * {@link inc.yukawa.chain.base.core.anno.ChainRequest}.
 * In order to work, this requires the {@link #chainSecurity} to be set.
 */
public class SecurityAdviceBase {
    private static final Logger log = LoggerFactory.getLogger(SecurityAdviceBase.class);

    protected final String moduleReg;
    protected ChainSecurity chainSecurity;
    /**
     * Protected and non-final, so a subclass can swap the helper that supplies the reactive
     * authentication.
     */
    protected AuthContextHelper authContext = new AuthContextHelper();


    public SecurityAdviceBase(String moduleReg) {
        this.moduleReg = moduleReg;
    }

    /**
     * An empty annotation value falls back to the method name. A method findAll with an empty
     * value yields "findAll", while the value "user.list" yields "user.list" whatever the method
     * is called.
     */
    protected String findReqName(MethodSignature methodSignature, ChainRequest reqAno) {
        final String reqName;
        if ("".equals(reqAno.value())) {
            reqName = methodSignature.getName();
        } else {
            reqName = reqAno.value();
        }
        return reqName;
    }

    @Around(value = "execution(reactor.core.publisher.Mono+ *(..)) && @annotation(inc.yukawa.chain.base.core.anno.ChainRequest)")
    public Mono<?> aroundMonoReq(ProceedingJoinPoint joinPoint) {
        // Execution join points on methods carry a MethodSignature, which gives access to the
        // Method and its annotation.
        final MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        final ChainRequest reqAno = methodSignature.getMethod().getAnnotation(ChainRequest.class);
        final String reqName = findReqName(methodSignature, reqAno);
        final String clsName = methodSignature.getDeclaringType().getSimpleName();
        log.debug("aroundMonoReq: {}:{} on {} with {}", moduleReg, reqName, clsName, joinPoint.getArgs());
        // The check runs only when the returned Mono is subscribed, not when the advised method is
        // called. If auth() completes empty, neither checkCall nor the target runs and the result
        // is empty, and an exception from checkCall inside map becomes an error signal.
        return authContext.auth().map(auth -> chainSecurity.checkCall(reqName, joinPoint.getArgs(), new ChainSpringPrincipal(auth)))
                .flatMap(args -> {
                    //!! re-map the method arguments from the checkCall
                    //so that any pre-processing on the input arguments (eg removal of blacklisted Services) can take affect !!
                    try {
                        // proceed(args) replaces the caller's arguments with the checked ones. The
                        // cast matches the pointcut, which selects only Mono-returning methods.
                        return (Mono<?>) joinPoint.proceed(args);
                    } catch (Throwable throwable) {
                        // Any throwable from the target, including checked ones, reaches the
                        // subscriber as an error signal instead of being thrown to the caller.
                        return Mono.error(throwable);
                    }
                });
    }

    @Around(value = "execution(reactor.core.publisher.Flux+ *(..)) && @annotation(inc.yukawa.chain.base.core.anno.ChainRequest)")
    public Flux<?> aroundFluxReq(ProceedingJoinPoint joinPoint) {
        final MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        final ChainRequest reqAno = methodSignature.getMethod().getAnnotation(ChainRequest.class);
        final String reqName = findReqName(methodSignature, reqAno);
        final String clsName = methodSignature.getDeclaringType().getSimpleName();
        log.debug("aroundFluxReq: {}:{} on {} with {}", moduleReg, reqName, clsName, joinPoint.getArgs());

        // Works like the Mono advice, but flatMapMany expands the single checked argument array
        // into the target's Flux. An empty auth() yields an empty Flux.
        return authContext.auth()
                .map(auth -> chainSecurity.checkCall(reqName, joinPoint.getArgs(), new ChainSpringPrincipal(auth)))
                .flatMapMany(args -> {
                    //!! re-map the method arguments from the checkCall
                    //so that any pre-processing on the input arguments (eg removal of blacklisted Services) can take affect !!
                    try {
                        return (Flux<?>) joinPoint.proceed(args);
                    } catch (Throwable throwable) {
                        return Flux.error(throwable);
                    }
                });
    }

    /**
     * Excluding both reactive types means each annotated method is matched by exactly one of the
     * three advices.
     */
    @Around(value = "!execution(reactor.core.publisher.Flux+ *(..)) && !execution(reactor.core.publisher.Mono+ *(..)) && @annotation(inc.yukawa.chain.base.core.anno.ChainRequest)")
    public Object aroundChainReq(ProceedingJoinPoint joinPoint) throws Throwable {
        final MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        final ChainRequest reqAno = methodSignature.getMethod().getAnnotation(ChainRequest.class);
        final String reqName = findReqName(methodSignature, reqAno);
        final String clsName = methodSignature.getDeclaringType().getSimpleName();
        log.debug("aroundChainReq: {}:{} on {} with {}", moduleReg, reqName, clsName, joinPoint.getArgs());
        // The authentication comes from the calling thread's security context, so this advice
        // relies on being called on that thread.
        final ChainSpringPrincipal principal = new ChainSpringPrincipal(SecurityContextHolder.getContext().getAuthentication());
        // checkCall runs before proceed, so an exception it throws propagates to the caller and
        // the target method is never invoked.
        return joinPoint.proceed(chainSecurity.checkCall(reqName, joinPoint.getArgs(), principal));
    }

}
