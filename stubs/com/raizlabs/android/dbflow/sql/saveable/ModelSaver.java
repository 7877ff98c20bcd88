// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Saves (update or insert) and deletes one model with its adapter's statements. */
public class ModelSaver<T> {
    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        if (modelAdapter.exists(model, wrapper) && update(model, wrapper)) {
            return true;
        }
        return insert(model, wrapper) > -1;
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery())) {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        }
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        long id;
        try (DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery())) {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            id = statement.executeInsert();
        }
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery())) {
            modelAdapter.bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        }
    }
}
