// Stand-in for Realm Java (io.realm:realm-android-library), whose native library is an Android
// build that does not load on a JVM. This is the in-memory store behind every Realm instance of the
// process: one table (a list of objects) per model class, the set of objects that are managed, the
// change listeners, and the write lock. Objects are stored as copies, so a model changed outside
// Realm does not change what is stored until it is copied in again.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    static final Object LOCK = new Object();
    static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    private static final Map<Class<?>, List<Object>> tables = new HashMap<>();
    /**
     * Managed objects here are plain shared Java objects reachable from any thread, whereas Realm
     * throws IllegalStateException when a managed object is used on a thread other than the one
     * that fetched it.
     */
    private static final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Set<Object> invalid = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();
    private static final List<ListenerEntry> listeners = new ArrayList<>();
    private static Map<Class<?>, List<Object>> transactionSnapshot;
    private static long version;

    private RealmStore() {
    }

    static final class ListenerEntry {
        final Realm owner;
        final Object target;
        final RealmChangeListener<Object> listener;
        final Handler handler;

        @SuppressWarnings("unchecked")
        ListenerEntry(Realm owner, Object target, RealmChangeListener<?> listener) {
            this.owner = owner;
            this.target = target;
            this.listener = (RealmChangeListener<Object>) listener;
            Looper looper = Looper.myLooper();
            this.handler = looper != null ? new Handler(looper) : null;
        }

        void deliver() {
            if (handler == null) {
                listener.onChange(target);
            } else {
                handler.post(() -> {
                    boolean stillRegistered;
                    synchronized (LOCK) {
                        stillRegistered = listeners.contains(this);
                    }
                    if (stillRegistered) {
                        listener.onChange(target);
                    }
                });
            }
        }
    }

    static long version() {
        synchronized (LOCK) {
            return version;
        }
    }

    static List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    static List<Object> snapshotOf(Class<?> clazz) {
        synchronized (LOCK) {
            return new ArrayList<>(table(clazz));
        }
    }

    static List<Field> fields(Class<?> clazz) {
        synchronized (LOCK) {
            List<Field> result = fieldCache.get(clazz);
            if (result == null) {
                result = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int mod = f.getModifiers();
                        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                                || f.isAnnotationPresent(Ignore.class)) {
                            continue;
                        }
                        f.setAccessible(true);
                        result.add(f);
                    }
                }
                fieldCache.put(clazz, result);
            }
            return result;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object obj, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a field, or a path of fields through linked objects ("profile.userId").
     */
    static Object read(Object obj, String path) {
        Object current = obj;
        for (String part : path.split("\\.")) {
            if (current == null) {
                return null;
            }
            current = get(field(current.getClass(), part), current);
        }
        return current;
    }

    static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model needs a constructor without arguments: " + clazz, e);
        }
    }

    static boolean isManaged(Object obj) {
        synchronized (LOCK) {
            return managed.contains(obj);
        }
    }

    static boolean isValid(Object obj) {
        synchronized (LOCK) {
            if (invalid.contains(obj)) {
                return false;
            }
            // An object removed from its table is also dropped from managed, so after deletion it
            // reads as valid and unmanaged here, while in Realm a deleted object reports isValid
            // false.
            return !managed.contains(obj) || table(obj.getClass()).stream().anyMatch(o -> o == obj);
        }
    }

    static <T> T invalidPlaceholder(Class<T> clazz) {
        T placeholder = newInstance(clazz);
        synchronized (LOCK) {
            invalid.add(placeholder);
        }
        return placeholder;
    }

    static void checkInTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static Object findByPrimaryKey(Class<?> clazz, Field pk, Object value) {
        for (Object o : table(clazz)) {
            if (Objects.equals(get(pk, o), value)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Copies an unmanaged object, and the objects and lists it links to, into the store. With update,
     * an object whose primary key is stored already takes the new values; without, that is an error.
     */
    @SuppressWarnings("unchecked")
    static <E> E copyIn(E obj, boolean update, IdentityHashMap<Object, Object> seen) {
        checkInTransaction();
        synchronized (LOCK) {
            if (managed.contains(obj)) {
                return obj;
            }
            Object done = seen.get(obj);
            if (done != null) {
                return (E) done;
            }
            // A null object fails here with NullPointerException, where Realm's copyToRealm
            // rejects null with IllegalArgumentException.
            Class<?> clazz = obj.getClass();
            Field pk = primaryKey(clazz);
            // With update and no @PrimaryKey field the object is simply added, while Realm's
            // copyToRealmOrUpdate rejects such a class with IllegalArgumentException.
            Object existing = pk == null ? null : findByPrimaryKey(clazz, pk, get(pk, obj));
            if (existing != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + get(pk, obj));
            }
            Object target = existing != null ? existing : newInstance(clazz);
            seen.put(obj, target);
            for (Field f : fields(clazz)) {
                set(f, target, copyValueIn(get(f, obj), update, seen));
            }
            if (existing == null) {
                table(clazz).add(target);
                managed.add(target);
            }
            version++;
            return (E) target;
        }
    }

    private static Object copyValueIn(Object value, boolean update, IdentityHashMap<Object, Object> seen) {
        if (value instanceof RealmModel) {
            return copyIn(value, update, seen);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(element instanceof RealmModel ? copyIn(element, update, seen) : element);
            }
            return list;
        }
        return value;
    }

    /**
     * Makes an unmanaged copy of a stored object and of the objects and lists it links to.
     */
    @SuppressWarnings("unchecked")
    static <E> E copyOut(E obj, IdentityHashMap<Object, Object> seen) {
        synchronized (LOCK) {
            Object done = seen.get(obj);
            if (done != null) {
                return (E) done;
            }
            Object copy = newInstance(obj.getClass());
            seen.put(obj, copy);
            for (Field f : fields(obj.getClass())) {
                Object value = get(f, obj);
                if (value instanceof RealmModel) {
                    value = copyOut(value, seen);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmModel ? copyOut(element, seen) : element);
                    }
                    value = list;
                }
                set(f, copy, value);
            }
            return (E) copy;
        }
    }

    static <E> E create(Class<E> clazz, Object primaryKeyValue, boolean withKey) {
        checkInTransaction();
        synchronized (LOCK) {
            E obj = newInstance(clazz);
            // When withKey is false, a class that has a primary key is still created with its key
            // left at the field default, while Realm's createObject without a key value throws for
            // such a class.
            if (withKey) {
                Field pk = primaryKey(clazz);
                if (pk == null) {
                    throw new IllegalStateException(clazz.getSimpleName() + " has no primary key");
                }
                if (findByPrimaryKey(clazz, pk, primaryKeyValue) != null) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue);
                }
                set(pk, obj, primaryKeyValue);
            }
            table(clazz).add(obj);
            managed.add(obj);
            version++;
            return obj;
        }
    }

    static void remove(Object obj) {
        checkInTransaction();
        synchronized (LOCK) {
            if (!managed.contains(obj)) {
                throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
            }
            table(obj.getClass()).removeIf(o -> o == obj);
            managed.remove(obj);
            version++;
        }
    }

    static void removeAll(Class<?> clazz) {
        checkInTransaction();
        synchronized (LOCK) {
            for (Object o : table(clazz)) {
                managed.remove(o);
            }
            table(clazz).clear();
            version++;
        }
    }

    static void removeEverything() {
        checkInTransaction();
        synchronized (LOCK) {
            tables.clear();
            managed.clear();
            version++;
        }
    }

    static boolean isEmpty() {
        synchronized (LOCK) {
            return tables.values().stream().allMatch(List::isEmpty);
        }
    }

    static void begin() {
        WRITE_LOCK.lock();
        synchronized (LOCK) {
            if (WRITE_LOCK.getHoldCount() > 1) {
                WRITE_LOCK.unlock();
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            transactionSnapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                transactionSnapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    static void commit() {
        checkInTransaction();
        List<ListenerEntry> toNotify;
        synchronized (LOCK) {
            transactionSnapshot = null;
            version++;
            toNotify = new ArrayList<>(listeners);
        }
        WRITE_LOCK.unlock();
        // Every registered listener is called on each commit, whether or not its target's data
        // changed; Realm calls a results listener only when that result actually changed.
        for (ListenerEntry entry : toNotify) {
            entry.deliver();
        }
    }

    /**
     * Puts back the objects that the transaction added or deleted. Values written into objects that
     * were stored before stay as written.
     */
    static void cancel() {
        checkInTransaction();
        synchronized (LOCK) {
            tables.clear();
            managed.clear();
            for (Map.Entry<Class<?>, List<Object>> e : transactionSnapshot.entrySet()) {
                tables.put(e.getKey(), e.getValue());
                managed.addAll(e.getValue());
            }
            transactionSnapshot = null;
            version++;
        }
        WRITE_LOCK.unlock();
    }

    static void addListener(Realm owner, Object target, RealmChangeListener<?> listener) {
        synchronized (LOCK) {
            listeners.add(new ListenerEntry(owner, target, listener));
        }
    }

    static ListenerEntry lastListener() {
        synchronized (LOCK) {
            return listeners.get(listeners.size() - 1);
        }
    }

    static void removeListener(Object target, RealmChangeListener<?> listener) {
        synchronized (LOCK) {
            listeners.removeIf(e -> e.target == target && e.listener == listener);
        }
    }

    static void removeListeners(Object target) {
        synchronized (LOCK) {
            listeners.removeIf(e -> e.target == target);
        }
    }

    static void removeListenersOf(Realm owner) {
        synchronized (LOCK) {
            listeners.removeIf(e -> e.owner == owner);
        }
    }
}
