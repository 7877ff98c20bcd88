// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.sql;

/** Column types used by migrations. */
public enum SQLiteType {
    INTEGER, TEXT
}
