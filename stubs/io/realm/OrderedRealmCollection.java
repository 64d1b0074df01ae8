// Stand-in for Realm Java (io.realm:realm-android-library), whose native library is an Android
// build that does not load on a JVM: an in-memory store (see RealmStore) with the members the app calls.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    E first();

    E first(E defaultValue);

    E last();

    E last(E defaultValue);

    RealmQuery<E> where();

    RealmResults<E> sort(String fieldName);

    RealmResults<E> sort(String fieldName, Sort sortOrder);

    boolean deleteAllFromRealm();

    boolean isValid();

    boolean isManaged();
}
