/*
 * Maps BandSportInfo rows to and from the `BandSportInfo` table for DBFlow. Each row holds
 * per-hour step, calorie, distance and time counts, plus riding time and floors, for one userId
 * and deviceMac. The id is an AUTOINCREMENT key. New rows go through getInsertStatementQuery,
 * which leaves id out, and AutoIncrementModelSaver then writes the generated value back through
 * updateAutoIncrement. A second insert form, getCompiledStatementQuery, carries id explicitly and
 * is bound by bindToStatement, which reuses bindToInsertStatement with an offset of one. Update,
 * delete and exists all key on id, which can be null.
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

/**
 * 手环运动数据表
 */
public final class BandSportInfo_Table extends ModelAdapter<BandSportInfo> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(BandSportInfo.class, "id");

  /**
   * 用户标识
   */
  public static final Property<String> userId = new Property<>(BandSportInfo.class, "userId");

  public static final Property<String> deviceMac = new Property<>(BandSportInfo.class, "deviceMac");

  public static final Property<Integer> year = new Property<>(BandSportInfo.class, "year");

  public static final Property<Integer> month = new Property<>(BandSportInfo.class, "month");

  public static final Property<Integer> day = new Property<>(BandSportInfo.class, "day");

  public static final Property<Integer> hour = new Property<>(BandSportInfo.class, "hour");

  /**
   * 步数
   */
  public static final Property<Integer> walkStep = new Property<>(BandSportInfo.class, "walkStep");

  /**
   * 消耗的卡路里
   */
  public static final Property<Integer> walkCal = new Property<>(BandSportInfo.class, "walkCal");

  /**
   * 运动的距离
   */
  public static final Property<Integer> walkDistance = new Property<>(BandSportInfo.class, "walkDistance");

  /**
   * 运动的时间
   */
  public static final Property<Integer> walkTime = new Property<>(BandSportInfo.class, "walkTime");

  /**
   * 步数
   */
  public static final Property<Integer> runStep = new Property<>(BandSportInfo.class, "runStep");

  /**
   * 消耗的卡路里
   */
  public static final Property<Integer> runCal = new Property<>(BandSportInfo.class, "runCal");

  /**
   * 运动的距离
   */
  public static final Property<Integer> runDistance = new Property<>(BandSportInfo.class, "runDistance");

  /**
   * 运动的时间
   */
  public static final Property<Integer> runTime = new Property<>(BandSportInfo.class, "runTime");

  public static final Property<Integer> ridingTime = new Property<>(BandSportInfo.class, "ridingTime");

  public static final Property<Integer> climbFloor = new Property<>(BandSportInfo.class, "climbFloor");

  /**
   * The order matches the 17 columns of getCompiledStatementQuery, with id first.
   * getAllColumnProperties hands out this same shared array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userId,deviceMac,year,month,day,hour,walkStep,walkCal,walkDistance,walkTime,runStep,runCal,runDistance,runTime,ridingTime,climbFloor};

  public BandSportInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BandSportInfo> getModelClass() {
    return BandSportInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`BandSportInfo`";
  }

  @Override
  public final BandSportInfo newInstance() {
    return new BandSportInfo();
  }

  /**
   * REPLACE corresponds to the UPDATE OR REPLACE in getUpdateStatementQuery, so a clashing row is
   * removed rather than the update failing.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // The name is quoted before the switch, so quoted and unquoted forms both match. Any name not
    // listed throws IllegalArgumentException.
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
      case "`year`": {
        return year;
      }
      case "`month`": {
        return month;
      }
      case "`day`": {
        return day;
      }
      case "`hour`": {
        return hour;
      }
      case "`walkStep`": {
        return walkStep;
      }
      case "`walkCal`": {
        return walkCal;
      }
      case "`walkDistance`": {
        return walkDistance;
      }
      case "`walkTime`": {
        return walkTime;
      }
      case "`runStep`": {
        return runStep;
      }
      case "`runCal`": {
        return runCal;
      }
      case "`runDistance`": {
        return runDistance;
      }
      case "`runTime`": {
        return runTime;
      }
      case "`ridingTime`": {
        return ridingTime;
      }
      case "`climbFloor`": {
        return climbFloor;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(BandSportInfo model, Number id) {
    // Receives the new row id after an insert. longValue() converts whatever Number type the saver
    // passes into the model's Long id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(BandSportInfo model) {
    // Returns the id exactly as held by the model, which may be null, for example after
    // loadFromCursor reads a NULL id.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the backticked names in the bind methods and SQL strings.
    return "id";
  }

  @Override
  public final ModelSaver<BandSportInfo> createSingleModelSaver() {
    // With this saver, inserts use the id-less statement and the generated key is copied back
    // through updateAutoIncrement. That is why bindToInsertValues and bindToInsertStatement both
    // skip id.
    return new AutoIncrementModelSaver<BandSportInfo>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, BandSportInfo model) {

    // id is left out so SQLite assigns it. bindToContentValues adds id in front when a full row is
    // needed.
    contentValues.put("`userId`", model.getUserId());
    contentValues.put("`deviceMac`", model.getDeviceMac());
    contentValues.put("`year`", model.getYear());
    contentValues.put("`month`", model.getMonth());
    contentValues.put("`day`", model.getDay());
    contentValues.put("`hour`", model.getHour());
    contentValues.put("`walkStep`", model.getWalkStep());
    contentValues.put("`walkCal`", model.getWalkCal());
    contentValues.put("`walkDistance`", model.getWalkDistance());
    contentValues.put("`walkTime`", model.getWalkTime());
    contentValues.put("`runStep`", model.getRunStep());
    contentValues.put("`runCal`", model.getRunCal());
    contentValues.put("`runDistance`", model.getRunDistance());
    contentValues.put("`runTime`", model.getRunTime());
    contentValues.put("`ridingTime`", model.getRidingTime());
    contentValues.put("`climbFloor`", model.getClimbFloor());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, BandSportInfo model) {
    // The id goes in before the shared columns. A null id is stored in the map as a null value
    // rather than being skipped.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, BandSportInfo model,
      int start) {
    // Binds 16 values at start+1 to start+16, with no id. With start 0 they fill the 16
    // placeholders of getInsertStatementQuery. With start 1, as bindToStatement passes it, userId
    // lands at 2 and climbFloor at 1+16 = 17, after id at 1.
    databaseStatement.bindStringOrNull(start + 1, model.getUserId());
    databaseStatement.bindStringOrNull(start + 2, model.getDeviceMac());
    databaseStatement.bindLong(start + 3, model.getYear());
    databaseStatement.bindLong(start + 4, model.getMonth());
    databaseStatement.bindLong(start + 5, model.getDay());
    databaseStatement.bindLong(start + 6, model.getHour());
    databaseStatement.bindLong(start + 7, model.getWalkStep());
    databaseStatement.bindLong(start + 8, model.getWalkCal());
    databaseStatement.bindLong(start + 9, model.getWalkDistance());
    databaseStatement.bindLong(start + 10, model.getWalkTime());
    databaseStatement.bindLong(start + 11, model.getRunStep());
    databaseStatement.bindLong(start + 12, model.getRunCal());
    databaseStatement.bindLong(start + 13, model.getRunDistance());
    databaseStatement.bindLong(start + 14, model.getRunTime());
    databaseStatement.bindLong(start + 15, model.getRidingTime());
    databaseStatement.bindLong(start + 16, model.getClimbFloor());
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, BandSportInfo model) {

    // bindNumberOrNull binds NULL for a model with no id yet. SQLite then picks a new key for the
    // INTEGER PRIMARY KEY column.
    databaseStatement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, BandSportInfo model) {
    // Eighteen parameters: id at 1, the 16 data columns at 2 to 17, then id again at 18 for the
    // WHERE clause.
    databaseStatement.bindNumberOrNull(1, model.getId());
    databaseStatement.bindStringOrNull(2, model.getUserId());
    databaseStatement.bindStringOrNull(3, model.getDeviceMac());
    databaseStatement.bindLong(4, model.getYear());
    databaseStatement.bindLong(5, model.getMonth());
    databaseStatement.bindLong(6, model.getDay());
    databaseStatement.bindLong(7, model.getHour());
    databaseStatement.bindLong(8, model.getWalkStep());
    databaseStatement.bindLong(9, model.getWalkCal());
    databaseStatement.bindLong(10, model.getWalkDistance());
    databaseStatement.bindLong(11, model.getWalkTime());
    databaseStatement.bindLong(12, model.getRunStep());
    databaseStatement.bindLong(13, model.getRunCal());
    databaseStatement.bindLong(14, model.getRunDistance());
    databaseStatement.bindLong(15, model.getRunTime());
    databaseStatement.bindLong(16, model.getRidingTime());
    databaseStatement.bindLong(17, model.getClimbFloor());
    databaseStatement.bindNumberOrNull(18, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, BandSportInfo model) {
    // Fills the single placeholder of getDeleteStatementQuery. A null id binds NULL here.
    databaseStatement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has 16 placeholders and omits id. It pairs with bindToInsertStatement called with start 0.
    return "INSERT INTO `BandSportInfo`(`userId`,`deviceMac`,`year`,`month`,`day`,`hour`,`walkStep`,`walkCal`,`walkDistance`,`walkTime`,`runStep`,`runCal`,`runDistance`,`runTime`,`ridingTime`,`climbFloor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has 17 placeholders with id first. It pairs with bindToStatement, which binds id at 1 and
    // the rest at 2 to 17.
    return "INSERT INTO `BandSportInfo`(`id`,`userId`,`deviceMac`,`year`,`month`,`day`,`hour`,`walkStep`,`walkCal`,`walkDistance`,`walkTime`,`runStep`,`runCal`,`runDistance`,`runTime`,`ridingTime`,`climbFloor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `BandSportInfo` SET `id`=?,`userId`=?,`deviceMac`=?,`year`=?,`month`=?,`day`=?,`hour`=?,`walkStep`=?,`walkCal`=?,`walkDistance`=?,`walkTime`=?,`runStep`=?,`runCal`=?,`runDistance`=?,`runTime`=?,`ridingTime`=?,`climbFloor`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BandSportInfo` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Because the UNIQUE group uses ON CONFLICT REPLACE, saving a second record for the same
    // userId, deviceMac, year, month, day and hour deletes the earlier row and inserts the new one
    // under a newly generated id. The replaced row's id is not kept.
    return "CREATE TABLE IF NOT EXISTS `BandSportInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `deviceMac` TEXT, `year` INTEGER, `month` INTEGER, `day` INTEGER, `hour` INTEGER, `walkStep` INTEGER, `walkCal` INTEGER, `walkDistance` INTEGER, `walkTime` INTEGER, `runStep` INTEGER, `runCal` INTEGER, `runDistance` INTEGER, `runTime` INTEGER, `ridingTime` INTEGER, `climbFloor` INTEGER, UNIQUE(`userId`,`deviceMac`,`year`,`month`,`day`,`hour`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, BandSportInfo model) {
    // The explicit null default keeps id null, not a number, when the column is absent or NULL.
    // This matches the nullable id the bind methods handle.
    model.setId(flowCursor.getLongOrDefault("id", null));
    model.setUserId(flowCursor.getStringOrDefault("userId"));
    model.setDeviceMac(flowCursor.getStringOrDefault("deviceMac"));
    // The int columns use getIntOrDefault without a default argument, so a missing or NULL value
    // takes the cursor's int default rather than null.
    model.setYear(flowCursor.getIntOrDefault("year"));
    model.setMonth(flowCursor.getIntOrDefault("month"));
    model.setDay(flowCursor.getIntOrDefault("day"));
    model.setHour(flowCursor.getIntOrDefault("hour"));
    model.setWalkStep(flowCursor.getIntOrDefault("walkStep"));
    model.setWalkCal(flowCursor.getIntOrDefault("walkCal"));
    model.setWalkDistance(flowCursor.getIntOrDefault("walkDistance"));
    model.setWalkTime(flowCursor.getIntOrDefault("walkTime"));
    model.setRunStep(flowCursor.getIntOrDefault("runStep"));
    model.setRunCal(flowCursor.getIntOrDefault("runCal"));
    model.setRunDistance(flowCursor.getIntOrDefault("runDistance"));
    model.setRunTime(flowCursor.getIntOrDefault("runTime"));
    model.setRidingTime(flowCursor.getIntOrDefault("ridingTime"));
    model.setClimbFloor(flowCursor.getIntOrDefault("climbFloor"));
  }

  @Override
  public final boolean exists(BandSportInfo model, DatabaseWrapper databaseWrapper) {
    // Returns false without querying only when id is set and not positive: id 0 or -1 gives false
    // at once. Both id 5 and a null id go on to the count query built from
    // getPrimaryConditionClause.
    return ((model.getId() != null && model.getId() > 0)
    || model.getId() == null)
    && SQLite.selectCountOf()
    .from(BandSportInfo.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BandSportInfo model) {
    // The clause uses id alone. A record matching a stored row's user, device and hour but
    // carrying another id is not found by exists.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
