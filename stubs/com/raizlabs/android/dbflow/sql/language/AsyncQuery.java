// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/** Runs a query on the database's transaction thread and hands the list to the callback on the main thread. */
public class AsyncQuery<T> {
    private final Where<T> where;
    private QueryTransaction.QueryResultListCallback<T> listCallback;

    AsyncQuery(Where<T> where) {
        this.where = where;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        this.listCallback = callback;
        return this;
    }

    public void execute() {
        FlowManager.getDatabaseForTable(where.getTable())
                .beginTransactionAsync(new QueryTransaction<>(where, listCallback))
                .build()
                .execute();
    }
}
