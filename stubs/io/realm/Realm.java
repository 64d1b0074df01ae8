// Stand-in for Realm Java (io.realm:realm-android-library), whose native library is an Android
// build that does not load on a JVM. Every instance opens the one in-memory store of the process
// (RealmStore); writes need a transaction, as with Realm, and committed writes reach the change
// listeners on the thread that registered them.
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm implements Closeable {
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    protected Realm() {
    }

    public static Realm getDefaultInstance() {
        // Every call here makes a new instance that is closed on its own, whereas Realm hands back
        // a cached, reference-counted instance per thread and throws IllegalStateException when no
        // default configuration has been set.
        return new Realm();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (!closed) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            RealmStore.removeListenersOf(this);
            closed = true;
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, null);
    }

    public void beginTransaction() {
        checkOpen();
        RealmStore.begin();
    }

    public void commitTransaction() {
        checkOpen();
        RealmStore.commit();
    }

    public void cancelTransaction() {
        RealmStore.cancel();
    }

    public boolean isInTransaction() {
        return RealmStore.WRITE_LOCK.isHeldByCurrentThread();
    }

    /**
     * Runs the transaction and commits it; when it throws, the transaction is cancelled and the
     * exception passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        checkObject(object);
        return RealmStore.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copyToRealm(object));
        }
        return result;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        checkObject(object);
        return RealmStore.copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copyToRealmOrUpdate(object));
        }
        return result;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(java.util.Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealm(object);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(java.util.Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealmOrUpdate(object);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        checkObject(object);
        return RealmStore.copyOut(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        IdentityHashMap<Object, Object> seen = new IdentityHashMap<>();
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(RealmStore.copyOut(object, seen));
        }
        return result;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkOpen();
        return RealmStore.create(clazz, null, false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        return RealmStore.create(clazz, primaryKeyValue, true);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        RealmStore.removeAll(clazz);
    }

    public void deleteAll() {
        checkOpen();
        RealmStore.removeEverything();
    }

    public boolean isEmpty() {
        checkOpen();
        return RealmStore.isEmpty();
    }

    public void refresh() {
        // This only checks that the instance is open, unlike Realm, whose refresh moves the
        // instance on to the latest committed data.
        checkOpen();
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkOpen();
        RealmStore.addListener(this, this, listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        RealmStore.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        RealmStore.removeListeners(this);
    }

    private static void checkObject(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into or from Realm.");
        }
    }
}
