// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One SQLite database, "<@Database name>.db" at the @Database version. A table is created from its
 * adapter's creation query when the table is first used; on an upgrade the @Migration classes
 * nested in the database class run in version order on the tables that exist.
 */
public class DatabaseDefinition {
    private final Class<?> databaseClass;
    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();
    private final Set<Class<?>> createdTables = ConcurrentHashMap.newKeySet();
    private DatabaseWrapper wrapper;

    DatabaseDefinition(Context context, Class<?> databaseClass) {
        this.databaseClass = databaseClass;
        Database database = databaseClass.getAnnotation(Database.class);
        if (database == null) {
            throw new IllegalArgumentException(databaseClass + " has no @Database");
        }
        helper = new SQLiteOpenHelper(context, database.name() + ".db", null, database.version()) {
            // This stub creates no tables when the database file is new; each table is created
            // from its adapter's creation query on first use in getModelAdapterForTable, whereas
            // DBFlow creates every table of the database in onCreate.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                migrate(db, oldVersion, newVersion);
            }
        };
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    /** The table's adapter; the table is created on first use. */
    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapterOf(table);
        if (!createdTables.contains(table)) {
            getWritableDatabase().execSQL(adapter.getCreationQuery());
            createdTables.add(table);
        }
        return adapter;
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    synchronized void close() {
        helper.close();
        wrapper = null;
    }

    private synchronized ModelAdapter<?> adapterOf(Class<?> table) {
        ModelAdapter<?> adapter = adapters.get(table);
        if (adapter == null) {
            try {
                adapter = (ModelAdapter<?>) Class.forName(table.getName() + "_Table")
                        .getConstructor(DatabaseDefinition.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No table adapter for " + table, e);
            }
            adapters.put(table, adapter);
        }
        return adapter;
    }

    private void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<Class<?>> migrations = new ArrayList<>();
        // Only @Migration classes nested in the database class are found here, unlike DBFlow,
        // whose annotation processor collects annotated migration classes declared anywhere for
        // that database.
        for (Class<?> nested : databaseClass.getDeclaredClasses()) {
            Migration migration = nested.getAnnotation(Migration.class);
            if (migration != null && migration.database() == databaseClass
                    && migration.version() > oldVersion && migration.version() <= newVersion) {
                migrations.add(nested);
            }
        }
        Collections.sort(migrations, Comparator.comparingInt(c -> c.getAnnotation(Migration.class).version()));
        DatabaseWrapper database = new DatabaseWrapper(db);
        for (Class<?> migrationClass : migrations) {
            Class<?> table = (Class<?>) ((ParameterizedType) migrationClass.getGenericSuperclass())
                    .getActualTypeArguments()[0];
            AlterTableMigration<?> migration;
            try {
                migration = (AlterTableMigration<?>) migrationClass.getConstructor(Class.class).newInstance(table);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create migration " + migrationClass, e);
            }
            migration.onPreMigrate();
            String tableName = adapterOf(table).getTableName();
            // A table never used before the upgrade is created later with all its columns.
            try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{tableName.replace("`", "")})) {
                if (cursor.moveToFirst()) {
                    migration.migrate(database, tableName);
                }
            }
        }
    }
}
