/*
 * Stand-in for Realm's io.realm.RealmQuery (see RealmObject.java): conditions and sort order over the objects of one
 * class in the current store. Field names are the entity's field names, read by reflection; "a.b" follows the linked
 * object in field a.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Field names are checked only when a row is tested, so an unknown name fails during evaluation
 * and never fails on an empty table, whereas Realm throws IllegalArgumentException as soon as the
 * condition is added.
 */
public class RealmQuery<E extends RealmObject> {

    final Realm.Store store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions;
    private String[] sortFields = new String[0];
    private Sort[] sortOrders = new Sort[0];

    RealmQuery(Class<E> clazz) {
        this.store = Realm.store();
        this.clazz = clazz;
        this.conditions = new ArrayList<>();
    }

    private RealmQuery(RealmQuery<E> other, String[] sortFields, Sort[] sortOrders) {
        this.store = other.store;
        this.clazz = other.clazz;
        this.conditions = new ArrayList<>(other.conditions);
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(o -> Objects.equals(value(o, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(o -> compare(value(o, fieldName), value) == 0);
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        conditions.add(o -> compare(value(o, fieldName), value) != 0);
        return this;
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        conditions.add(o -> value(o, fieldName) != null && compare(value(o, fieldName), value) <= 0);
        return this;
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        conditions.add(o -> value(o, fieldName) != null && ((String) value(o, fieldName)).startsWith(value));
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        conditions.add(o -> {
            String field = (String) value(o, fieldName);
            if (field == null) {
                return false;
            }
            // Lower-cases with full Unicode rules, while Realm ignores case only for Latin-1
            // characters.
            return casing == Case.INSENSITIVE
                    ? field.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : field.contains(value);
        });
        return this;
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> list = Arrays.asList(values);
        conditions.add(o -> list.contains(value(o, fieldName)));
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        this.sortFields = fieldNames;
        this.sortOrders = sortOrders;
        return this;
    }

    /** Live results: evaluated again whenever they are read after the store changed. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(new RealmQuery<>(this, sortFields, sortOrders));
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    RealmQuery<E> withSort(String[] fieldNames, Sort[] orders) {
        return new RealmQuery<>(this, fieldNames, orders);
    }

    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (Object row : store.rows(clazz)) {
            boolean match = true;
            for (Predicate<Object> condition : conditions) {
                match = match && condition.test(row);
            }
            if (match) {
                rows.add(clazz.cast(row));
            }
        }
        Comparator<Object> order = (a, b) -> 0;
        for (int i = 0; i < sortFields.length; i++) {
            String field = sortFields[i];
            Comparator<Object> byField = (a, b) -> compare(value(a, field), value(b, field));
            order = order.thenComparing(sortOrders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        rows.sort(order);
        return rows;
    }

    /** Nulls first; numbers by value, anything else by its natural order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            object = read(object, field(object.getClass(), name));
        }
        return object;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
