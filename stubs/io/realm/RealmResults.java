// Stand-in for Realm Java (io.realm:realm-android-library), whose native library is an Android
// build that does not load on a JVM. The result of a query: live, as in Realm, so it runs its query
// again whenever the store has changed since it last looked; an iterator walks a snapshot.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final boolean async;
    private List<E> rows;
    private long seenVersion = -1;

    RealmResults(Realm realm, RealmQuery<E> query, boolean async) {
        this.realm = realm;
        this.query = query;
        this.async = async;
    }

    private List<E> rows() {
        long version = RealmStore.version();
        if (rows == null || version != seenVersion) {
            rows = query.run();
            seenVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    @Override
    public E first() {
        List<E> r = rows();
        if (r.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return r.get(0);
    }

    @Override
    public E first(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(0);
    }

    @Override
    public E last() {
        List<E> r = rows();
        if (r.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return r.get(r.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(r.size() - 1);
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, query.getModelClass(), this);
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, query.copy().sort(fieldName, sortOrder), async);
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return new RealmResults<>(realm, query.copy().sort(fieldName1, sortOrder1, fieldName2, sortOrder2), async);
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(realm, query.copy().sort(fieldNames, sortOrders), async);
    }

    @Override
    public boolean deleteAllFromRealm() {
        RealmStore.checkInTransaction();
        List<E> r = new ArrayList<>(rows());
        for (E o : r) {
            RealmStore.remove(o);
        }
        return !r.isEmpty();
    }

    public boolean deleteFirstFromRealm() {
        E first = first(null);
        if (first == null) {
            return false;
        }
        RealmStore.remove(first);
        return true;
    }

    public boolean deleteLastFromRealm() {
        E last = last(null);
        if (last == null) {
            return false;
        }
        RealmStore.remove(last);
        return true;
    }

    public void deleteFromRealm(int location) {
        RealmStore.remove(get(location));
    }

    @Override
    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    /**
     * Always true here, also for a findAllAsync result, which in Realm reads false until its query
     * has run; load likewise returns at once without running anything.
     */
    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    /**
     * The listener hears of each committed write; on a result of findAllAsync it also hears once that
     * the result has loaded, as with Realm.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // No Looper check is made: Realm throws IllegalStateException when a listener is added on
        // a thread without a Looper, but here such a listener is later called synchronously on the
        // committing thread.
        RealmStore.addListener(realm, this, listener);
        if (async) {
            RealmStore.lastListener().deliver();
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        RealmStore.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        RealmStore.removeListeners(this);
    }

    private List<Number> numbers(String fieldName) {
        List<Number> values = new ArrayList<>();
        for (E o : rows()) {
            Object v = RealmStore.read(o, fieldName);
            // Values that are not numbers are skipped, so min and max give null and sum gives 0
            // for a text field, where Realm rejects a non-numeric field with
            // IllegalArgumentException.
            if (v instanceof Number) {
                values.add((Number) v);
            }
        }
        return values;
    }

    public Number min(String fieldName) {
        Number min = null;
        for (Number n : numbers(fieldName)) {
            if (min == null || RealmQuery.compareValues(n, min) < 0) {
                min = n;
            }
        }
        return min;
    }

    public Number max(String fieldName) {
        Number max = null;
        for (Number n : numbers(fieldName)) {
            if (max == null || RealmQuery.compareValues(n, max) > 0) {
                max = n;
            }
        }
        return max;
    }

    public Number sum(String fieldName) {
        List<Number> values = numbers(fieldName);
        boolean decimal = values.stream().anyMatch(n -> n instanceof Double || n instanceof Float);
        if (decimal) {
            return values.stream().mapToDouble(Number::doubleValue).sum();
        }
        return values.stream().mapToLong(Number::longValue).sum();
    }

    public double average(String fieldName) {
        return numbers(fieldName).stream().mapToDouble(Number::doubleValue).average().orElse(0);
    }
}
