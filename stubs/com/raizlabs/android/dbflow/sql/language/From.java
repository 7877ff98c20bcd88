// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {
    final String verb;
    final Class<T> table;

    From(String verb, Class<T> table) {
        this.verb = verb;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
