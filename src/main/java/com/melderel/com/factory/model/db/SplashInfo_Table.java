/*
 * Maps SplashInfo objects to the SplashInfo SQLite table through DBFlow's ModelAdapter contract.
 * The id is an ordinary primary key rather than an auto-increment column, so every insert and
 * update binds it explicitly. Columns run in the order id, updatedDate, fileName, startTime,
 * endTime and so on, which differs from the field order in SplashInfo. Every SQL string and binder
 * here follows this table order, not the field order. Updates resolve key conflicts by
 * replacement, as set by getUpdateOnConflictAction and written into the update SQL.
 */
package com.melderel.com.factory.model.db;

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

public final class SplashInfo_Table extends ModelAdapter<SplashInfo> {
  public static final Property<Long> id = new Property(SplashInfo.class, "id");

  public static final Property<Long> updatedDate = new Property(SplashInfo.class, "updatedDate");

  public static final Property<String> fileName = new Property(SplashInfo.class, "fileName");

  public static final Property<Long> startTime = new Property(SplashInfo.class, "startTime");

  public static final Property<Long> endTime = new Property(SplashInfo.class, "endTime");

  public static final Property<String> adsImgUrl = new Property(SplashInfo.class, "adsImgUrl");

  public static final Property<Integer> adsJumpType = new Property(SplashInfo.class, "adsJumpType");

  public static final Property<String> adsJumpLink = new Property(SplashInfo.class, "adsJumpLink");

  public static final Property<Integer> adsCountDown = new Property(SplashInfo.class, "adsCountDown");

  /**
   * Uses the same column order as the CREATE TABLE statement and the binders, with updatedDate
   * second.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, updatedDate, fileName, startTime, endTime, adsImgUrl, adsJumpType, adsJumpLink, adsCountDown};

  public SplashInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  public final Class<SplashInfo> getModelClass() {
    return SplashInfo.class;
  }

  public final String getTableName() {
    return "`SplashInfo`";
  }

  public final SplashInfo newInstance() {
    return new SplashInfo();
  }

  /**
   * Declares REPLACE, which is why the update SQL reads UPDATE OR REPLACE. If an update would
   * collide with another row's key, that other row is removed instead of the update failing.
   */
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Quotes the name first, so "fileName" and "`fileName`" both resolve. A name outside the nine
   * columns throws IllegalArgumentException.
   */
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`updatedDate`": {
        return updatedDate;
      }
      case "`fileName`": {
        return fileName;
      }
      case "`startTime`": {
        return startTime;
      }
      case "`endTime`": {
        return endTime;
      }
      case "`adsImgUrl`": {
        return adsImgUrl;
      }
      case "`adsJumpType`": {
        return adsJumpType;
      }
      case "`adsJumpLink`": {
        return adsJumpLink;
      }
      case "`adsCountDown`": {
        return adsCountDown;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Includes id because the database does not generate it for this table.
   */
  public final void bindToInsertValues(ContentValues values, SplashInfo model) {
    values.put("`id`", model.getId());
    values.put("`updatedDate`", model.getUpdatedDate());
    values.put("`fileName`", model.getFileName());
    values.put("`startTime`", model.getStartTime());
    values.put("`endTime`", model.getEndTime());
    values.put("`adsImgUrl`", model.getAdsImgUrl());
    values.put("`adsJumpType`", model.getAdsJumpType());
    values.put("`adsJumpLink`", model.getAdsJumpLink());
    values.put("`adsCountDown`", model.getAdsCountDown());
  }

  /**
   * Positions 1 to 9 plus start follow the column order of getCompiledStatementQuery. With start
   * 0, id goes to slot 1 and adsCountDown to slot 9.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, SplashInfo model, int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getUpdatedDate());
    statement.bindStringOrNull(3 + start, model.getFileName());
    statement.bindLong(4 + start, model.getStartTime());
    statement.bindLong(5 + start, model.getEndTime());
    statement.bindStringOrNull(6 + start, model.getAdsImgUrl());
    statement.bindLong(7 + start, model.getAdsJumpType());
    statement.bindStringOrNull(8 + start, model.getAdsJumpLink());
    statement.bindLong(9 + start, model.getAdsCountDown());
  }

  /**
   * Fills ten placeholders. Slots 1 to 9 are the SET values and slot 10 is the WHERE id, and both
   * id slots take the model's current id.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, SplashInfo model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getUpdatedDate());
    statement.bindStringOrNull(3, model.getFileName());
    statement.bindLong(4, model.getStartTime());
    statement.bindLong(5, model.getEndTime());
    statement.bindStringOrNull(6, model.getAdsImgUrl());
    statement.bindLong(7, model.getAdsJumpType());
    statement.bindStringOrNull(8, model.getAdsJumpLink());
    statement.bindLong(9, model.getAdsCountDown());
    statement.bindLong(10, model.getId());
  }

  public final void bindToDeleteStatement(DatabaseStatement statement, SplashInfo model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Nine columns and nine placeholders, in the same order bindToInsertStatement uses.
   */
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SplashInfo`(`id`,`updatedDate`,`fileName`,`startTime`,`endTime`,`adsImgUrl`,`adsJumpType`,`adsJumpLink`,`adsCountDown`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `SplashInfo` SET `id`=?,`updatedDate`=?,`fileName`=?,`startTime`=?,`endTime`=?,`adsImgUrl`=?,`adsJumpType`=?,`adsJumpLink`=?,`adsCountDown`=? WHERE `id`=?";
  }

  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SplashInfo` WHERE `id`=?";
  }

  /**
   * Declares id as the primary key through a table-level PRIMARY KEY clause without AUTOINCREMENT.
   */
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SplashInfo`(`id` INTEGER, `updatedDate` INTEGER, `fileName` TEXT, `startTime` INTEGER, `endTime` INTEGER, `adsImgUrl` TEXT, `adsJumpType` INTEGER, `adsJumpLink` TEXT, `adsCountDown` INTEGER, PRIMARY KEY(`id`))";
  }

  /**
   * Reads each column by name; the OrDefault getters supply a default when a column is absent or
   * null.
   */
  public final void loadFromCursor(FlowCursor cursor, SplashInfo model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setUpdatedDate(cursor.getLongOrDefault("updatedDate"));
    model.setFileName(cursor.getStringOrDefault("fileName"));
    model.setStartTime(cursor.getLongOrDefault("startTime"));
    model.setEndTime(cursor.getLongOrDefault("endTime"));
    model.setAdsImgUrl(cursor.getStringOrDefault("adsImgUrl"));
    model.setAdsJumpType(cursor.getIntOrDefault("adsJumpType"));
    model.setAdsJumpLink(cursor.getStringOrDefault("adsJumpLink"));
    model.setAdsCountDown(cursor.getIntOrDefault("adsCountDown"));
  }

  /**
   * Runs the count query for every model, including one with id 0, because here id 0 is a key that
   * can be stored rather than a marker for an unsaved row.
   */
  public final boolean exists(SplashInfo model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(SplashInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the WHERE id = ? condition from the model's id; exists uses it.
   */
  public final OperatorGroup getPrimaryConditionClause(SplashInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
