// Stand-in for Realm Java (io.realm:realm-android-library), whose native library is an Android
// build that does not load on a JVM. A list field of a model; copying the owner into the store
// copies the list and the objects in it.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super();
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        Collections.addAll(this, objects);
    }

    @Override
    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    @Override
    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    @Override
    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        Class<E> clazz = isEmpty() || get(0) == null ? null : (Class<E>) get(0).getClass();
        return new RealmQuery<>(null, clazz, this);
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return where().findAll().sort(fieldName);
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().findAll().sort(fieldName, sortOrder);
    }

    /**
     * Deletes the stored objects in the list from the store and empties the list.
     */
    @Override
    public boolean deleteAllFromRealm() {
        RealmStore.checkInTransaction();
        boolean any = !isEmpty();
        for (E o : new ArrayList<>(this)) {
            if (RealmStore.isManaged(o)) {
                RealmStore.remove(o);
            }
        }
        clear();
        return any;
    }

    public void deleteFromRealm(int location) {
        E o = remove(location);
        if (RealmStore.isManaged(o)) {
            RealmStore.remove(o);
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isManaged() {
        return false;
    }
}
