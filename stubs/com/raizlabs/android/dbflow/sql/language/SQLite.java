// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.sql.language;

/** Entry of the query builder: SQLite.select().from(Model.class).where(...)... */
public final class SQLite {
    private SQLite() {
    }

    public static Select select() {
        return new Select("SELECT * FROM ");
    }

    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*) FROM ");
    }

    public static Select delete() {
        return new Select("DELETE FROM ");
    }
}
