// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

/** A typed column of a model's table, making the conditions the queries use. */
public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String name;

    public Property(Class<?> table, String name) {
        this.table = table;
        this.name = QueryBuilder.quoteIfNeeded(name);
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return name;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(name, "=", value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(name, "<", value);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(name, ">", value);
    }

    @SafeVarargs
    public final Operator<T> in(T first, T... rest) {
        Object[] values = new Object[rest.length + 1];
        values[0] = first;
        System.arraycopy(rest, 0, values, 1, rest.length);
        return new Operator<>(name, " IN ", values);
    }

    public Operator<T> in(Collection<T> values) {
        return new Operator<>(name, " IN ", values.toArray());
    }
}
