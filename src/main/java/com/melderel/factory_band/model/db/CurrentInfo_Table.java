/*
 * Maps CurrentInfo objects to and from the SQLite table `CurrentInfo` for DBFlow, which calls
 * these methods when a model is saved, updated, deleted, loaded or checked for existence. The
 * static Property fields name the ten columns for query building, and the SQL strings fix each
 * statement's placeholder order, which the bind methods must follow. Inserts leave out `id` so
 * SQLite assigns it, and updateAutoIncrement then writes it back to the model. Updates, deletes
 * and existence checks locate the row by that `id` alone. The table keeps one row per userId,
 * deviceMac, date and type, replacing any older row on a clash.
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

public final class CurrentInfo_Table extends ModelAdapter<CurrentInfo> {
  public static final Property<Long> id = new Property<Long>(CurrentInfo.class, "id");

  public static final Property<String> userId = new Property<String>(CurrentInfo.class, "userId");

  public static final Property<String> deviceMac = new Property<String>(CurrentInfo.class, "deviceMac");

  public static final Property<String> date = new Property<String>(CurrentInfo.class, "date");

  public static final Property<Integer> type = new Property<Integer>(CurrentInfo.class, "type");

  public static final Property<Float> value1 = new Property<Float>(CurrentInfo.class, "value1");

  public static final Property<Float> value2 = new Property<Float>(CurrentInfo.class, "value2");

  public static final Property<Float> value3 = new Property<Float>(CurrentInfo.class, "value3");

  public static final Property<String> json = new Property<String>(CurrentInfo.class, "json");

  public static final Property<Long> createDate = new Property<Long>(CurrentInfo.class, "createDate");

  /**
   * Same column order as getCompiledStatementQuery and getCreationQuery; getAllColumnProperties
   * hands out this shared array itself.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userId, deviceMac, date, type, value1, value2, value3, json, createDate};

  public CurrentInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CurrentInfo> getModelClass() {
    return CurrentInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`CurrentInfo`";
  }

  @Override
  public final CurrentInfo newInstance() {
    return new CurrentInfo();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE matches the "UPDATE OR REPLACE" in getUpdateStatementQuery, so an update that
    // clashes with another row's unique key removes that row instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass either "id" or "`id`" and reach the same case; any name
    // outside the ten columns ends in the exception below.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`deviceMac`": {
        return deviceMac;
      }
      case "`date`": {
        return date;
      }
      case "`type`": {
        return type;
      }
      case "`value1`": {
        return value1;
      }
      case "`value2`": {
        return value2;
      }
      case "`value3`": {
        return value3;
      }
      case "`json`": {
        return json;
      }
      case "`createDate`": {
        return createDate;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(CurrentInfo model, Number id) {
    // Receives the rowid SQLite assigned on insert, so the in-memory model matches its stored row
    // and later updates and deletes can find it by id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(CurrentInfo model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<CurrentInfo> createSingleModelSaver(){
    // The auto-increment saver inserts without `id` and feeds the new key back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<CurrentInfo>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, CurrentInfo model) {
    // `id` is left out so SQLite assigns it; bindToContentValues puts it in first when the full
    // row is needed.
    contentValues.put("`userId`", model.getUserId());
    contentValues.put("`deviceMac`", model.getDeviceMac());
    contentValues.put("`date`", model.getDate());
    contentValues.put("`type`", model.getType());
    contentValues.put("`value1`", model.getValue1());
    contentValues.put("`value2`", model.getValue2());
    contentValues.put("`value3`", model.getValue3());
    contentValues.put("`json`", model.getJson());
    contentValues.put("`createDate`", model.getCreateDate());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CurrentInfo model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CurrentInfo model,
      int start) {
    // With start 0 these fill the nine placeholders of getInsertStatementQuery; with start 1, as
    // bindToStatement passes, userId lands at 2 and createDate at 10, after `id` in
    // getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getUserId());
    statement.bindStringOrNull(2 + start, model.getDeviceMac());
    statement.bindStringOrNull(3 + start, model.getDate());
    statement.bindLong(4 + start, model.getType());
    statement.bindDouble(5 + start, model.getValue1());
    statement.bindDouble(6 + start, model.getValue2());
    statement.bindDouble(7 + start, model.getValue3());
    statement.bindStringOrNull(8 + start, model.getJson());
    statement.bindLong(9 + start, model.getCreateDate());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CurrentInfo model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CurrentInfo model) {
    // Indexes 1 to 10 fill the SET list and 11 fills WHERE `id`=?, so the same id is bound twice
    // and the row keeps its key.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUserId());
    statement.bindStringOrNull(3, model.getDeviceMac());
    statement.bindStringOrNull(4, model.getDate());
    statement.bindLong(5, model.getType());
    statement.bindDouble(6, model.getValue1());
    statement.bindDouble(7, model.getValue2());
    statement.bindDouble(8, model.getValue3());
    statement.bindStringOrNull(9, model.getJson());
    statement.bindLong(10, model.getCreateDate());
    statement.bindNumberOrNull(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CurrentInfo model) {
    // Fills the single placeholder of getDeleteStatementQuery, so rows are deleted by `id` alone.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CurrentInfo`(`userId`,`deviceMac`,`date`,`type`,`value1`,`value2`,`value3`,`json`,`createDate`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CurrentInfo`(`id`,`userId`,`deviceMac`,`date`,`type`,`value1`,`value2`,`value3`,`json`,`createDate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `CurrentInfo` SET `id`=?,`userId`=?,`deviceMac`=?,`date`=?,`type`=?,`value1`=?,`value2`=?,`value3`=?,`json`=?,`createDate`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CurrentInfo` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The UNIQUE clause with ON CONFLICT REPLACE means saving a record with the same userId,
    // deviceMac, date and type as a stored one deletes the earlier row and inserts the new one,
    // which then gets a new `id`.
    return "CREATE TABLE IF NOT EXISTS `CurrentInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `deviceMac` TEXT, `date` TEXT, `type` INTEGER, `value1` REAL, `value2` REAL, `value3` REAL, `json` TEXT, `createDate` INTEGER, UNIQUE(`userId`,`deviceMac`,`date`,`type`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CurrentInfo model) {
    // Passing null as the default keeps id null when the column is null, while the other columns
    // fall back to FlowCursor's own defaults.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setDeviceMac(cursor.getStringOrDefault("deviceMac"));
    model.setDate(cursor.getStringOrDefault("date"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setValue1(cursor.getFloatOrDefault("value1"));
    model.setValue2(cursor.getFloatOrDefault("value2"));
    model.setValue3(cursor.getFloatOrDefault("value3"));
    model.setJson(cursor.getStringOrDefault("json"));
    model.setCreateDate(cursor.getLongOrDefault("createDate"));
  }

  @Override
  public final boolean exists(CurrentInfo model, DatabaseWrapper wrapper) {
    // A non-null id of zero or less returns false without querying; a null or positive id runs a
    // count of rows matching getPrimaryConditionClause. Example: id 0 gives false, and id 7 gives
    // true only if a row with `id` 7 is stored.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
    .from(CurrentInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CurrentInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only `id` identifies a row here, not the four-column unique key from getCreationQuery.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
