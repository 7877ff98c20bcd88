package com.melderel.factory_band.model.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room.databaseBuilder loads for BandRoomDb (what Room's annotation processor
 * writes; the processor is not part of this build): the three history tables of the entities,
 * keyed by (dateString, deviceMac), and the DAO BandDao_Impl.
 */
public final class BandRoomDb_Impl extends BandRoomDb {
  private static final String IDENTITY_HASH = "band-room-db-1";

  private volatile BandDao _bandDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `TempHistoryTable` (`dateString` INTEGER NOT NULL, `deviceMac` TEXT NOT NULL, `temp` REAL NOT NULL, PRIMARY KEY(`dateString`, `deviceMac`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BOHistoryTable` (`dateString` INTEGER NOT NULL, `deviceMac` TEXT NOT NULL, `boRate` REAL NOT NULL, PRIMARY KEY(`dateString`, `deviceMac`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BPHistoryTable` (`dateString` INTEGER NOT NULL, `deviceMac` TEXT NOT NULL, `bpHp` INTEGER NOT NULL, `bpLp` INTEGER NOT NULL, `bpHr` INTEGER NOT NULL, PRIMARY KEY(`dateString`, `deviceMac`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `TempHistoryTable`");
        db.execSQL("DROP TABLE IF EXISTS `BOHistoryTable`");
        db.execSQL("DROP TABLE IF EXISTS `BPHistoryTable`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
        "TempHistoryTable", "BOHistoryTable", "BPHistoryTable");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TempHistoryTable`");
      _db.execSQL("DELETE FROM `BOHistoryTable`");
      _db.execSQL("DELETE FROM `BPHistoryTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BandDao.class, BandDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public BandDao getBandDao() {
    if (_bandDao != null) {
      return _bandDao;
    }
    synchronized (this) {
      if (_bandDao == null) {
        _bandDao = new BandDao_Impl(this);
      }
      return _bandDao;
    }
  }
}
