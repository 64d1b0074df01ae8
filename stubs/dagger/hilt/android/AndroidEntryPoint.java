// Stand-in for Hilt's @AndroidEntryPoint (dagger.hilt.android; Hilt is not served here and needs its
// Gradle bytecode transform). It marks the class only: no Hilt graph is made, so a screen carrying it
// gets its view models from the default factory.
package dagger.hilt.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface AndroidEntryPoint {
    Class<?> value() default Void.class;
}
