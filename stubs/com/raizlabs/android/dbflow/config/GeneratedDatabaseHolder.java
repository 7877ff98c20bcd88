// Stand-in for the holder DBFlow's annotation processor generates for the app module (the
// processor is not served): it names the app's database, which FlowManager.init loads by name.
package com.raizlabs.android.dbflow.config;

import com.melderel.com.factory.model.db.AppDatabase;

public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        addDatabase(AppDatabase.class);
    }
}
