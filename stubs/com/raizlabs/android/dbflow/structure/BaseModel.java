// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A model stored through its table adapter (the class named after it with "_Table"). */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row when it exists, else inserts it. */
    public boolean save(DatabaseWrapper wrapper) {
        return adapter().getModelSaver().save(this, wrapper);
    }

    public boolean delete(DatabaseWrapper wrapper) {
        return adapter().getModelSaver().delete(this, wrapper);
    }
}
