/*
 * Maps AccountInfo objects to and from an `AccountInfo` SQLite table through the DBFlow
 * ModelAdapter contract, with one typed Property per column and userId as the primary key. The
 * static properties serve query building and name lookup. The bind methods copy an object's fields
 * into ContentValues or into the placeholders of the INSERT, UPDATE and DELETE strings below.
 * loadFromCursor copies a row back into an object. All of these walk the same 24 columns in the
 * same order, so adding, removing or reordering a column means editing every list together, or
 * values land in the wrong columns.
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

/**
 * Keeps no per-object state. Every method works only on its arguments and the static column
 * properties, so the one adapter serves every AccountInfo row.
 */
public final class AccountInfo_Table extends ModelAdapter<AccountInfo> {
    /**
     * Primary key of the table. It is the only column used by exists, getPrimaryConditionClause,
     * the delete statement and the WHERE of the update statement.
     */
    public static final Property<String> userId = new Property(AccountInfo.class, "userId");
    /**
     * Plain INTEGER column, not the key. Rows are matched by userId, never by this value.
     */
    public static final Property<Long> id = new Property(AccountInfo.class, "id");
    public static final Property<String> userPassword = new Property(AccountInfo.class, "userPassword");
    /**
     * Boolean in Java but stored as INTEGER 1 or 0. The bind methods convert it, and
     * loadFromCursor reads it back with getBoolean.
     */
    public static final Property<Boolean> isActive = new Property(AccountInfo.class, "isActive");
    public static final Property<String> userEmail = new Property(AccountInfo.class, "userEmail");
    public static final Property<String> country = new Property(AccountInfo.class, "country");
    public static final Property<String> phoneNumber = new Property(AccountInfo.class, "phoneNumber");
    public static final Property<Integer> gender = new Property(AccountInfo.class, "gender");
    public static final Property<String> firstName = new Property(AccountInfo.class, "firstName");
    public static final Property<String> lastName = new Property(AccountInfo.class, "lastName");
    public static final Property<Long> birthday = new Property(AccountInfo.class, "birthday");
    public static final Property<String> photo = new Property(AccountInfo.class, "photo");
    public static final Property<String> clientSn = new Property(AccountInfo.class, "clientSn");
    public static final Property<Integer> clientType = new Property(AccountInfo.class, "clientType");
    public static final Property<Double> height = new Property(AccountInfo.class, "height");
    public static final Property<String> heightUnit = new Property(AccountInfo.class, "heightUnit");
    public static final Property<Double> weight = new Property(AccountInfo.class, "weight");
    public static final Property<String> weightUnit = new Property(AccountInfo.class, "weightUnit");
    public static final Property<String> userCity = new Property(AccountInfo.class, "userCity");
    public static final Property<String> streetAddress = new Property(AccountInfo.class, "streetAddress");
    public static final Property<String> postCode = new Property(AccountInfo.class, "postCode");
    public static final Property<Integer> distanceUnit = new Property(AccountInfo.class, "distanceUnit");
    public static final Property<Integer> deviceWeightUnit = new Property(AccountInfo.class, "deviceWeightUnit");
    public static final Property<Integer> temperatureUnit = new Property(AccountInfo.class, "temperatureUnit");
    /**
     * Column order here matches the INSERT column list and the bind positions: userId first,
     * temperatureUnit twenty-fourth.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId, id, userPassword, isActive, userEmail, country, phoneNumber, gender, firstName, lastName, birthday, photo, clientSn, clientType, height, heightUnit, weight, weightUnit, userCity, streetAddress, postCode, distanceUnit, deviceWeightUnit, temperatureUnit};

    /**
     * The database definition is handed to ModelAdapter, which uses it to reach the database this
     * table belongs to.
     */
    public AccountInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<AccountInfo> getModelClass() {
        return AccountInfo.class;
    }

    public final AccountInfo newInstance() {
        return new AccountInfo();
    }

    /**
     * quoteIfNeeded wraps a bare name in backticks, so both country and `country` reach the same
     * case. A name without a case, such as one from another table or in other letter case, throws
     * IllegalArgumentException instead of returning null.
     */
    public final Property getProperty(String name) {
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
            case "`country`":
                return country;
            case "`distanceUnit`":
                return distanceUnit;
            case "`photo`":
                return photo;
            case "`heightUnit`":
                return heightUnit;
            case "`userCity`":
                return userCity;
            case "`streetAddress`":
                return streetAddress;
            case "`firstName`":
                return firstName;
            case "`phoneNumber`":
                return phoneNumber;
            case "`clientType`":
                return clientType;
            case "`userId`":
                return userId;
            case "`gender`":
                return gender;
            case "`userPassword`":
                return userPassword;
            case "`id`":
                return id;
            case "`postCode`":
                return postCode;
            case "`lastName`":
                return lastName;
            case "`userEmail`":
                return userEmail;
            case "`height`":
                return height;
            case "`clientSn`":
                return clientSn;
            case "`isActive`":
                return isActive;
            case "`temperatureUnit`":
                return temperatureUnit;
            case "`weight`":
                return weight;
            case "`birthday`":
                return birthday;
            case "`weightUnit`":
                return weightUnit;
            case "`deviceWeightUnit`":
                return deviceWeightUnit;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Keys carry the same backtick quoting as the SQL strings. Primitives are boxed, and the
     * boolean is stored as Integer 1 or 0 so that ContentValues holds the same value the compiled
     * statement binds.
     */
    public final void bindToInsertValues(ContentValues contentValues, AccountInfo accountInfo) {
        contentValues.put("`userId`", accountInfo.getUserId());
        contentValues.put("`id`", Long.valueOf(accountInfo.getId()));
        contentValues.put("`userPassword`", accountInfo.getUserPassword());
        contentValues.put("`isActive`", Integer.valueOf(accountInfo.isActive() ? 1 : 0));
        contentValues.put("`userEmail`", accountInfo.getUserEmail());
        contentValues.put("`country`", accountInfo.getCountry());
        contentValues.put("`phoneNumber`", accountInfo.getPhoneNumber());
        contentValues.put("`gender`", Integer.valueOf(accountInfo.getGender()));
        contentValues.put("`firstName`", accountInfo.getFirstName());
        contentValues.put("`lastName`", accountInfo.getLastName());
        contentValues.put("`birthday`", Long.valueOf(accountInfo.getBirthday()));
        contentValues.put("`photo`", accountInfo.getPhoto());
        contentValues.put("`clientSn`", accountInfo.getClientSn());
        contentValues.put("`clientType`", Integer.valueOf(accountInfo.getClientType()));
        contentValues.put("`height`", Double.valueOf(accountInfo.getHeight()));
        contentValues.put("`heightUnit`", accountInfo.getHeightUnit());
        contentValues.put("`weight`", Double.valueOf(accountInfo.getWeight()));
        contentValues.put("`weightUnit`", accountInfo.getWeightUnit());
        contentValues.put("`userCity`", accountInfo.getUserCity());
        contentValues.put("`streetAddress`", accountInfo.getStreetAddress());
        contentValues.put("`postCode`", accountInfo.getPostCode());
        contentValues.put("`distanceUnit`", Integer.valueOf(accountInfo.getDistanceUnit()));
        contentValues.put("`deviceWeightUnit`", Integer.valueOf(accountInfo.getDeviceWeightUnit()));
        contentValues.put("`temperatureUnit`", Integer.valueOf(accountInfo.getTemperatureUnit()));
    }

    /**
     * i is an offset added to each 1-based position, so i = 0 fills placeholders 1 to 24 of the
     * compiled INSERT in column order, from userId at 1 to temperatureUnit at 24. A null string is
     * bound as SQL NULL by bindStringOrNull, while the number columns always get a value because
     * their getters return primitives.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, AccountInfo accountInfo, int i) {
        databaseStatement.bindStringOrNull(i + 1, accountInfo.getUserId());
        databaseStatement.bindLong(i + 2, accountInfo.getId());
        databaseStatement.bindStringOrNull(i + 3, accountInfo.getUserPassword());
        // Same 1/0 encoding as bindToInsertValues, so inserted and updated rows agree.
        databaseStatement.bindLong(i + 4, accountInfo.isActive() ? 1 : 0);
        databaseStatement.bindStringOrNull(i + 5, accountInfo.getUserEmail());
        databaseStatement.bindStringOrNull(i + 6, accountInfo.getCountry());
        databaseStatement.bindStringOrNull(i + 7, accountInfo.getPhoneNumber());
        databaseStatement.bindLong(i + 8, accountInfo.getGender());
        databaseStatement.bindStringOrNull(i + 9, accountInfo.getFirstName());
        databaseStatement.bindStringOrNull(i + 10, accountInfo.getLastName());
        databaseStatement.bindLong(i + 11, accountInfo.getBirthday());
        databaseStatement.bindStringOrNull(i + 12, accountInfo.getPhoto());
        databaseStatement.bindStringOrNull(i + 13, accountInfo.getClientSn());
        databaseStatement.bindLong(i + 14, accountInfo.getClientType());
        databaseStatement.bindDouble(i + 15, accountInfo.getHeight());
        databaseStatement.bindStringOrNull(i + 16, accountInfo.getHeightUnit());
        databaseStatement.bindDouble(i + 17, accountInfo.getWeight());
        databaseStatement.bindStringOrNull(i + 18, accountInfo.getWeightUnit());
        databaseStatement.bindStringOrNull(i + 19, accountInfo.getUserCity());
        databaseStatement.bindStringOrNull(i + 20, accountInfo.getStreetAddress());
        databaseStatement.bindStringOrNull(i + 21, accountInfo.getPostCode());
        databaseStatement.bindLong(i + 22, accountInfo.getDistanceUnit());
        databaseStatement.bindLong(i + 23, accountInfo.getDeviceWeightUnit());
        databaseStatement.bindLong(i + 24, accountInfo.getTemperatureUnit());
    }

    /**
     * Positions 1 to 24 match the SET list of getUpdateStatementQuery, and position 25 fills its
     * WHERE. Because both the SET and the WHERE take the object's current userId, the row found is
     * the one whose key equals that value. Changing userId on the object therefore targets a
     * different row rather than renaming the old one.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, AccountInfo accountInfo) {
        databaseStatement.bindStringOrNull(1, accountInfo.getUserId());
        databaseStatement.bindLong(2, accountInfo.getId());
        databaseStatement.bindStringOrNull(3, accountInfo.getUserPassword());
        databaseStatement.bindLong(4, accountInfo.isActive() ? 1 : 0);
        databaseStatement.bindStringOrNull(5, accountInfo.getUserEmail());
        databaseStatement.bindStringOrNull(6, accountInfo.getCountry());
        databaseStatement.bindStringOrNull(7, accountInfo.getPhoneNumber());
        databaseStatement.bindLong(8, accountInfo.getGender());
        databaseStatement.bindStringOrNull(9, accountInfo.getFirstName());
        databaseStatement.bindStringOrNull(10, accountInfo.getLastName());
        databaseStatement.bindLong(11, accountInfo.getBirthday());
        databaseStatement.bindStringOrNull(12, accountInfo.getPhoto());
        databaseStatement.bindStringOrNull(13, accountInfo.getClientSn());
        databaseStatement.bindLong(14, accountInfo.getClientType());
        databaseStatement.bindDouble(15, accountInfo.getHeight());
        databaseStatement.bindStringOrNull(16, accountInfo.getHeightUnit());
        databaseStatement.bindDouble(17, accountInfo.getWeight());
        databaseStatement.bindStringOrNull(18, accountInfo.getWeightUnit());
        databaseStatement.bindStringOrNull(19, accountInfo.getUserCity());
        databaseStatement.bindStringOrNull(20, accountInfo.getStreetAddress());
        databaseStatement.bindStringOrNull(21, accountInfo.getPostCode());
        databaseStatement.bindLong(22, accountInfo.getDistanceUnit());
        databaseStatement.bindLong(23, accountInfo.getDeviceWeightUnit());
        databaseStatement.bindLong(24, accountInfo.getTemperatureUnit());
        // WHERE `userId`=? placeholder: the 25th and last value the update query expects.
        databaseStatement.bindStringOrNull(25, accountInfo.getUserId());
    }

    /**
     * Fills the single placeholder of getDeleteStatementQuery, so the delete removes only the row
     * whose userId equals the object's.
     */
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, AccountInfo accountInfo) {
        databaseStatement.bindStringOrNull(1, accountInfo.getUserId());
    }

    /**
     * Reads each value by column name, not position, so a cursor whose columns come in any order
     * still maps correctly. Every column is read through a getter, and the result is written into
     * the object passed in.
     */
    public final void loadFromCursor(FlowCursor flowCursor, AccountInfo accountInfo) {
        accountInfo.setUserId(flowCursor.getStringOrDefault("userId"));
        accountInfo.setId(flowCursor.getLongOrDefault("id"));
        accountInfo.setUserPassword(flowCursor.getStringOrDefault("userPassword"));
        // isActive is read by hand: an index of -1, which means the cursor lacks the column, or a
        // NULL value both give false instead of a call to getBoolean.
        int columnIndex = flowCursor.getColumnIndex("isActive");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            accountInfo.setActive(false);
        } else {
            accountInfo.setActive(flowCursor.getBoolean(columnIndex));
        }
        accountInfo.setUserEmail(flowCursor.getStringOrDefault("userEmail"));
        accountInfo.setCountry(flowCursor.getStringOrDefault("country"));
        accountInfo.setPhoneNumber(flowCursor.getStringOrDefault("phoneNumber"));
        accountInfo.setGender(flowCursor.getIntOrDefault("gender"));
        accountInfo.setFirstName(flowCursor.getStringOrDefault("firstName"));
        accountInfo.setLastName(flowCursor.getStringOrDefault("lastName"));
        accountInfo.setBirthday(flowCursor.getLongOrDefault("birthday"));
        accountInfo.setPhoto(flowCursor.getStringOrDefault("photo"));
        accountInfo.setClientSn(flowCursor.getStringOrDefault("clientSn"));
        accountInfo.setClientType(flowCursor.getIntOrDefault("clientType"));
        accountInfo.setHeight(flowCursor.getDoubleOrDefault("height"));
        accountInfo.setHeightUnit(flowCursor.getStringOrDefault("heightUnit"));
        accountInfo.setWeight(flowCursor.getDoubleOrDefault("weight"));
        accountInfo.setWeightUnit(flowCursor.getStringOrDefault("weightUnit"));
        accountInfo.setUserCity(flowCursor.getStringOrDefault("userCity"));
        accountInfo.setStreetAddress(flowCursor.getStringOrDefault("streetAddress"));
        accountInfo.setPostCode(flowCursor.getStringOrDefault("postCode"));
        accountInfo.setDistanceUnit(flowCursor.getIntOrDefault("distanceUnit"));
        accountInfo.setDeviceWeightUnit(flowCursor.getIntOrDefault("deviceWeightUnit"));
        accountInfo.setTemperatureUnit(flowCursor.getIntOrDefault("temperatureUnit"));
    }

    /**
     * Builds a count query on the AccountInfo table filtered by the primary-key clause and runs it
     * on the given database wrapper. The result reports whether a row with this object's userId is
     * present.
     */
    public final boolean exists(AccountInfo accountInfo, DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(AccountInfo.class).where(getPrimaryConditionClause(accountInfo)).hasData(databaseWrapper);
    }

    /**
     * The clause holds one condition, userId equal to the object's value, matching the
     * single-column PRIMARY KEY in getCreationQuery.
     */
    public final OperatorGroup getPrimaryConditionClause(AccountInfo accountInfo) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(userId.eq(accountInfo.getUserId()));
        return clause;
    }

    /**
     * 24 columns and 24 placeholders. The order must stay in step with bindToInsertStatement,
     * since the values are bound by position, not by name.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `AccountInfo`(`userId`,`id`,`userPassword`,`isActive`,`userEmail`,`country`,`phoneNumber`,`gender`,`firstName`,`lastName`,`birthday`,`photo`,`clientSn`,`clientType`,`height`,`heightUnit`,`weight`,`weightUnit`,`userCity`,`streetAddress`,`postCode`,`distanceUnit`,`deviceWeightUnit`,`temperatureUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS makes repeated runs leave an existing table untouched. Booleans and ints map
     * to INTEGER, doubles to REAL, strings to TEXT. Only userId is constrained, by the PRIMARY
     * KEY; no column is declared NOT NULL.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `AccountInfo`(`userId` TEXT, `id` INTEGER, `userPassword` TEXT, `isActive` INTEGER, `userEmail` TEXT, `country` TEXT, `phoneNumber` TEXT, `gender` INTEGER, `firstName` TEXT, `lastName` TEXT, `birthday` INTEGER, `photo` TEXT, `clientSn` TEXT, `clientType` INTEGER, `height` REAL, `heightUnit` TEXT, `weight` REAL, `weightUnit` TEXT, `userCity` TEXT, `streetAddress` TEXT, `postCode` TEXT, `distanceUnit` INTEGER, `deviceWeightUnit` INTEGER, `temperatureUnit` INTEGER, PRIMARY KEY(`userId`))";
    }

    /**
     * One placeholder, bound by bindToDeleteStatement with the object's userId.
     */
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `AccountInfo` WHERE `userId`=?";
    }

    /**
     * Returned with backticks, the same quoting used in the SQL strings of this class.
     */
    public final String getTableName() {
        return "`AccountInfo`";
    }

    /**
     * 25 placeholders: 24 SET values in column order, then the userId in the WHERE. Each is bound
     * by bindToUpdateStatement at the same position.
     */
    public final String getUpdateStatementQuery() {
        return "UPDATE `AccountInfo` SET `userId`=?,`id`=?,`userPassword`=?,`isActive`=?,`userEmail`=?,`country`=?,`phoneNumber`=?,`gender`=?,`firstName`=?,`lastName`=?,`birthday`=?,`photo`=?,`clientSn`=?,`clientType`=?,`height`=?,`heightUnit`=?,`weight`=?,`weightUnit`=?,`userCity`=?,`streetAddress`=?,`postCode`=?,`distanceUnit`=?,`deviceWeightUnit`=?,`temperatureUnit`=? WHERE `userId`=?";
    }
}
