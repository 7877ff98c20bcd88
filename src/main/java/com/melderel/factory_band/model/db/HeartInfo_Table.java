/*
 * Maps HeartInfo objects to and from the SQLite table `HeartInfo` for DBFlow. It supplies the
 * table's SQL text, binds model fields into prepared statements or ContentValues, and reads rows
 * back from a cursor. Each statement string is paired with a bind method, so the order of `?`
 * placeholders in a query must match the index its bind method writes. Rows are keyed by an
 * autoincrement `id`. A unique constraint over user, device and the minute of a reading makes a
 * later row for the same minute replace the earlier one.
 */
package com.melderel.factory_band.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class HeartInfo_Table extends ModelAdapter<HeartInfo> {


    public static final Property<Long> id = new Property<Long>(HeartInfo.class, "id");

    public static final Property<String> userId = new Property<String>(HeartInfo.class, "userId");

    public static final Property<String> deviceMac = new Property<String>(HeartInfo.class, "deviceMac");

    public static final Property<Integer> hrYear = new Property<Integer>(HeartInfo.class, "hrYear");

    public static final Property<Integer> hrMonth = new Property<Integer>(HeartInfo.class, "hrMonth");

    public static final Property<Integer> hrDay = new Property<Integer>(HeartInfo.class, "hrDay");

    public static final Property<Integer> hrHour = new Property<Integer>(HeartInfo.class, "hrHour");

    public static final Property<Integer> hrMin = new Property<Integer>(HeartInfo.class, "hrMin");

    public static final Property<Integer> hrValue1 = new Property<Integer>(HeartInfo.class, "hrValue1");

    public static final Property<Integer> hrValue2 = new Property<Integer>(HeartInfo.class, "hrValue2");

    /**
     * Columns in table order, matching the column list of getCompiledStatementQuery.
     * getAllColumnProperties returns this same static array, so any change to it would be seen by
     * every caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userId, deviceMac, hrYear, hrMonth, hrDay, hrHour, hrMin, hrValue1, hrValue2};

    public HeartInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<HeartInfo> getModelClass() {
        return HeartInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`HeartInfo`";
    }

    @Override
    public final HeartInfo newInstance() {
        return new HeartInfo();
    }

    /**
     * Matches the OR REPLACE in getUpdateStatementQuery. An update that collides with the unique
     * user, device and minute constraint removes the conflicting row instead of failing.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return (ConflictAction.REPLACE);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both "hrDay" and "`hrDay`" reach the same case. Any other name,
        // including a column of another table, throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`hrValue1`": {
                return hrValue1;
            }
            case "`hrValue2`": {
                return hrValue2;
            }
            case "`hrDay`": {
                return hrDay;
            }
            case "`hrMin`": {
                return hrMin;
            }
            case "`hrMonth`": {
                return hrMonth;
            }
            case "`userId`": {
                return userId;
            }
            case "`id`": {
                return id;
            }
            case "`deviceMac`": {
                return deviceMac;
            }
            case "`hrHour`": {
                return hrHour;
            }
            case "`hrYear`": {
                return hrYear;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(HeartInfo model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(HeartInfo model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<HeartInfo> createSingleModelSaver() {
        return new AutoIncrementModelSaver<HeartInfo>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, HeartInfo model) {
        values.put("`userId`", model.getUserId() != null ? model.getUserId() : null);
        values.put("`deviceMac`", model.getDeviceMac() != null ? model.getDeviceMac() : null);
        values.put("`hrYear`", model.getHrYear());
        values.put("`hrMonth`", model.getHrMonth());
        values.put("`hrDay`", model.getHrDay());
        values.put("`hrHour`", model.getHrHour());
        values.put("`hrMin`", model.getHrMin());
        values.put("`hrValue1`", model.getHrValue1());
        values.put("`hrValue2`", model.getHrValue2());
    }

    @Override
    public final void bindToContentValues(ContentValues values, HeartInfo model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, HeartInfo model, int start) {
        statement.bindStringOrNull(1 + start, model.getUserId() != null ? model.getUserId() : null);
        statement.bindStringOrNull(2 + start, model.getDeviceMac() != null ? model.getDeviceMac() : null);
        statement.bindLong(3 + start, model.getHrYear());
        statement.bindLong(4 + start, model.getHrMonth());
        statement.bindLong(5 + start, model.getHrDay());
        statement.bindLong(6 + start, model.getHrHour());
        statement.bindLong(7 + start, model.getHrMin());
        statement.bindLong(8 + start, model.getHrValue1());
        statement.bindLong(9 + start, model.getHrValue2());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, HeartInfo model) {
        // Placeholder 1 is `id` in getCompiledStatementQuery. A null id is bound as NULL, and
        // SQLite then assigns the next key for the INTEGER PRIMARY KEY column.
        statement.bindNumberOrNull(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, HeartInfo model) {
        statement.bindNumberOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getUserId() != null ? model.getUserId() : null);
        statement.bindStringOrNull(3, model.getDeviceMac() != null ? model.getDeviceMac() : null);
        statement.bindLong(4, model.getHrYear());
        statement.bindLong(5, model.getHrMonth());
        statement.bindLong(6, model.getHrDay());
        statement.bindLong(7, model.getHrHour());
        statement.bindLong(8, model.getHrMin());
        statement.bindLong(9, model.getHrValue1());
        statement.bindLong(10, model.getHrValue2());
        statement.bindNumberOrNull(11, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, HeartInfo model) {
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `HeartInfo`(`userId`,`deviceMac`,`hrYear`,`hrMonth`,`hrDay`,`hrHour`,`hrMin`,`hrValue1`,`hrValue2`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `HeartInfo`(`id`,`userId`,`deviceMac`,`hrYear`,`hrMonth`,`hrDay`,`hrHour`,`hrMin`,`hrValue1`,`hrValue2`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `HeartInfo` SET `id`=?,`userId`=?,`deviceMac`=?,`hrYear`=?,`hrMonth`=?,`hrDay`=?,`hrHour`=?,`hrMin`=?,`hrValue1`=?,`hrValue2`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `HeartInfo` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The UNIQUE clause covers user, device, year, month, day, hour and minute, but not the
        // two values. A second reading with hrHour 8 and hrMin 30 for the same day, user and
        // device deletes the older row and gets a fresh id. SQLite treats NULLs as distinct here,
        // so rows with a null userId or deviceMac never replace each other.
        return "CREATE TABLE IF NOT EXISTS `HeartInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `deviceMac` TEXT, `hrYear` INTEGER, `hrMonth` INTEGER, `hrDay` INTEGER, `hrHour` INTEGER, `hrMin` INTEGER, `hrValue1` INTEGER, `hrValue2` INTEGER, UNIQUE(`userId`,`deviceMac`,`hrYear`,`hrMonth`,`hrDay`,`hrHour`,`hrMin`) ON CONFLICT REPLACE)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, HeartInfo model) {
        // A NULL or absent id yields null rather than a number, which keeps an unsaved model apart
        // from a stored one. The other columns take the cursor's own defaults.
        model.setId(cursor.getLongOrDefault("id", null));
        model.setUserId(cursor.getStringOrDefault("userId"));
        model.setDeviceMac(cursor.getStringOrDefault("deviceMac"));
        model.setHrYear(cursor.getIntOrDefault("hrYear"));
        model.setHrMonth(cursor.getIntOrDefault("hrMonth"));
        model.setHrDay(cursor.getIntOrDefault("hrDay"));
        model.setHrHour(cursor.getIntOrDefault("hrHour"));
        model.setHrMin(cursor.getIntOrDefault("hrMin"));
        model.setHrValue1(cursor.getIntOrDefault("hrValue1"));
        model.setHrValue2(cursor.getIntOrDefault("hrValue2"));
    }

    @Override
    public final boolean exists(HeartInfo model, DatabaseWrapper wrapper) {
        return ((model.getId() != null && model.getId() > 0) || (model.getId() == null)) && SQLite.selectCountOf()
                .from(HeartInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(HeartInfo model) {
        // Matches on `id` alone, so the unique user, device and minute columns play no part in
        // update, delete or exists.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
