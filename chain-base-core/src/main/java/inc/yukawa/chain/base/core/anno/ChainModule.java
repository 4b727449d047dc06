/*
 * Runtime-retained type annotation with one optional string value that defaults to empty, readable
 * through reflection.
 */
package inc.yukawa.chain.base.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ChainModule {
    String value() default "";
}
