// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * One comparison of a column with values; the values are bound as parameters. A null value is
 * written as NULL, so "=" against it matches no row, as in SQL.
 */
public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final Object[] values;

    public Operator(String column, String operation, Object... values) {
        this.column = column;
        this.operation = operation;
        this.values = values;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(column).append(operation);
        boolean list = " IN ".equals(operation);
        if (list) {
            sql.append('(');
        }
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sql.append(',');
            }
            if (values[i] == null) {
                sql.append("NULL");
            } else {
                sql.append('?');
                args.add(values[i]);
            }
        }
        if (list) {
            sql.append(')');
        }
    }
}
