// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * For tables with an autoincrement key: a model without an id (null or 0) is inserted without it
 * and gets the generated one; a model with an id is inserted with it.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = getModelAdapter();
        Number current = adapter.getAutoIncrementingId(model);
        boolean hasId = current != null && current.longValue() > 0;
        long id;
        String sql = hasId ? adapter.getCompiledStatementQuery() : adapter.getInsertStatementQuery();
        try (DatabaseStatement statement = wrapper.compileStatement(sql)) {
            if (hasId) {
                adapter.bindToStatement(statement, model);
            } else {
                adapter.bindToInsertStatement(statement, model, 0);
            }
            id = statement.executeInsert();
        }
        if (id > -1) {
            adapter.updateAutoIncrement(model, id);
        }
        return id;
    }
}
