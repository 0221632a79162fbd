/*
 * Stand-in for ObjectBox (io.objectbox), whose native library is served for x86-64 alone: the
 * build uses it in place of objectbox-java on other machines. Objects are kept per entity in a
 * file under the directory that androidContext gives.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /** Booleans are stored as 1 or 0. */
    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        conditions.add(values -> Long.valueOf(value ? 1 : 0).equals(values.get(property.id)));
        return this;
    }

    /** Ignores case, as ObjectBox's equal for strings does by default. */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.add(values -> value.equalsIgnoreCase((String) values.get(property.id)));
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, values -> conditions.stream().allMatch(condition -> condition.test(values)));
    }
}
