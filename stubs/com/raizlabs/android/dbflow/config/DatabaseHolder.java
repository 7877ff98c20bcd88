// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Names a module's database classes (each annotated with @Database). A module's holder is handed to
 * FlowManager.initModule; the app's own is the class GeneratedDatabaseHolder of this package,
 * which FlowManager.init loads by name.
 */
public abstract class DatabaseHolder {
    private final List<Class<?>> databases = new ArrayList<>();

    protected void addDatabase(Class<?> databaseClass) {
        databases.add(databaseClass);
    }

    public List<Class<?>> getDatabases() {
        return databases;
    }
}
