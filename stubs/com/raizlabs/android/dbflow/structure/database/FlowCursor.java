// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor read by column name; a missing column or a NULL gives the default. */
public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private boolean absent(int index) {
        return index == -1 || isNull(index);
    }

    public String getStringOrDefault(String column) {
        int index = getColumnIndex(column);
        return absent(index) ? null : getString(index);
    }

    public int getIntOrDefault(String column) {
        int index = getColumnIndex(column);
        return absent(index) ? 0 : getInt(index);
    }

    public Integer getIntOrDefault(String column, Integer defaultValue) {
        int index = getColumnIndex(column);
        return absent(index) ? defaultValue : Integer.valueOf(getInt(index));
    }

    public long getLongOrDefault(String column) {
        int index = getColumnIndex(column);
        return absent(index) ? 0L : getLong(index);
    }

    public Long getLongOrDefault(String column, Long defaultValue) {
        int index = getColumnIndex(column);
        return absent(index) ? defaultValue : Long.valueOf(getLong(index));
    }

    public double getDoubleOrDefault(String column) {
        int index = getColumnIndex(column);
        return absent(index) ? 0.0 : getDouble(index);
    }

    public float getFloatOrDefault(String column) {
        int index = getColumnIndex(column);
        return absent(index) ? 0f : getFloat(index);
    }

    /** Booleans are stored as INTEGER 0 or 1. */
    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
