// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition of a WHERE clause: it appends its SQL, with a ? for each value it adds to args. */
public interface SQLOperator {
    void appendTo(StringBuilder sql, List<Object> args);
}
