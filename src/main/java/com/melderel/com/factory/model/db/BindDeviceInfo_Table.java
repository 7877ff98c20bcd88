/*
 * Maps BindDeviceInfo objects to and from a SQLite table through DBFlow's ModelAdapter contract.
 * It supplies typed column properties for queries, the SQL text for create, insert, update and
 * delete, and binders that fill each statement's placeholders in the same column order as that
 * SQL. Because id is auto-increment, the plain insert path leaves it out, and DBFlow writes the
 * generated key back through updateAutoIncrement. Rows are unique on userId plus deviceMac with ON
 * CONFLICT REPLACE, so storing the same pair again replaces the earlier row. loadFromCursor
 * reverses the binding when rows are read back.
 */
package com.melderel.com.factory.model.db;

import android.content.ContentValues;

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

public final class BindDeviceInfo_Table extends ModelAdapter<BindDeviceInfo> {

  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<>(BindDeviceInfo.class, "id");

  public static final Property<String> userId = new Property<>(BindDeviceInfo.class, "userId");

  public static final Property<String> sku = new Property<>(BindDeviceInfo.class, "sku");

  public static final Property<String> deviceMac = new Property<>(BindDeviceInfo.class, "deviceMac");

  public static final Property<String> deviceModel = new Property<>(BindDeviceInfo.class, "deviceModel");

  public static final Property<String> deviceName = new Property<>(BindDeviceInfo.class, "deviceName");

  public static final Property<String> deviceSn = new Property<>(BindDeviceInfo.class, "deviceSn");

  public static final Property<Integer> funType = new Property<>(BindDeviceInfo.class, "funType");

  public static final Property<String> image = new Property<>(BindDeviceInfo.class, "image");

  /**
   * The column name is spelled this way in every SQL string and binder below, so any rename has to
   * change all of them together.
   */
  public static final Property<String> protuctType = new Property<>(BindDeviceInfo.class, "protuctType");

  public static final Property<String> thingName = new Property<>(BindDeviceInfo.class, "thingName");

  public static final Property<Integer> isReachable = new Property<>(BindDeviceInfo.class, "isReachable");

  public static final Property<Integer> brightnessLevel = new Property<>(BindDeviceInfo.class, "brightnessLevel");

  public static final Property<Integer> outletPowerState = new Property<>(BindDeviceInfo.class, "outletPowerState");

  public static final Property<Long> useTime = new Property<>(BindDeviceInfo.class, "useTime");

  /**
   * Lists id first, then the other columns in the same order as the CREATE TABLE statement, and
   * getAllColumnProperties returns this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,
      userId, sku, deviceMac, deviceModel, deviceName, deviceSn,
      funType, image, protuctType, thingName, isReachable, brightnessLevel, outletPowerState,
      useTime};

  public BindDeviceInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BindDeviceInfo> getModelClass() {
    return BindDeviceInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`BindDeviceInfo`";
  }

  @Override
  public final BindDeviceInfo newInstance() {
    return new BindDeviceInfo();
  }

  /**
   * Quotes the name with backticks first, so both "sku" and "`sku`" resolve to the sku property.
   * Any name that is not one of the fifteen columns, such as "`foo`", falls to the default branch
   * and throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`sku`": {
        return sku;
      }
      case "`deviceMac`": {
        return deviceMac;
      }
      case "`deviceModel`": {
        return deviceModel;
      }
      case "`deviceName`": {
        return deviceName;
      }
      case "`deviceSn`": {
        return deviceSn;
      }
      case "`funType`": {
        return funType;
      }
      case "`image`": {
        return image;
      }
      case "`protuctType`": {
        return protuctType;
      }
      case "`thingName`": {
        return thingName;
      }
      case "`isReachable`": {
        return isReachable;
      }
      case "`brightnessLevel`": {
        return brightnessLevel;
      }
      case "`outletPowerState`": {
        return outletPowerState;
      }
      case "`useTime`": {
        return useTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Stores the key the database generated for a freshly inserted row, converted to int because the
   * model's id is an int.
   */
  @Override
  public final void updateAutoIncrement(BindDeviceInfo model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(BindDeviceInfo model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Uses DBFlow's saver for auto-increment models, which relies on getAutoIncrementingId and
   * updateAutoIncrement above to read and set the key.
   */
  @Override
  public final ModelSaver<BindDeviceInfo> createSingleModelSaver() {
    return new AutoIncrementModelSaver<BindDeviceInfo>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves id out so the database assigns it on insert; bindToContentValues puts id first and then
   * calls this method.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, BindDeviceInfo model) {
    values.put("`userId`", model.getUserId());
    values.put("`sku`", model.getSku());
    values.put("`deviceMac`", model.getDeviceMac());
    values.put("`deviceModel`", model.getDeviceModel());
    values.put("`deviceName`", model.getDeviceName());
    values.put("`deviceSn`", model.getDeviceSn());
    values.put("`funType`", model.getFunType());
    values.put("`image`", model.getImage());
    values.put("`protuctType`", model.getProtuctType());
    values.put("`thingName`", model.getThingName());
    values.put("`isReachable`", model.getIsReachable());
    values.put("`brightnessLevel`", model.getBrightnessLevel());
    values.put("`outletPowerState`", model.getOutletPowerState());
    values.put("`useTime`", model.getUseTime());
  }

  @Override
  public final void bindToContentValues(ContentValues values, BindDeviceInfo model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Positions 1 to 14 plus start must follow the column order of the SQL being bound. With start
   * 0, userId goes to slot 1, matching getInsertStatementQuery. With start 1 from bindToStatement,
   * userId goes to slot 2 after id, matching getCompiledStatementQuery. Numeric fields go through
   * bindLong, so the int values are widened to long.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BindDeviceInfo model, int start) {
    statement.bindStringOrNull(1 + start, model.getUserId());
    statement.bindStringOrNull(2 + start, model.getSku());
    statement.bindStringOrNull(3 + start, model.getDeviceMac());
    statement.bindStringOrNull(4 + start, model.getDeviceModel());
    statement.bindStringOrNull(5 + start, model.getDeviceName());
    statement.bindStringOrNull(6 + start, model.getDeviceSn());
    statement.bindLong(7 + start, model.getFunType());
    statement.bindStringOrNull(8 + start, model.getImage());
    statement.bindStringOrNull(9 + start, model.getProtuctType());
    statement.bindStringOrNull(10 + start, model.getThingName());
    statement.bindLong(11 + start, model.getIsReachable());
    statement.bindLong(12 + start, model.getBrightnessLevel());
    statement.bindLong(13 + start, model.getOutletPowerState());
    statement.bindLong(14 + start, model.getUseTime());
  }

  /**
   * Binds id to slot 1 and shifts the other fourteen columns by one, which fills all fifteen
   * placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, BindDeviceInfo model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Fills sixteen placeholders. Slots 1 to 15 are the SET values and slot 16 is the WHERE id; both
   * id slots take the model's current id, so the row keeps its key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BindDeviceInfo model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getUserId());
    statement.bindStringOrNull(3, model.getSku());
    statement.bindStringOrNull(4, model.getDeviceMac());
    statement.bindStringOrNull(5, model.getDeviceModel());
    statement.bindStringOrNull(6, model.getDeviceName());
    statement.bindStringOrNull(7, model.getDeviceSn());
    statement.bindLong(8, model.getFunType());
    statement.bindStringOrNull(9, model.getImage());
    statement.bindStringOrNull(10, model.getProtuctType());
    statement.bindStringOrNull(11, model.getThingName());
    statement.bindLong(12, model.getIsReachable());
    statement.bindLong(13, model.getBrightnessLevel());
    statement.bindLong(14, model.getOutletPowerState());
    statement.bindLong(15, model.getUseTime());
    statement.bindLong(16, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BindDeviceInfo model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Names fourteen columns and has fourteen placeholders, with id omitted, matching
   * bindToInsertStatement called with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BindDeviceInfo`(`userId`,`sku`,`deviceMac`,`deviceModel`,`deviceName`,`deviceSn`,`funType`,`image`,`protuctType`,`thingName`,`isReachable`,`brightnessLevel`,`outletPowerState`,`useTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BindDeviceInfo`(`id`,`userId`,`sku`,`deviceMac`,`deviceModel`,`deviceName`,`deviceSn`,`funType`,`image`,`protuctType`,`thingName`,`isReachable`,`brightnessLevel`,`outletPowerState`,`useTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BindDeviceInfo` SET `id`=?,`userId`=?,`sku`=?,`deviceMac`=?,`deviceModel`=?,`deviceName`=?,`deviceSn`=?,`funType`=?,`image`=?,`protuctType`=?,`thingName`=?,`isReachable`=?,`brightnessLevel`=?,`outletPowerState`=?,`useTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BindDeviceInfo` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The UNIQUE constraint on userId and deviceMac uses ON CONFLICT REPLACE. An insert that
    // repeats an existing pair deletes the old row and adds the new one, and that row gets a fresh
    // id when none is supplied.
    return "CREATE TABLE IF NOT EXISTS `BindDeviceInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `sku` TEXT, `deviceMac` TEXT, `deviceModel` TEXT, `deviceName` TEXT, `deviceSn` TEXT, `funType` INTEGER, `image` TEXT, `protuctType` TEXT, `thingName` TEXT, `isReachable` INTEGER, `brightnessLevel` INTEGER, `outletPowerState` INTEGER, `useTime` INTEGER, UNIQUE(`userId`,`deviceMac`) ON CONFLICT REPLACE)";
  }

  /**
   * Looks up each column by name, so the cursor's column order does not matter. The OrDefault
   * getters fall back to a default value when a column is absent or null.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, BindDeviceInfo model) {
    model.setId(cursor.getIntOrDefault("id"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setSku(cursor.getStringOrDefault("sku"));
    model.setDeviceMac(cursor.getStringOrDefault("deviceMac"));
    model.setDeviceModel(cursor.getStringOrDefault("deviceModel"));
    model.setDeviceName(cursor.getStringOrDefault("deviceName"));
    model.setDeviceSn(cursor.getStringOrDefault("deviceSn"));
    model.setFunType(cursor.getIntOrDefault("funType"));
    model.setImage(cursor.getStringOrDefault("image"));
    model.setProtuctType(cursor.getStringOrDefault("protuctType"));
    model.setThingName(cursor.getStringOrDefault("thingName"));
    model.setIsReachable(cursor.getIntOrDefault("isReachable"));
    model.setBrightnessLevel(cursor.getIntOrDefault("brightnessLevel"));
    model.setOutletPowerState(cursor.getIntOrDefault("outletPowerState"));
    model.setUseTime(cursor.getLongOrDefault("useTime"));
  }

  @Override
  public final boolean exists(BindDeviceInfo model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the row was never inserted
    return model.getId() > 0 &&
        SQLite.selectCountOf()
            .from(BindDeviceInfo.class)
            .where(getPrimaryConditionClause(model))
            .hasData(wrapper);
  }

  /**
   * Builds the WHERE id = ? condition from the model's id; exists uses it for its count query.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(BindDeviceInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
