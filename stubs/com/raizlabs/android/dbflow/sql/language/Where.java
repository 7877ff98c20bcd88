// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A statement on one table with its conditions and order; values are bound as parameters. */
public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orders = new ArrayList<>();

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orders.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }

    public List<T> queryList() {
        return queryList(database());
    }

    public T querySingle() {
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Runs the statement (a delete here) and returns nothing to read. */
    public void query() {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        database().execSQL(sql, args.toArray());
    }

    /** True when the query finds a row (or, for a count, a count above zero). */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        try (FlowCursor cursor = wrapper.rawQuery(toSql(args), args)) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !from.verb.startsWith("SELECT COUNT") || cursor.getLong(0) > 0;
        }
    }

    public List<T> queryList(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<Object> args = new ArrayList<>();
        List<T> result = new ArrayList<>();
        try (FlowCursor cursor = wrapper.rawQuery(toSql(args), args)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        }
        return result;
    }

    DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    public Class<T> getTable() {
        return from.table;
    }

    private String toSql(List<Object> args) {
        StringBuilder sql = new StringBuilder(from.verb)
                .append(FlowManager.getModelAdapter(from.table).getTableName());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditions(sql, args);
        }
        if (!orders.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(",", orders));
        }
        return sql.toString();
    }
}
