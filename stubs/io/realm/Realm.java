// Stand-in for Realm Java (io.realm:realm-android-library): its native library is an Android build
// that does not load on a JVM. This keeps the objects of each model class in memory, one store per
// process, and answers the queries the app makes on them.
package io.realm;

public class Realm implements java.io.Closeable {
    private boolean closed;

    public static Realm getDefaultInstance() {
        Realm realm = new Realm();
        return realm;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
