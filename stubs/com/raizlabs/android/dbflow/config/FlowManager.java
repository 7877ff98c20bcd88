// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one DatabaseDefinition per database class. A model's database comes from its @Table
 * annotation, its adapter is the class named after it with "_Table".
 */
public final class FlowManager {
    private static final String APP_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static FlowConfig config;

    private FlowManager() {
    }

    /** Starts (or restarts, with a new context) the databases; loads the app's holder if there is one. */
    public static synchronized void init(FlowConfig flowConfig) {
        for (DatabaseDefinition database : databases.values()) {
            database.close();
        }
        databases.clear();
        config = flowConfig;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends DatabaseHolder> holder = (Class<? extends DatabaseHolder>) Class.forName(APP_HOLDER);
            initModule(holder);
        } catch (ClassNotFoundException e) {
            // no app module
        }
    }

    public static synchronized void initModule(Class<? extends DatabaseHolder> holderClass) {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init must be called before initModule");
        }
        DatabaseHolder holder;
        try {
            holder = holderClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass, e);
        }
        for (Class<?> databaseClass : holder.getDatabases()) {
            DatabaseDefinition database = getDatabase(databaseClass);
            if (config.openDatabasesOnInit) {
                database.getWritableDatabase();
            }
        }
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) {
            database = new DatabaseDefinition(config.context, databaseClass);
            databases.put(databaseClass, database);
        }
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        Table annotation = table.getAnnotation(Table.class);
        if (annotation == null) {
            throw new IllegalArgumentException(table + " is not a table: it has no @Table");
        }
        return getDatabase(annotation.database());
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
