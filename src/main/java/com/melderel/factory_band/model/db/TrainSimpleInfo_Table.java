/*
 * Maps TrainSimpleInfo objects to the SQLite table TrainSimpleInfo through DBFlow. The static
 * Property fields name the fourteen columns for query building, and the adapter methods pair each
 * SQL text with a binder that fills its placeholders in the same order. Rows are keyed by an
 * autoincrement id, and a unique (userId, deviceMac, uniqueId, type, startTime) constraint with ON
 * CONFLICT REPLACE keeps one row per such tuple. The text columns and id may be NULL. The other
 * numeric columns are bound with bindLong and read back without a null fallback.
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

public final class TrainSimpleInfo_Table extends ModelAdapter<TrainSimpleInfo> {
  public static final Property<Long> id = new Property<Long>(TrainSimpleInfo.class, "id");

  public static final Property<String> userId = new Property<String>(TrainSimpleInfo.class, "userId");

  public static final Property<String> deviceMac = new Property<String>(TrainSimpleInfo.class, "deviceMac");

  public static final Property<String> uniqueId = new Property<String>(TrainSimpleInfo.class, "uniqueId");

  public static final Property<Integer> type = new Property<Integer>(TrainSimpleInfo.class, "type");

  public static final Property<Long> startTime = new Property<Long>(TrainSimpleInfo.class, "startTime");

  public static final Property<Long> endTime = new Property<Long>(TrainSimpleInfo.class, "endTime");

  public static final Property<Integer> totalTime = new Property<Integer>(TrainSimpleInfo.class, "totalTime");

  public static final Property<Integer> totalDis = new Property<Integer>(TrainSimpleInfo.class, "totalDis");

  public static final Property<Integer> totalCal = new Property<Integer>(TrainSimpleInfo.class, "totalCal");

  public static final Property<Integer> maxSpeed = new Property<Integer>(TrainSimpleInfo.class, "maxSpeed");

  public static final Property<Integer> averageSpeed = new Property<Integer>(TrainSimpleInfo.class, "averageSpeed");

  public static final Property<Integer> oxygen = new Property<Integer>(TrainSimpleInfo.class, "oxygen");

  public static final Property<String> thumbnail = new Property<String>(TrainSimpleInfo.class, "thumbnail");

  /**
   * The order is id first, then the same order as the column lists of getCompiledStatementQuery
   * and getCreationQuery; any new column must be added here, in getProperty and in every binder
   * and query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userId, deviceMac, uniqueId, type, startTime, endTime, totalTime, totalDis, totalCal, maxSpeed, averageSpeed, oxygen, thumbnail};

  public TrainSimpleInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TrainSimpleInfo> getModelClass() {
    return TrainSimpleInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`TrainSimpleInfo`";
  }

  @Override
  public final TrainSimpleInfo newInstance() {
    return new TrainSimpleInfo();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE agrees with the UPDATE OR REPLACE text returned by getUpdateStatementQuery.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // Normalises the name to backticked form, so both "oxygen" and "`oxygen`" resolve to the same
    // property; an unknown name, such as a RecordIndex-only column like date, reaches the default
    // branch and throws.
    final String nameOrDefault = QueryBuilder.quoteIfNeeded(name);
    switch (nameOrDefault) {
      case "`id`":
        return id;
      case "`userId`":
        return userId;
      case "`deviceMac`":
        return deviceMac;
      case "`uniqueId`":
        return uniqueId;
      case "`type`":
        return type;
      case "`startTime`":
        return startTime;
      case "`endTime`":
        return endTime;
      case "`totalTime`":
        return totalTime;
      case "`totalDis`":
        return totalDis;
      case "`totalCal`":
        return totalCal;
      case "`maxSpeed`":
        return maxSpeed;
      case "`averageSpeed`":
        return averageSpeed;
      case "`oxygen`":
        return oxygen;
      case "`thumbnail`":
        return thumbnail;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(TrainSimpleInfo model, Number id) {
    // Writes the id that SQLite generated back into the model after an insert; longValue is called
    // directly, so the Number must not be null.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(TrainSimpleInfo model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<TrainSimpleInfo> createSingleModelSaver() {
    // The auto-increment saver reads and writes the id through getAutoIncrementingId and
    // updateAutoIncrement, which both use the id field.
    return new AutoIncrementModelSaver<TrainSimpleInfo>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TrainSimpleInfo model) {
    // id is omitted so that an insert lets AUTOINCREMENT choose it; bindToContentValues puts id
    // first and then reuses these thirteen values.
    values.put("`userId`", model.getUserId());
    values.put("`deviceMac`", model.getDeviceMac());
    values.put("`uniqueId`", model.getUniqueId());
    values.put("`type`", model.getType());
    values.put("`startTime`", model.getStartTime());
    values.put("`endTime`", model.getEndTime());
    values.put("`totalTime`", model.getTotalTime());
    values.put("`totalDis`", model.getTotalDis());
    values.put("`totalCal`", model.getTotalCal());
    values.put("`maxSpeed`", model.getMaxSpeed());
    values.put("`averageSpeed`", model.getAverageSpeed());
    values.put("`oxygen`", model.getOxygen());
    values.put("`thumbnail`", model.getThumbnail());
  }

  @Override
  public final void bindToContentValues(ContentValues values, TrainSimpleInfo model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrainSimpleInfo model,
      int start) {
    // Slots are offset by start: with start 0 these fill slots 1 to 13 of getInsertStatementQuery,
    // and with start 1 thumbnail lands in slot 14 of the fourteen in getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getUserId());
    statement.bindStringOrNull(2 + start, model.getDeviceMac());
    statement.bindStringOrNull(3 + start, model.getUniqueId());
    // The numeric columns go through bindLong, so they are always written as numbers, never as
    // NULL, unlike the text columns around them.
    statement.bindLong(4 + start, model.getType());
    statement.bindLong(5 + start, model.getStartTime());
    statement.bindLong(6 + start, model.getEndTime());
    statement.bindLong(7 + start, model.getTotalTime());
    statement.bindLong(8 + start, model.getTotalDis());
    statement.bindLong(9 + start, model.getTotalCal());
    statement.bindLong(10 + start, model.getMaxSpeed());
    statement.bindLong(11 + start, model.getAverageSpeed());
    statement.bindLong(12 + start, model.getOxygen());
    statement.bindStringOrNull(13 + start, model.getThumbnail());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TrainSimpleInfo model) {
    // id takes slot 1, which is why the other columns are bound with an offset of 1.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TrainSimpleInfo model) {
    // Fifteen slots in total. Slots 1 to 14 follow the SET list in order, and slot 15 repeats the
    // current id for the WHERE clause, so this sequence must match getUpdateStatementQuery
    // exactly.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUserId());
    statement.bindStringOrNull(3, model.getDeviceMac());
    statement.bindStringOrNull(4, model.getUniqueId());
    statement.bindLong(5, model.getType());
    statement.bindLong(6, model.getStartTime());
    statement.bindLong(7, model.getEndTime());
    statement.bindLong(8, model.getTotalTime());
    statement.bindLong(9, model.getTotalDis());
    statement.bindLong(10, model.getTotalCal());
    statement.bindLong(11, model.getMaxSpeed());
    statement.bindLong(12, model.getAverageSpeed());
    statement.bindLong(13, model.getOxygen());
    statement.bindStringOrNull(14, model.getThumbnail());
    statement.bindNumberOrNull(15, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TrainSimpleInfo model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TrainSimpleInfo`(`userId`,`deviceMac`,`uniqueId`,`type`,`startTime`,`endTime`,`totalTime`,`totalDis`,`totalCal`,`maxSpeed`,`averageSpeed`,`oxygen`,`thumbnail`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TrainSimpleInfo`(`id`,`userId`,`deviceMac`,`uniqueId`,`type`,`startTime`,`endTime`,`totalTime`,`totalDis`,`totalCal`,`maxSpeed`,`averageSpeed`,`oxygen`,`thumbnail`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE means an update that collides with another row on the five unique columns removes
    // that row instead of failing.
    return "UPDATE OR REPLACE `TrainSimpleInfo` SET `id`=?,`userId`=?,`deviceMac`=?,`uniqueId`=?,`type`=?,`startTime`=?,`endTime`=?,`totalTime`=?,`totalDis`=?,`totalCal`=?,`maxSpeed`=?,`averageSpeed`=?,`oxygen`=?,`thumbnail`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TrainSimpleInfo` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With ON CONFLICT REPLACE, inserting a second record with the same userId, deviceMac,
    // uniqueId, type and startTime deletes the earlier row and stores the new one under a fresh
    // id.
    return "CREATE TABLE IF NOT EXISTS `TrainSimpleInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `deviceMac` TEXT, `uniqueId` TEXT, `type` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `totalTime` INTEGER, `totalDis` INTEGER, `totalCal` INTEGER, `maxSpeed` INTEGER, `averageSpeed` INTEGER, `oxygen` INTEGER, `thumbnail` TEXT, UNIQUE(`userId`,`deviceMac`,`uniqueId`,`type`,`startTime`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TrainSimpleInfo model) {
    // Only id and the text columns use a nullable read. The numeric columns use the one-argument
    // getters, which fall back to the cursor's default instead of null.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setDeviceMac(cursor.getStringOrDefault("deviceMac"));
    model.setUniqueId(cursor.getStringOrDefault("uniqueId"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setStartTime(cursor.getLongOrDefault("startTime"));
    model.setEndTime(cursor.getLongOrDefault("endTime"));
    model.setTotalTime(cursor.getIntOrDefault("totalTime"));
    model.setTotalDis(cursor.getIntOrDefault("totalDis"));
    model.setTotalCal(cursor.getIntOrDefault("totalCal"));
    model.setMaxSpeed(cursor.getIntOrDefault("maxSpeed"));
    model.setAverageSpeed(cursor.getIntOrDefault("averageSpeed"));
    model.setOxygen(cursor.getIntOrDefault("oxygen"));
    model.setThumbnail(cursor.getStringOrDefault("thumbnail"));
  }

  @Override
  public final boolean exists(TrainSimpleInfo model, DatabaseWrapper wrapper) {
    // A non-null id of 0 or below returns false without querying; otherwise the method counts rows
    // matching the id clause and reports whether any exist.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf().from(TrainSimpleInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TrainSimpleInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Identity for exists, update and delete is the id alone; the five-column unique key is not
    // consulted here.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
