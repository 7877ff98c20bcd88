/*
 * Maps VoucherInfo onto the SQLite table `VoucherInfo` for DBFlow. Static Property objects name
 * each column for query building. The bind methods write model values into prepared statements by
 * fixed position, and that position must match the column order in the INSERT and UPDATE strings.
 * loadFromCursor reads a row back by column name. The SKU column is the primary key and the only
 * condition used for update, delete and existence checks, and booleans are stored as the integers
 * 1 and 0.
 */
package com.melderel.com.factory.model.db;

import android.content.ContentValues;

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

public final class VoucherInfo_Table extends ModelAdapter<VoucherInfo> {
  /**
   * Primary Key
   */
  public static final Property<String> protuctSku = new Property<String>(VoucherInfo.class, "protuctSku");

  public static final Property<Integer> discountBefore = new Property<Integer>(VoucherInfo.class, "discountBefore");

  public static final Property<String> couponImage = new Property<String>(VoucherInfo.class, "couponImage");

  public static final Property<Integer> couponDiscount = new Property<Integer>(VoucherInfo.class, "couponDiscount");

  public static final Property<Long> startTime = new Property<Long>(VoucherInfo.class, "startTime");

  public static final Property<Long> endTime = new Property<Long>(VoucherInfo.class, "endTime");

  public static final Property<Integer> discountAfter = new Property<Integer>(VoucherInfo.class, "discountAfter");

  public static final Property<Integer> usePer = new Property<Integer>(VoucherInfo.class, "usePer");

  public static final Property<Boolean> isQualifications = new Property<Boolean>(VoucherInfo.class, "isQualifications");

  public static final Property<String> couponSubject = new Property<String>(VoucherInfo.class, "couponSubject");

  public static final Property<String> couponCode = new Property<String>(VoucherInfo.class, "couponCode");

  public static final Property<String> amazonUrl = new Property<String>(VoucherInfo.class, "amazonUrl");

  public static final Property<Integer> newInt = new Property<Integer>(VoucherInfo.class, "newInt");

  /**
   * The order here matches the column order in the creation and insert statements and in the bind
   * indexes, so adding a column means changing all of them together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{protuctSku,discountBefore,couponImage,couponDiscount,startTime,endTime,discountAfter,usePer,isQualifications,couponSubject,couponCode,amazonUrl,newInt};

  public VoucherInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<VoucherInfo> getModelClass() {
    return VoucherInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`VoucherInfo`";
  }

  @Override
  public final VoucherInfo newInstance() {
    return new VoucherInfo();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final com.raizlabs.android.dbflow.sql.language.property.Property getProperty(String columnName) {
    // Adds backticks when they are missing, so "usePer" and "`usePer`" both reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`protuctSku`": {
        return protuctSku;
      }
      case "`discountBefore`": {
        return discountBefore;
      }
      case "`couponImage`": {
        return couponImage;
      }
      case "`couponDiscount`": {
        return couponDiscount;
      }
      case "`startTime`": {
        return startTime;
      }
      case "`endTime`": {
        return endTime;
      }
      case "`discountAfter`": {
        return discountAfter;
      }
      case "`usePer`": {
        return usePer;
      }
      case "`isQualifications`": {
        return isQualifications;
      }
      case "`couponSubject`": {
        return couponSubject;
      }
      case "`couponCode`": {
        return couponCode;
      }
      case "`amazonUrl`": {
        return amazonUrl;
      }
      case "`newInt`": {
        return newInt;
      }
      // Any name that is not one of the thirteen columns, or that differs in case, fails here
      // instead of returning null.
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
   * Keys are the backticked column names. The boolean goes in as 1 or 0 to match the INTEGER
   * column, and a null string is passed through as a null value.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, VoucherInfo model) {
    contentValues.put("`protuctSku`", model.getProtuctSku());
    contentValues.put("`discountBefore`", model.getDiscountBefore());
    contentValues.put("`couponImage`", model.getCouponImage());
    contentValues.put("`couponDiscount`", model.getCouponDiscount());
    contentValues.put("`startTime`", model.getStartTime());
    contentValues.put("`endTime`", model.getEndTime());
    contentValues.put("`discountAfter`", model.getDiscountAfter());
    contentValues.put("`usePer`", model.getUsePer());
    contentValues.put("`isQualifications`", model.isQualifications() ? 1 : 0);
    contentValues.put("`couponSubject`", model.getCouponSubject());
    contentValues.put("`couponCode`", model.getCouponCode());
    contentValues.put("`amazonUrl`", model.getAmazonUrl());
    contentValues.put("`newInt`", model.getNewInt());
  }

  /**
   * start offsets every index so that the caller can place these thirteen values after other
   * parameters. With start 0, the SKU binds at 1 and newInt at 13, which matches the thirteen
   * placeholders in getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, VoucherInfo model,
      int start) {
    databaseStatement.bindStringOrNull(1 + start, model.getProtuctSku());
    databaseStatement.bindLong(2 + start, model.getDiscountBefore());
    databaseStatement.bindStringOrNull(3 + start, model.getCouponImage());
    databaseStatement.bindLong(4 + start, model.getCouponDiscount());
    databaseStatement.bindLong(5 + start, model.getStartTime());
    databaseStatement.bindLong(6 + start, model.getEndTime());
    databaseStatement.bindLong(7 + start, model.getDiscountAfter());
    databaseStatement.bindLong(8 + start, model.getUsePer());
    // Writes the boolean as 1L or 0L, the same encoding that bindToInsertValues uses.
    databaseStatement.bindLong(9 + start, model.isQualifications() ? 1L : 0L);
    databaseStatement.bindStringOrNull(10 + start, model.getCouponSubject());
    databaseStatement.bindStringOrNull(11 + start, model.getCouponCode());
    databaseStatement.bindStringOrNull(12 + start, model.getAmazonUrl());
    databaseStatement.bindLong(13 + start, model.getNewInt());
  }

  /**
   * Binds thirteen SET values followed by a fourteenth value for the WHERE clause. Both the first
   * and the fourteenth come from the model's current SKU, so SKU "A" lands at positions 1 and 14,
   * and the statement can only update the row that already has that key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, VoucherInfo model) {
    databaseStatement.bindStringOrNull(1, model.getProtuctSku());
    databaseStatement.bindLong(2, model.getDiscountBefore());
    databaseStatement.bindStringOrNull(3, model.getCouponImage());
    databaseStatement.bindLong(4, model.getCouponDiscount());
    databaseStatement.bindLong(5, model.getStartTime());
    databaseStatement.bindLong(6, model.getEndTime());
    databaseStatement.bindLong(7, model.getDiscountAfter());
    databaseStatement.bindLong(8, model.getUsePer());
    databaseStatement.bindLong(9, model.isQualifications() ? 1L : 0L);
    databaseStatement.bindStringOrNull(10, model.getCouponSubject());
    databaseStatement.bindStringOrNull(11, model.getCouponCode());
    databaseStatement.bindStringOrNull(12, model.getAmazonUrl());
    databaseStatement.bindLong(13, model.getNewInt());
    // Fills the WHERE `protuctSku`=? placeholder in getUpdateStatementQuery.
    databaseStatement.bindStringOrNull(14, model.getProtuctSku());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, VoucherInfo model) {
    // Only the key is needed, which matches the single placeholder in getDeleteStatementQuery.
    databaseStatement.bindStringOrNull(1, model.getProtuctSku());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `VoucherInfo`(`protuctSku`,`discountBefore`,`couponImage`,`couponDiscount`,`startTime`,`endTime`,`discountAfter`,`usePer`,`isQualifications`,`couponSubject`,`couponCode`,`amazonUrl`,`newInt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `VoucherInfo` SET `protuctSku`=?,`discountBefore`=?,`couponImage`=?,`couponDiscount`=?,`startTime`=?,`endTime`=?,`discountAfter`=?,`usePer`=?,`isQualifications`=?,`couponSubject`=?,`couponCode`=?,`amazonUrl`=?,`newInt`=? WHERE `protuctSku`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `VoucherInfo` WHERE `protuctSku`=?";
  }

  @Override
  public final String getCreationQuery() {
    // longs, ints and the boolean all become INTEGER, and strings become TEXT. Because of IF NOT
    // EXISTS, an existing table is left as it is, so a change made here does not alter a table
    // that already exists.
    return "CREATE TABLE IF NOT EXISTS `VoucherInfo`(`protuctSku` TEXT, `discountBefore` INTEGER, `couponImage` TEXT, `couponDiscount` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `discountAfter` INTEGER, `usePer` INTEGER, `isQualifications` INTEGER, `couponSubject` TEXT, `couponCode` TEXT, `amazonUrl` TEXT, `newInt` INTEGER, PRIMARY KEY(`protuctSku`))";
  }

  /**
   * Looks up each column by name, so the order of columns in the cursor does not matter, and the
   * OrDefault getters fill in a default when a column is missing or NULL.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, VoucherInfo model) {
    model.setProtuctSku(cursor.getStringOrDefault("protuctSku"));
    model.setDiscountBefore(cursor.getIntOrDefault("discountBefore"));
    model.setCouponImage(cursor.getStringOrDefault("couponImage"));
    model.setCouponDiscount(cursor.getIntOrDefault("couponDiscount"));
    model.setStartTime(cursor.getLongOrDefault("startTime"));
    model.setEndTime(cursor.getLongOrDefault("endTime"));
    model.setDiscountAfter(cursor.getIntOrDefault("discountAfter"));
    model.setUsePer(cursor.getIntOrDefault("usePer"));
    // getColumnIndex returns -1 when the cursor does not contain the column. A missing column and
    // a NULL value both end up as false.
    int index_isQualifications = cursor.getColumnIndex("isQualifications");
    if (index_isQualifications != -1 && !cursor.isNull(index_isQualifications)) {
      model.setQualifications(cursor.getBoolean(index_isQualifications));
    } else {
      model.setQualifications(false);
    }
    model.setCouponSubject(cursor.getStringOrDefault("couponSubject"));
    model.setCouponCode(cursor.getStringOrDefault("couponCode"));
    model.setAmazonUrl(cursor.getStringOrDefault("amazonUrl"));
    model.setNewInt(cursor.getIntOrDefault("newInt"));
  }

  /**
   * Runs a count query restricted to the model's SKU and reports whether it found a matching row.
   */
  @Override
  public final boolean exists(VoucherInfo model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(VoucherInfo.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(VoucherInfo model) {
    // A single equality on the SKU is the whole primary condition that exists() uses.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(protuctSku.eq(model.getProtuctSku()));
    return clause;
  }
}
