/*
 * Maps `DeviceUserInfo` objects to and from the `DeviceUserInfo` SQLite table through DBFlow's
 * `ModelAdapter` contract. The static `Property` constants name the eighteen columns for typed
 * queries, and `getProperty` resolves a column name back to one of them. Writes go through three
 * parallel paths: `ContentValues`, the prepared insert and the prepared update. Each path lists
 * the columns in the same order as the SQL strings below, so adding, removing or reordering a
 * column means changing all of them together. Reads come back through `loadFromCursor`, and
 * `userId`, the primary key, drives the delete, update and existence checks.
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
 * Holds no per-row state of its own, since every field is static and final, so one instance can
 * read and write every `DeviceUserInfo` row.
 */
public final class DeviceUserInfo_Table extends ModelAdapter<DeviceUserInfo> {
  /**
   * Primary Key
   */
  public static final Property<String> userId = new Property<String>(DeviceUserInfo.class, "userId");

  public static final Property<String> deviceMac = new Property<String>(DeviceUserInfo.class, "deviceMac");

  public static final Property<Integer> sportTarget = new Property<Integer>(DeviceUserInfo.class, "sportTarget");

  public static final Property<Integer> gender = new Property<Integer>(DeviceUserInfo.class, "gender");

  public static final Property<Integer> sportTime = new Property<Integer>(DeviceUserInfo.class, "sportTime");

  public static final Property<Double> weight = new Property<Double>(DeviceUserInfo.class, "weight");

  public static final Property<Double> height = new Property<Double>(DeviceUserInfo.class, "height");

  public static final Property<Integer> sleepStartHour = new Property<Integer>(DeviceUserInfo.class, "sleepStartHour");

  public static final Property<Integer> sleepStartMin = new Property<Integer>(DeviceUserInfo.class, "sleepStartMin");

  public static final Property<Integer> sleepEndHour = new Property<Integer>(DeviceUserInfo.class, "sleepEndHour");

  public static final Property<Integer> sleepEndMin = new Property<Integer>(DeviceUserInfo.class, "sleepEndMin");

  public static final Property<Integer> age = new Property<Integer>(DeviceUserInfo.class, "age");

  public static final Property<String> timeUnit = new Property<String>(DeviceUserInfo.class, "timeUnit");

  public static final Property<String> sportUnit = new Property<String>(DeviceUserInfo.class, "sportUnit");

  public static final Property<Integer> timeSystem = new Property<Integer>(DeviceUserInfo.class, "timeSystem");

  public static final Property<Integer> distanceUnit = new Property<Integer>(DeviceUserInfo.class, "distanceUnit");

  public static final Property<Integer> weightUnit = new Property<Integer>(DeviceUserInfo.class, "weightUnit");

  public static final Property<Integer> temperatureUnit = new Property<Integer>(DeviceUserInfo.class, "temperatureUnit");

  /**
   * Order matches the column lists in the SQL strings and the bind methods.
   * `getAllColumnProperties` returns this same array rather than a copy, so a change a caller
   * makes to it is seen by every later caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId,deviceMac,sportTarget,gender,sportTime,weight,height,sleepStartHour,sleepStartMin,sleepEndHour,sleepEndMin,age,timeUnit,sportUnit,timeSystem,distanceUnit,weightUnit,temperatureUnit};

  public DeviceUserInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DeviceUserInfo> getModelClass() {
    return DeviceUserInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`DeviceUserInfo`";
  }

  @Override
  public final DeviceUserInfo newInstance() {
    return new DeviceUserInfo();
  }

  /**
   * Pairs with the `UPDATE OR REPLACE` statement below. If an update would give a row the same
   * primary key as another row, SQLite removes the other row instead of failing the update.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either `userId` or `` `userId` ``, and both forms reach the
    // same case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userId`": {
        return userId;
      }
      case "`deviceMac`": {
        return deviceMac;
      }
      case "`sportTarget`": {
        return sportTarget;
      }
      case "`gender`": {
        return gender;
      }
      case "`sportTime`": {
        return sportTime;
      }
      case "`weight`": {
        return weight;
      }
      case "`height`": {
        return height;
      }
      case "`sleepStartHour`": {
        return sleepStartHour;
      }
      case "`sleepStartMin`": {
        return sleepStartMin;
      }
      case "`sleepEndHour`": {
        return sleepEndHour;
      }
      case "`sleepEndMin`": {
        return sleepEndMin;
      }
      case "`age`": {
        return age;
      }
      case "`timeUnit`": {
        return timeUnit;
      }
      case "`sportUnit`": {
        return sportUnit;
      }
      case "`timeSystem`": {
        return timeSystem;
      }
      case "`distanceUnit`": {
        return distanceUnit;
      }
      case "`weightUnit`": {
        return weightUnit;
      }
      case "`temperatureUnit`": {
        return temperatureUnit;
      }
      // Any name that is not one of the eighteen columns, such as a column from another table,
      // throws here instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys carry backticks to match the quoted column names used in the SQL strings, and each `put`
   * stores the getter's value under its column.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, DeviceUserInfo model) {
    values.put("`userId`", model.getUserId());
    values.put("`deviceMac`", model.getDeviceMac());
    values.put("`sportTarget`", model.getSportTarget());
    values.put("`gender`", model.getGender());
    values.put("`sportTime`", model.getSportTime());
    values.put("`weight`", model.getWeight());
    values.put("`height`", model.getHeight());
    values.put("`sleepStartHour`", model.getSleepStartHour());
    values.put("`sleepStartMin`", model.getSleepStartMin());
    values.put("`sleepEndHour`", model.getSleepEndHour());
    values.put("`sleepEndMin`", model.getSleepEndMin());
    values.put("`age`", model.getAge());
    values.put("`timeUnit`", model.getTimeUnit());
    values.put("`sportUnit`", model.getSportUnit());
    values.put("`timeSystem`", model.getTimeSystem());
    values.put("`distanceUnit`", model.getDistanceUnit());
    values.put("`weightUnit`", model.getWeightUnit());
    values.put("`temperatureUnit`", model.getTemperatureUnit());
  }

  /**
   * `start` shifts every index so this binding can fill placeholders that come after others in a
   * larger statement. With `start` 0, `userId` goes to placeholder 1 and `temperatureUnit` to 18,
   * which is the column order of `getCompiledStatementQuery`.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DeviceUserInfo model,
      int start) {
    // `bindStringOrNull` binds SQL NULL when the value is null instead of throwing, which is why
    // it is used for the four text columns only.
    statement.bindStringOrNull(1 + start, model.getUserId());
    statement.bindStringOrNull(2 + start, model.getDeviceMac());
    statement.bindLong(3 + start, model.getSportTarget());
    statement.bindLong(4 + start, model.getGender());
    statement.bindLong(5 + start, model.getSportTime());
    statement.bindDouble(6 + start, model.getWeight());
    statement.bindDouble(7 + start, model.getHeight());
    statement.bindLong(8 + start, model.getSleepStartHour());
    statement.bindLong(9 + start, model.getSleepStartMin());
    statement.bindLong(10 + start, model.getSleepEndHour());
    statement.bindLong(11 + start, model.getSleepEndMin());
    statement.bindLong(12 + start, model.getAge());
    statement.bindStringOrNull(13 + start, model.getTimeUnit());
    statement.bindStringOrNull(14 + start, model.getSportUnit());
    statement.bindLong(15 + start, model.getTimeSystem());
    statement.bindLong(16 + start, model.getDistanceUnit());
    statement.bindLong(17 + start, model.getWeightUnit());
    statement.bindLong(18 + start, model.getTemperatureUnit());
  }

  /**
   * Binds the eighteen SET values in the same order as the insert, then binds the key a nineteenth
   * time for the WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DeviceUserInfo model) {
    statement.bindStringOrNull(1, model.getUserId());
    statement.bindStringOrNull(2, model.getDeviceMac());
    statement.bindLong(3, model.getSportTarget());
    statement.bindLong(4, model.getGender());
    statement.bindLong(5, model.getSportTime());
    statement.bindDouble(6, model.getWeight());
    statement.bindDouble(7, model.getHeight());
    statement.bindLong(8, model.getSleepStartHour());
    statement.bindLong(9, model.getSleepStartMin());
    statement.bindLong(10, model.getSleepEndHour());
    statement.bindLong(11, model.getSleepEndMin());
    statement.bindLong(12, model.getAge());
    statement.bindStringOrNull(13, model.getTimeUnit());
    statement.bindStringOrNull(14, model.getSportUnit());
    statement.bindLong(15, model.getTimeSystem());
    statement.bindLong(16, model.getDistanceUnit());
    statement.bindLong(17, model.getWeightUnit());
    statement.bindLong(18, model.getTemperatureUnit());
    // The WHERE value is the model's current `userId`. After `setUserId` changes the key, the
    // update therefore targets the row holding the new key, not the old one, and if no such row
    // exists nothing is updated.
    statement.bindStringOrNull(19, model.getUserId());
  }

  /**
   * Only the key is bound, matching the single placeholder in `getDeleteStatementQuery`.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DeviceUserInfo model) {
    statement.bindStringOrNull(1, model.getUserId());
  }

  /**
   * Eighteen placeholders, filled by `bindToInsertStatement` in exactly this column order.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DeviceUserInfo`(`userId`,`deviceMac`,`sportTarget`,`gender`,`sportTime`,`weight`,`height`,`sleepStartHour`,`sleepStartMin`,`sleepEndHour`,`sleepEndMin`,`age`,`timeUnit`,`sportUnit`,`timeSystem`,`distanceUnit`,`weightUnit`,`temperatureUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The SET list follows the insert column order, and its trailing placeholder is the WHERE key
   * bound last by `bindToUpdateStatement`.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `DeviceUserInfo` SET `userId`=?,`deviceMac`=?,`sportTarget`=?,`gender`=?,`sportTime`=?,`weight`=?,`height`=?,`sleepStartHour`=?,`sleepStartMin`=?,`sleepEndHour`=?,`sleepEndMin`=?,`age`=?,`timeUnit`=?,`sportUnit`=?,`timeSystem`=?,`distanceUnit`=?,`weightUnit`=?,`temperatureUnit`=? WHERE `userId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DeviceUserInfo` WHERE `userId`=?";
  }

  /**
   * `IF NOT EXISTS` makes repeated creation a no-op. It also means an existing table keeps its old
   * columns if new ones are added here later.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DeviceUserInfo`(`userId` TEXT, `deviceMac` TEXT, `sportTarget` INTEGER, `gender` INTEGER, `sportTime` INTEGER, `weight` REAL, `height` REAL, `sleepStartHour` INTEGER, `sleepStartMin` INTEGER, `sleepEndHour` INTEGER, `sleepEndMin` INTEGER, `age` INTEGER, `timeUnit` TEXT, `sportUnit` TEXT, `timeSystem` INTEGER, `distanceUnit` INTEGER, `weightUnit` INTEGER, `temperatureUnit` INTEGER, PRIMARY KEY(`userId`))";
  }

  /**
   * Reads each value by column name rather than by position, so the cursor's column order does not
   * matter. The `OrDefault` getters fall back to a default value when a column is absent or NULL
   * instead of throwing.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, DeviceUserInfo model) {
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setDeviceMac(cursor.getStringOrDefault("deviceMac"));
    model.setSportTarget(cursor.getIntOrDefault("sportTarget"));
    model.setGender(cursor.getIntOrDefault("gender"));
    model.setSportTime(cursor.getIntOrDefault("sportTime"));
    model.setWeight(cursor.getDoubleOrDefault("weight"));
    model.setHeight(cursor.getDoubleOrDefault("height"));
    model.setSleepStartHour(cursor.getIntOrDefault("sleepStartHour"));
    model.setSleepStartMin(cursor.getIntOrDefault("sleepStartMin"));
    model.setSleepEndHour(cursor.getIntOrDefault("sleepEndHour"));
    model.setSleepEndMin(cursor.getIntOrDefault("sleepEndMin"));
    model.setAge(cursor.getIntOrDefault("age"));
    model.setTimeUnit(cursor.getStringOrDefault("timeUnit"));
    model.setSportUnit(cursor.getStringOrDefault("sportUnit"));
    model.setTimeSystem(cursor.getIntOrDefault("timeSystem"));
    model.setDistanceUnit(cursor.getIntOrDefault("distanceUnit"));
    model.setWeightUnit(cursor.getIntOrDefault("weightUnit"));
    model.setTemperatureUnit(cursor.getIntOrDefault("temperatureUnit"));
  }

  /**
   * Runs a count query filtered by `getPrimaryConditionClause` on the given wrapper, so whether a
   * row exists is decided by `userId` alone.
   */
  @Override
  public final boolean exists(DeviceUserInfo model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(DeviceUserInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The single key column forms the whole clause, which `exists` uses to find the matching row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(DeviceUserInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(userId.eq(model.getUserId()));
    return clause;
  }
}
