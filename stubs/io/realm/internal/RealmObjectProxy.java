// Stand-in for Realm Java (io.realm:realm-android-library), whose native library is an Android
// build that does not load on a JVM: an in-memory store (see RealmStore) with the members the app calls.
// No object of the stand-in is a proxy; the interface only lets Realm-enhanced model code compile.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
