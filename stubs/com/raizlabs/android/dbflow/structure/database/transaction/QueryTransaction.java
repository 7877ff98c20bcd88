// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/** Runs a query inside the transaction and hands its list to the callback on the main thread. */
public class QueryTransaction<TResult> implements ITransaction {

    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, List<TResult> tResult);
    }

    private final Where<TResult> query;
    private final QueryResultListCallback<TResult> callback;

    public QueryTransaction(Where<TResult> query, QueryResultListCallback<TResult> callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        List<TResult> result = query.queryList(databaseWrapper);
        if (callback != null) {
            FlowManager.runOnMainThread(() -> callback.onListQueryResult(this, result));
        }
    }
}
