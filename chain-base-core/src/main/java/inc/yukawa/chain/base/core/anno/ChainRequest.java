/*
 * Runtime-retained method annotation with two optional strings, value and aspect, each empty
 * unless set, readable through reflection.
 */
package inc.yukawa.chain.base.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ChainRequest {
    String value() default "";
    String aspect() default "";
}
