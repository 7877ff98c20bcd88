/*
 * Maps RecordIndex objects to the SQLite table RecordIndex for DBFlow. The static Property fields
 * name each column for query building, and the overridden adapter methods pair each SQL text with
 * a binder that fills its placeholders in the same order. Rows are keyed by an autoincrement id,
 * while a unique (userId, deviceMac, date) constraint with ON CONFLICT REPLACE keeps at most one
 * row per triple. Numeric columns are bound with bindNumberOrNull and read with a null fallback,
 * so a missing value stays NULL on the way in and comes back as null on the way out.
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

public final class RecordIndex_Table extends ModelAdapter<RecordIndex> {
  public static final Property<Long> id = new Property<Long>(RecordIndex.class, "id");

  public static final Property<String> userId = new Property<String>(RecordIndex.class, "userId");

  public static final Property<String> deviceMac = new Property<String>(RecordIndex.class, "deviceMac");

  public static final Property<String> date = new Property<String>(RecordIndex.class, "date");

  public static final Property<Integer> walk = new Property<Integer>(RecordIndex.class, "walk");

  public static final Property<Integer> run = new Property<Integer>(RecordIndex.class, "run");

  public static final Property<Integer> sleep = new Property<Integer>(RecordIndex.class, "sleep");

  public static final Property<Integer> heart = new Property<Integer>(RecordIndex.class, "heart");

  public static final Property<Integer> tws = new Property<Integer>(RecordIndex.class, "tws");

  /**
   * The order is id first, then the same order as the column lists of getCompiledStatementQuery
   * and getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userId, deviceMac, date, walk, run, sleep, heart, tws};

  public RecordIndex_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecordIndex> getModelClass() {
    return RecordIndex.class;
  }

  @Override
  public final String getTableName() {
    return "`RecordIndex`";
  }

  @Override
  public final RecordIndex newInstance() {
    return new RecordIndex();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE agrees with the UPDATE OR REPLACE text returned by getUpdateStatementQuery.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // Normalises the name to backticked form, so both "walk" and "`walk`" resolve to the walk
    // property; any other name, including another table's column, reaches the default branch and
    // throws.
    final String nameOrDefault = QueryBuilder.quoteIfNeeded(name);
    switch (nameOrDefault) {
      case "`id`":
        return id;
      case "`userId`":
        return userId;
      case "`deviceMac`":
        return deviceMac;
      case "`date`":
        return date;
      case "`walk`":
        return walk;
      case "`run`":
        return run;
      case "`sleep`":
        return sleep;
      case "`heart`":
        return heart;
      case "`tws`":
        return tws;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(RecordIndex model, Number id) {
    // Copies the id that SQLite generated back into the model after an insert; longValue is called
    // directly, so the passed Number must not be null.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(RecordIndex model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<RecordIndex> createSingleModelSaver() {
    // The auto-increment saver reads and writes the id through getAutoIncrementingId and
    // updateAutoIncrement, which both use the id field.
    return new AutoIncrementModelSaver<RecordIndex>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecordIndex model) {
    // id is left out here so that an insert lets AUTOINCREMENT choose it; bindToContentValues adds
    // id on top of these eight values.
    values.put("`userId`", model.getUserId());
    values.put("`deviceMac`", model.getDeviceMac());
    values.put("`date`", model.getDate());
    values.put("`walk`", model.getWalk());
    values.put("`run`", model.getRun());
    values.put("`sleep`", model.getSleep());
    values.put("`heart`", model.getHeart());
    values.put("`tws`", model.getTws());
  }

  @Override
  public final void bindToContentValues(ContentValues values, RecordIndex model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecordIndex model, int start) {
    // Placeholders are offset by start: with start 0 these fill slots 1 to 8 of
    // getInsertStatementQuery, and with start 1 they fill slots 2 to 9 of
    // getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getUserId());
    statement.bindStringOrNull(2 + start, model.getDeviceMac());
    statement.bindStringOrNull(3 + start, model.getDate());
    statement.bindNumberOrNull(4 + start, model.getWalk());
    statement.bindNumberOrNull(5 + start, model.getRun());
    statement.bindNumberOrNull(6 + start, model.getSleep());
    statement.bindNumberOrNull(7 + start, model.getHeart());
    statement.bindNumberOrNull(8 + start, model.getTws());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RecordIndex model) {
    // id takes placeholder 1, which is why the remaining columns are bound with an offset of 1.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RecordIndex model) {
    // Ten placeholders in total. Slots 1 to 9 follow the SET list, and slot 10 repeats the current
    // id for the WHERE clause, so this order must stay in step with getUpdateStatementQuery.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUserId());
    statement.bindStringOrNull(3, model.getDeviceMac());
    statement.bindStringOrNull(4, model.getDate());
    statement.bindNumberOrNull(5, model.getWalk());
    statement.bindNumberOrNull(6, model.getRun());
    statement.bindNumberOrNull(7, model.getSleep());
    statement.bindNumberOrNull(8, model.getHeart());
    statement.bindNumberOrNull(9, model.getTws());
    statement.bindNumberOrNull(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RecordIndex model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `RecordIndex`(`userId`,`deviceMac`,`date`,`walk`,`run`,`sleep`,`heart`,`tws`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RecordIndex`(`id`,`userId`,`deviceMac`,`date`,`walk`,`run`,`sleep`,`heart`,`tws`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE means an update that clashes with another row's (userId, deviceMac, date) removes
    // that other row instead of failing.
    return "UPDATE OR REPLACE `RecordIndex` SET `id`=?,`userId`=?,`deviceMac`=?,`date`=?,`walk`=?,`run`=?,`sleep`=?,`heart`=?,`tws`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RecordIndex` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Because of ON CONFLICT REPLACE on the triple, a second insert for the same userId, deviceMac
    // and date deletes the old row and stores the new one under a fresh id.
    return "CREATE TABLE IF NOT EXISTS `RecordIndex`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `deviceMac` TEXT, `date` TEXT, `walk` INTEGER, `run` INTEGER, `sleep` INTEGER, `heart` INTEGER, `tws` INTEGER, UNIQUE(`userId`,`deviceMac`,`date`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RecordIndex model) {
    // Each column is read by name with a null fallback, so NULL columns come back as null rather
    // than 0.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setDeviceMac(cursor.getStringOrDefault("deviceMac"));
    model.setDate(cursor.getStringOrDefault("date"));
    model.setWalk(cursor.getIntOrDefault("walk", null));
    model.setRun(cursor.getIntOrDefault("run", null));
    model.setSleep(cursor.getIntOrDefault("sleep", null));
    model.setHeart(cursor.getIntOrDefault("heart", null));
    model.setTws(cursor.getIntOrDefault("tws", null));
  }

  @Override
  public final boolean exists(RecordIndex model, DatabaseWrapper wrapper) {
    // A non-null id of 0 or below returns false without touching the database; otherwise the
    // method runs a count query with the id clause from getPrimaryConditionClause and reports
    // whether any row matched.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf().from(RecordIndex.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RecordIndex model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are matched by id alone, not by the unique triple.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
