/*
 * Maps AlarmInfo objects to and from the `AlarmInfo` SQLite table for DBFlow's ModelAdapter. The
 * static Property columns serve queries and getProperty lookups. The bind methods copy the model's
 * getters into statements or ContentValues in one fixed column order, and loadFromCursor does the
 * reverse when rows are read. Update, delete and exists identify a row by id alone, while the
 * table also keeps one row per user, device, alarm id, type and group. The id is written as an
 * ordinary column, so it comes from the model; nothing here generates it.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class AlarmInfo_Table extends ModelAdapter<AlarmInfo> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(AlarmInfo.class, "id");

  public static final Property<String> userId = new Property<>(AlarmInfo.class, "userId");

  public static final Property<String> deviceMac = new Property<>(AlarmInfo.class, "deviceMac");

  /**
   * 闹钟标识
   */
  public static final Property<Integer> alarmId = new Property<>(AlarmInfo.class, "alarmId");

  /**
   * 闹钟类型
   */
  public static final Property<Integer> alarmType = new Property<>(AlarmInfo.class, "alarmType");

  /**
   * 所在组Id
   */
  public static final Property<Integer> alarmGroupId = new Property<>(AlarmInfo.class, "alarmGroupId");

  public static final Property<Integer> alarmHour = new Property<>(AlarmInfo.class, "alarmHour");

  public static final Property<Integer> alarmMin = new Property<>(AlarmInfo.class, "alarmMin");

  public static final Property<Integer> alarmCycle = new Property<>(AlarmInfo.class, "alarmCycle");

  /**
   * The order matches the column lists in getCompiledStatementQuery and getCreationQuery.
   * getAllColumnProperties returns this same array object, so a change made through it is seen by
   * every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userId,deviceMac,alarmId,alarmType,alarmGroupId,alarmHour,alarmMin,alarmCycle};

  public AlarmInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AlarmInfo> getModelClass() {
    return AlarmInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`AlarmInfo`";
  }

  @Override
  public final AlarmInfo newInstance() {
    return new AlarmInfo();
  }

  /**
   * REPLACE agrees with the UPDATE OR REPLACE in getUpdateStatementQuery: an update that would
   * clash with the unique or key constraint removes the clashing row instead of failing.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // The name is backtick-quoted first, so both alarmId and `alarmId` reach the same case. An
    // unknown name falls to the default branch and throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`deviceMac`": {
        return deviceMac;
      }
      case "`alarmId`": {
        return alarmId;
      }
      case "`alarmType`": {
        return alarmType;
      }
      case "`alarmGroupId`": {
        return alarmGroupId;
      }
      case "`alarmHour`": {
        return alarmHour;
      }
      case "`alarmMin`": {
        return alarmMin;
      }
      case "`alarmCycle`": {
        return alarmCycle;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, AlarmInfo model) {
    // These are the same nine columns as the compiled insert, including id, so the stored row
    // keeps the id set on the model.
    contentValues.put("`id`", model.getId());
    contentValues.put("`userId`", model.getUserId());
    contentValues.put("`deviceMac`", model.getDeviceMac());
    contentValues.put("`alarmId`", model.getAlarmId());
    contentValues.put("`alarmType`", model.getAlarmType());
    contentValues.put("`alarmGroupId`", model.getAlarmGroupId());
    contentValues.put("`alarmHour`", model.getAlarmHour());
    contentValues.put("`alarmMin`", model.getAlarmMin());
    contentValues.put("`alarmCycle`", model.getAlarmCycle());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, AlarmInfo model,
      int start) {
    // Parameters are 1-based and shifted by start. With start 0 they fill placeholders 1 to 9 of
    // getCompiledStatementQuery in its column order, so the two lists must change together.
    databaseStatement.bindLong(start + 1, model.getId());
    databaseStatement.bindStringOrNull(start + 2, model.getUserId());
    databaseStatement.bindStringOrNull(start + 3, model.getDeviceMac());
    databaseStatement.bindLong(start + 4, model.getAlarmId());
    databaseStatement.bindLong(start + 5, model.getAlarmType());
    databaseStatement.bindLong(start + 6, model.getAlarmGroupId());
    databaseStatement.bindLong(start + 7, model.getAlarmHour());
    databaseStatement.bindLong(start + 8, model.getAlarmMin());
    databaseStatement.bindLong(start + 9, model.getAlarmCycle());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, AlarmInfo model) {
    // Ten parameters: the nine SET values at 1 to 9, then id again at 10 for the WHERE clause. The
    // model's current id therefore both picks the row and is written back into it.
    databaseStatement.bindLong(1, model.getId());
    databaseStatement.bindStringOrNull(2, model.getUserId());
    databaseStatement.bindStringOrNull(3, model.getDeviceMac());
    databaseStatement.bindLong(4, model.getAlarmId());
    databaseStatement.bindLong(5, model.getAlarmType());
    databaseStatement.bindLong(6, model.getAlarmGroupId());
    databaseStatement.bindLong(7, model.getAlarmHour());
    databaseStatement.bindLong(8, model.getAlarmMin());
    databaseStatement.bindLong(9, model.getAlarmCycle());
    databaseStatement.bindLong(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, AlarmInfo model) {
    // Fills the single id placeholder of getDeleteStatementQuery.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AlarmInfo`(`id`,`userId`,`deviceMac`,`alarmId`,`alarmType`,`alarmGroupId`,`alarmHour`,`alarmMin`,`alarmCycle`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `AlarmInfo` SET `id`=?,`userId`=?,`deviceMac`=?,`alarmId`=?,`alarmType`=?,`alarmGroupId`=?,`alarmHour`=?,`alarmMin`=?,`alarmCycle`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AlarmInfo` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Because the UNIQUE group uses ON CONFLICT REPLACE, inserting a second alarm with the same
    // userId, deviceMac, alarmId, alarmType and alarmGroupId deletes the first row, even when the
    // two ids differ. The id key is declared separately, without a conflict clause of its own.
    return "CREATE TABLE IF NOT EXISTS `AlarmInfo`(`id` INTEGER, `userId` TEXT, `deviceMac` TEXT, `alarmId` INTEGER, `alarmType` INTEGER, `alarmGroupId` INTEGER, `alarmHour` INTEGER, `alarmMin` INTEGER, `alarmCycle` INTEGER, UNIQUE(`userId`,`deviceMac`,`alarmId`,`alarmType`,`alarmGroupId`) ON CONFLICT REPLACE, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, AlarmInfo model) {
    // Values are read by column name, so a query need not select the columns in table order. A
    // missing or NULL column falls back to the cursor's default for that type.
    model.setId(flowCursor.getLongOrDefault("id"));
    model.setUserId(flowCursor.getStringOrDefault("userId"));
    model.setDeviceMac(flowCursor.getStringOrDefault("deviceMac"));
    model.setAlarmId(flowCursor.getIntOrDefault("alarmId"));
    model.setAlarmType(flowCursor.getIntOrDefault("alarmType"));
    model.setAlarmGroupId(flowCursor.getIntOrDefault("alarmGroupId"));
    model.setAlarmHour(flowCursor.getIntOrDefault("alarmHour"));
    model.setAlarmMin(flowCursor.getIntOrDefault("alarmMin"));
    model.setAlarmCycle(flowCursor.getIntOrDefault("alarmCycle"));
  }

  @Override
  public final boolean exists(AlarmInfo model, DatabaseWrapper databaseWrapper) {
    // Runs a count query restricted by getPrimaryConditionClause and reports whether it returned
    // any data. It goes to the database on every call.
    return SQLite.selectCountOf()
    .from(AlarmInfo.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AlarmInfo model) {
    // Only id forms the clause, not the unique columns. A model whose user, device and alarm
    // fields match a stored row but whose id differs is therefore treated as a different row here.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
