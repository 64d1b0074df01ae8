// Stand-in for Realm Java (io.realm:realm-android-library), whose native library is an Android
// build that does not load on a JVM: an in-memory store (see RealmStore) with the members the app calls.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
}
