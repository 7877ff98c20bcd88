// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.annotation;

/** What an adapter's update does on a constraint conflict (its update query spells it out). */
public enum ConflictAction {
    NONE, REPLACE
}
