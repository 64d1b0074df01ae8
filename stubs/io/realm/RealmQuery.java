// Stand-in for Realm Java (io.realm:realm-android-library), whose native library is an Android
// build that does not load on a JVM. A query over one table of the in-memory store (or over a list
// or result set): conditions joined by and, or() and not(), groups, sorting, distinct and limit,
// evaluated on the stored objects' fields.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> base;
    private final Group root = new Group();
    private final List<Group> stack = new ArrayList<>();
    private boolean negateNext;
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();
    private final List<String> distinctFields = new ArrayList<>();
    private long limit = -1;

    private static final class Group implements Predicate<Object> {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object o) {
            for (List<Predicate<Object>> all : alternatives) {
                boolean match = true;
                for (Predicate<Object> p : all) {
                    if (!p.test(o)) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    return true;
                }
            }
            return false;
        }
    }

    RealmQuery(Realm realm, Class<E> clazz, List<E> base) {
        this.realm = realm;
        this.clazz = clazz;
        this.base = base;
        stack.add(root);
    }

    private Group current() {
        return stack.get(stack.size() - 1);
    }

    private RealmQuery<E> add(Predicate<Object> predicate) {
        Predicate<Object> p = negateNext ? predicate.negate() : predicate;
        negateNext = false;
        List<List<Predicate<Object>>> alternatives = current().alternatives;
        alternatives.get(alternatives.size() - 1).add(p);
        return this;
    }

    private RealmQuery<E> field(String fieldName, Predicate<Object> valueTest) {
        return add(o -> valueTest.test(RealmStore.read(o, fieldName)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static boolean same(Object fieldValue, Object value) {
        if (fieldValue == null || value == null) {
            return fieldValue == value;
        }
        if (fieldValue instanceof Number && value instanceof Number) {
            return compareValues(fieldValue, value) == 0;
        }
        return fieldValue.equals(value);
    }

    private static boolean sameText(Object fieldValue, String value, Case casing) {
        if (casing == Case.INSENSITIVE && fieldValue instanceof String && value != null) {
            return ((String) fieldValue).equalsIgnoreCase(value);
        }
        return same(fieldValue, value);
    }

    // Conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return field(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return field(fieldName, v -> sameText(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return field(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return field(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return field(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return field(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return field(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return field(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return field(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return field(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return field(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return field(fieldName, v -> !sameText(v, value, casing));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return field(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return field(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return field(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        // An empty values array matches no object here, whereas Realm rejects a null or empty
        // values array with IllegalArgumentException.
        return field(fieldName, v -> {
            for (String value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return field(fieldName, v -> {
            for (Integer value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return field(fieldName, v -> {
            for (Long value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return field(fieldName, v -> v != null && compareValues(v, value) > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return field(fieldName, v -> v != null && compareValues(v, value) > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return field(fieldName, v -> v != null && compareValues(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return field(fieldName, v -> v != null && compareValues(v, value) >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return field(fieldName, v -> v != null && compareValues(v, value) >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return field(fieldName, v -> v != null && compareValues(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return field(fieldName, v -> v != null && compareValues(v, value) < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return field(fieldName, v -> v != null && compareValues(v, value) < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return field(fieldName, v -> v != null && compareValues(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return field(fieldName, v -> v != null && compareValues(v, value) <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return field(fieldName, v -> v != null && compareValues(v, value) <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return field(fieldName, v -> v != null && compareValues(v, value) <= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return field(fieldName, v -> v != null && compareValues(v, from) >= 0 && compareValues(v, to) <= 0);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return field(fieldName, v -> v != null && compareValues(v, from) >= 0 && compareValues(v, to) <= 0);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return field(fieldName, v -> v != null && compareValues(v, from) >= 0 && compareValues(v, to) <= 0);
    }

    private static String text(Object v, Case casing) {
        if (v == null) {
            return null;
        }
        return casing == Case.INSENSITIVE ? v.toString().toLowerCase(Locale.ROOT) : v.toString();
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return field(fieldName, v -> v != null && text(v, casing).contains(text(value, casing)));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return field(fieldName, v -> v != null && text(v, casing).startsWith(text(value, casing)));
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return endsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return field(fieldName, v -> v != null && text(v, casing).endsWith(text(value, casing)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return field(fieldName, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return field(fieldName, Objects::nonNull);
    }

    private static boolean empty(Object v) {
        return v == null || (v instanceof String && ((String) v).isEmpty())
                || (v instanceof Collection && ((Collection<?>) v).isEmpty());
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return field(fieldName, RealmQuery::empty);
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return field(fieldName, v -> !empty(v));
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        add(group);
        stack.add(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (stack.size() == 1) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        stack.remove(stack.size() - 1);
        return this;
    }

    public RealmQuery<E> or() {
        current().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    // Ordering and shaping

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        for (int i = 0; i < fieldNames.length; i++) {
            sort(fieldNames[i], sortOrders[i]);
        }
        return this;
    }

    public RealmQuery<E> distinct(String fieldName, String... remainingFieldNames) {
        distinctFields.add(fieldName);
        java.util.Collections.addAll(distinctFields, remainingFieldNames);
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        // Any value is accepted here: a negative one means no limit and zero gives an empty
        // result, whereas Realm throws IllegalArgumentException for a limit below 1.
        this.limit = limit;
        return this;
    }

    /**
     * A copy that shares the conditions and takes further sort fields of its own.
     */
    RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(realm, clazz, base);
        copy.root.alternatives.clear();
        copy.root.alternatives.add(new ArrayList<>());
        copy.root.alternatives.get(0).add(root);
        copy.sortFields.addAll(sortFields);
        copy.sortOrders.addAll(sortOrders);
        copy.distinctFields.addAll(distinctFields);
        copy.limit = limit;
        return copy;
    }

    // Running

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> source = base != null ? new ArrayList<>(base) : (List<E>) RealmStore.snapshotOf(clazz);
        List<E> result = new ArrayList<>();
        synchronized (RealmStore.LOCK) {
            for (E o : source) {
                if (RealmStore.isValid(o) && root.test(o)) {
                    result.add(o);
                }
            }
            if (!sortFields.isEmpty()) {
                Comparator<E> comparator = null;
                for (int i = 0; i < sortFields.size(); i++) {
                    String f = sortFields.get(i);
                    Comparator<E> c = (a, b) -> compareValues(RealmStore.read(a, f), RealmStore.read(b, f));
                    if (sortOrders.get(i) == Sort.DESCENDING) {
                        c = c.reversed();
                    }
                    comparator = comparator == null ? c : comparator.thenComparing(c);
                }
                result.sort(comparator);
            }
            if (!distinctFields.isEmpty()) {
                Set<List<Object>> keys = new HashSet<>();
                result.removeIf(o -> {
                    List<Object> key = new ArrayList<>();
                    for (String f : distinctFields) {
                        key.add(RealmStore.read(o, f));
                    }
                    return !keys.add(key);
                });
            }
        }
        if (limit >= 0 && result.size() > limit) {
            return new ArrayList<>(result.subList(0, (int) limit));
        }
        return result;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, false);
    }

    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(realm, this, true);
    }

    public E findFirst() {
        List<E> result = run();
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * With no match this gives an object that is not valid, as Realm's async query does.
     */
    public E findFirstAsync() {
        // The query runs at once on the calling thread, so a match is ready on return, whereas
        // Realm returns an object that is not loaded until the query finishes in the background.
        E first = findFirst();
        return first != null ? first : RealmStore.invalidPlaceholder(clazz);
    }

    public long count() {
        return run().size();
    }

    public Number min(String fieldName) {
        return findAll().min(fieldName);
    }

    public Number max(String fieldName) {
        return findAll().max(fieldName);
    }

    public Number sum(String fieldName) {
        return findAll().sum(fieldName);
    }

    public double average(String fieldName) {
        return findAll().average(fieldName);
    }

    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    Realm getRealm() {
        return realm;
    }

    Class<E> getModelClass() {
        return clazz;
    }
}
