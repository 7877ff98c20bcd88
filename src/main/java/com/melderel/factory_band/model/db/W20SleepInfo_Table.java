/*
 * Maps W20SleepInfo objects to and from the SQLite table of the same name for DBFlow. Each column
 * is a typed Property. The bind methods copy model getters into ContentValues or prepared
 * statements, following the column order of the matching SQL strings, and loadFromCursor copies a
 * row back through the setters. The id column is an SQLite autoincrement key that the
 * autoincrement saver writes back through updateAutoIncrement. Rows are unique on userId,
 * deviceMac, date and index, and both that constraint and updates use REPLACE, so saving a record
 * with the same four values overwrites the earlier row.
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

public final class W20SleepInfo_Table extends ModelAdapter<W20SleepInfo> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(W20SleepInfo.class, "id");

  public static final Property<String> userId = new Property<String>(W20SleepInfo.class, "userId");

  public static final Property<String> deviceMac = new Property<String>(W20SleepInfo.class, "deviceMac");

  public static final Property<String> date = new Property<String>(W20SleepInfo.class, "date");

  public static final Property<Integer> index = new Property<Integer>(W20SleepInfo.class, "index");

  public static final Property<Integer> sleepStatus = new Property<Integer>(W20SleepInfo.class, "sleepStatus");

  public static final Property<Integer> timeStart = new Property<Integer>(W20SleepInfo.class, "timeStart");

  public static final Property<Integer> timeEnd = new Property<Integer>(W20SleepInfo.class, "timeEnd");

  /**
   * The order here is the table's column order, the same order used by getCompiledStatementQuery
   * and bindToStatement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userId,deviceMac,date,index,sleepStatus,timeStart,timeEnd};

  public W20SleepInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<W20SleepInfo> getModelClass() {
    return W20SleepInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`W20SleepInfo`";
  }

  @Override
  public final W20SleepInfo newInstance() {
    return new W20SleepInfo();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE means an update whose new values collide with another row's unique key removes that
    // other row instead of failing; it matches the UPDATE OR REPLACE text of
    // getUpdateStatementQuery.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "index" and "`index`" match; any other name, including a column of
    // another table, falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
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
      case "`date`": {
        return date;
      }
      case "`index`": {
        return index;
      }
      case "`sleepStatus`": {
        return sleepStatus;
      }
      case "`timeStart`": {
        return timeStart;
      }
      case "`timeEnd`": {
        return timeEnd;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(W20SleepInfo model, Number id) {
    // The new key arrives as a Number, and longValue turns it into the Long the model stores.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(W20SleepInfo model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<W20SleepInfo> createSingleModelSaver() {
    // New rows get their key from SQLite, and it is copied back into the model through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<W20SleepInfo>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, W20SleepInfo model) {
    // id is left out so SQLite assigns it. Keys are backtick-quoted to match the quoted names in
    // the SQL, which matters for index because it is an SQL keyword.
    values.put("`userId`", model.getUserId());
    values.put("`deviceMac`", model.getDeviceMac());
    values.put("`date`", model.getDate());
    values.put("`index`", model.getIndex());
    values.put("`sleepStatus`", model.getSleepStatus());
    values.put("`timeStart`", model.getTimeStart());
    values.put("`timeEnd`", model.getTimeEnd());
  }

  @Override
  public final void bindToContentValues(ContentValues values, W20SleepInfo model) {
    // Puts id first and then reuses the insert binding, so the values carry all eight columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, W20SleepInfo model,
      int start) {
    // Positions are shifted by start. With start 0 the seven values fill placeholders 1 to 7 of
    // the insert query. With start 1, from bindToStatement, they fill 2 to 8 after id.
    statement.bindStringOrNull(1 + start, model.getUserId());
    statement.bindStringOrNull(2 + start, model.getDeviceMac());
    statement.bindStringOrNull(3 + start, model.getDate());
    statement.bindLong(4 + start, model.getIndex());
    statement.bindLong(5 + start, model.getSleepStatus());
    statement.bindLong(6 + start, model.getTimeStart());
    statement.bindLong(7 + start, model.getTimeEnd());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, W20SleepInfo model) {
    // A null id is bound as NULL, and SQLite then assigns a key to the INTEGER PRIMARY KEY column.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, W20SleepInfo model) {
    // Nine placeholders: 1 to 8 are the SET list in column order, and 9 is the WHERE id. Both take
    // the current id, so the key itself stays the same.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUserId());
    statement.bindStringOrNull(3, model.getDeviceMac());
    statement.bindStringOrNull(4, model.getDate());
    statement.bindLong(5, model.getIndex());
    statement.bindLong(6, model.getSleepStatus());
    statement.bindLong(7, model.getTimeStart());
    statement.bindLong(8, model.getTimeEnd());
    statement.bindNumberOrNull(9, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, W20SleepInfo model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `W20SleepInfo`(`userId`,`deviceMac`,`date`,`index`,`sleepStatus`,`timeStart`,`timeEnd`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `W20SleepInfo`(`id`,`userId`,`deviceMac`,`date`,`index`,`sleepStatus`,`timeStart`,`timeEnd`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `W20SleepInfo` SET `id`=?,`userId`=?,`deviceMac`=?,`date`=?,`index`=?,`sleepStatus`=?,`timeStart`=?,`timeEnd`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `W20SleepInfo` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The UNIQUE clause with ON CONFLICT REPLACE means inserting a second row with the same
    // userId, deviceMac, date and index deletes the old row, old id included, and stores the new
    // one.
    return "CREATE TABLE IF NOT EXISTS `W20SleepInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `deviceMac` TEXT, `date` TEXT, `index` INTEGER, `sleepStatus` INTEGER, `timeStart` INTEGER, `timeEnd` INTEGER, UNIQUE(`userId`,`deviceMac`,`date`,`index`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, W20SleepInfo model) {
    // A null default keeps id null when the column is NULL. The string reads also fall back to
    // null and the int reads to 0.
    model.setId(cursor.getLongOrDefault("id", (Long) null));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setDeviceMac(cursor.getStringOrDefault("deviceMac"));
    model.setDate(cursor.getStringOrDefault("date"));
    model.setIndex(cursor.getIntOrDefault("index"));
    model.setSleepStatus(cursor.getIntOrDefault("sleepStatus"));
    model.setTimeStart(cursor.getIntOrDefault("timeStart"));
    model.setTimeEnd(cursor.getIntOrDefault("timeEnd"));
  }

  @Override
  public final boolean exists(W20SleepInfo model, DatabaseWrapper wrapper) {
    // The id test passes for a null or positive id, so a zero or negative id returns false without
    // querying. Otherwise the count query on the primary-key clause decides.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
    .from(W20SleepInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(W20SleepInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause matches on id alone, so exists and delete ignore the four unique columns.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
