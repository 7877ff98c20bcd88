/*
 * Translates HeartMonthOrWeekInfo objects to and from the SQLite table `HeartMonthOrWeekInfo`
 * through DBFlow's adapter hooks. The table, insert, update and delete SQL are fixed strings, and
 * paired bind methods fill their `?` placeholders by position from the model; loadFromCursor goes
 * the other way. The autoincrement `id` identifies a row for update, delete and existence checks.
 * A unique constraint on user, device, date and hrStart makes a newer row with the same start
 * replace the older one.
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

public final class HeartMonthOrWeekInfo_Table extends ModelAdapter<HeartMonthOrWeekInfo> {


    public static final Property<Long> id = new Property<Long>(HeartMonthOrWeekInfo.class, "id");

    public static final Property<String> userId = new Property<String>(HeartMonthOrWeekInfo.class, "userId");

    public static final Property<String> deviceMac = new Property<String>(HeartMonthOrWeekInfo.class, "deviceMac");

    public static final Property<Integer> hrYear = new Property<Integer>(HeartMonthOrWeekInfo.class, "hrYear");

    public static final Property<Integer> hrMonth = new Property<Integer>(HeartMonthOrWeekInfo.class, "hrMonth");

    public static final Property<Integer> hrDay = new Property<Integer>(HeartMonthOrWeekInfo.class, "hrDay");

    public static final Property<Integer> hrStart = new Property<Integer>(HeartMonthOrWeekInfo.class, "hrStart");

    public static final Property<Integer> hrEnd = new Property<Integer>(HeartMonthOrWeekInfo.class, "hrEnd");

    public static final Property<Integer> hrTime = new Property<Integer>(HeartMonthOrWeekInfo.class, "hrTime");

    /**
     * Lists the columns in the order used by getCompiledStatementQuery. getAllColumnProperties
     * hands out this shared static array itself rather than a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userId, deviceMac, hrYear, hrMonth, hrDay, hrStart, hrEnd, hrTime};

    public HeartMonthOrWeekInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<HeartMonthOrWeekInfo> getModelClass() {
        return HeartMonthOrWeekInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`HeartMonthOrWeekInfo`";
    }

    @Override
    public final HeartMonthOrWeekInfo newInstance() {
        return new HeartMonthOrWeekInfo();
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return (ConflictAction.REPLACE);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Unquoted and backticked spellings both map to one case after quoting. Any column not in
        // this table ends in IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`hrDay`": {
                return hrDay;
            }
            case "`hrEnd`": {
                return hrEnd;
            }
            case "`hrMonth`": {
                return hrMonth;
            }
            case "`userId`": {
                return userId;
            }
            case "`hrStart`": {
                return hrStart;
            }
            case "`id`": {
                return id;
            }
            case "`deviceMac`": {
                return deviceMac;
            }
            case "`hrTime`": {
                return hrTime;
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
    public final void updateAutoIncrement(HeartMonthOrWeekInfo model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(HeartMonthOrWeekInfo model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<HeartMonthOrWeekInfo> createSingleModelSaver() {
        return new AutoIncrementModelSaver<HeartMonthOrWeekInfo>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, HeartMonthOrWeekInfo model) {
        values.put("`userId`", model.getUserId() != null ? model.getUserId() : null);
        values.put("`deviceMac`", model.getDeviceMac() != null ? model.getDeviceMac() : null);
        values.put("`hrYear`", model.getHrYear());
        values.put("`hrMonth`", model.getHrMonth());
        values.put("`hrDay`", model.getHrDay());
        values.put("`hrStart`", model.getHrStart());
        values.put("`hrEnd`", model.getHrEnd());
        values.put("`hrTime`", model.getHrTime());
    }

    @Override
    public final void bindToContentValues(ContentValues values, HeartMonthOrWeekInfo model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, HeartMonthOrWeekInfo model, int start) {
        statement.bindStringOrNull(1 + start, model.getUserId() != null ? model.getUserId() : null);
        statement.bindStringOrNull(2 + start, model.getDeviceMac() != null ? model.getDeviceMac() : null);
        statement.bindLong(3 + start, model.getHrYear());
        statement.bindLong(4 + start, model.getHrMonth());
        statement.bindLong(5 + start, model.getHrDay());
        statement.bindLong(6 + start, model.getHrStart());
        statement.bindLong(7 + start, model.getHrEnd());
        statement.bindLong(8 + start, model.getHrTime());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, HeartMonthOrWeekInfo model) {
        // The id takes position 1. When it is null, SQLite picks the next key for the INTEGER
        // PRIMARY KEY column.
        statement.bindNumberOrNull(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, HeartMonthOrWeekInfo model) {
        statement.bindNumberOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getUserId() != null ? model.getUserId() : null);
        statement.bindStringOrNull(3, model.getDeviceMac() != null ? model.getDeviceMac() : null);
        statement.bindLong(4, model.getHrYear());
        statement.bindLong(5, model.getHrMonth());
        statement.bindLong(6, model.getHrDay());
        statement.bindLong(7, model.getHrStart());
        statement.bindLong(8, model.getHrEnd());
        statement.bindLong(9, model.getHrTime());
        statement.bindNumberOrNull(10, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, HeartMonthOrWeekInfo model) {
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `HeartMonthOrWeekInfo`(`userId`,`deviceMac`,`hrYear`,`hrMonth`,`hrDay`,`hrStart`,`hrEnd`,`hrTime`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `HeartMonthOrWeekInfo`(`id`,`userId`,`deviceMac`,`hrYear`,`hrMonth`,`hrDay`,`hrStart`,`hrEnd`,`hrTime`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `HeartMonthOrWeekInfo` SET `id`=?,`userId`=?,`deviceMac`=?,`hrYear`=?,`hrMonth`=?,`hrDay`=?,`hrStart`=?,`hrEnd`=?,`hrTime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `HeartMonthOrWeekInfo` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Only user, device, year, month, day and hrStart are unique together. Two rows for the
        // same day with hrStart 10 but different hrEnd or hrTime cannot coexist: the later insert
        // deletes the earlier row and takes a new id. Because SQLite UNIQUE treats NULLs as
        // distinct, rows with a null userId or deviceMac are never replaced this way.
        return "CREATE TABLE IF NOT EXISTS `HeartMonthOrWeekInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `deviceMac` TEXT, `hrYear` INTEGER, `hrMonth` INTEGER, `hrDay` INTEGER, `hrStart` INTEGER, `hrEnd` INTEGER, `hrTime` INTEGER, UNIQUE(`userId`,`deviceMac`,`hrYear`,`hrMonth`,`hrDay`,`hrStart`) ON CONFLICT REPLACE)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, HeartMonthOrWeekInfo model) {
        // The explicit null default keeps a missing or NULL id as null, so the model still reads
        // as unsaved. The remaining columns use the cursor's standard defaults.
        model.setId(cursor.getLongOrDefault("id", null));
        model.setUserId(cursor.getStringOrDefault("userId"));
        model.setDeviceMac(cursor.getStringOrDefault("deviceMac"));
        model.setHrYear(cursor.getIntOrDefault("hrYear"));
        model.setHrMonth(cursor.getIntOrDefault("hrMonth"));
        model.setHrDay(cursor.getIntOrDefault("hrDay"));
        model.setHrStart(cursor.getIntOrDefault("hrStart"));
        model.setHrEnd(cursor.getIntOrDefault("hrEnd"));
        model.setHrTime(cursor.getIntOrDefault("hrTime"));
    }

    @Override
    public final boolean exists(HeartMonthOrWeekInfo model, DatabaseWrapper wrapper) {
        return ((model.getId() != null && model.getId() > 0) || (model.getId() == null)) && SQLite.selectCountOf()
                .from(HeartMonthOrWeekInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(HeartMonthOrWeekInfo model) {
        // The condition is `id` equality only, independent of the unique columns used for
        // replacement.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
