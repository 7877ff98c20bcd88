/*
 * Stores and reads back the BPHistoryEntity, BOHistoryEntity and TempHistoryEntity tables through
 * one Room database. The constructor builds one insertion adapter per table, each pairing an
 * INSERT OR REPLACE statement with a bind method that copies an entity's fields into it. The
 * insert methods run an adapter over a whole list inside a single transaction and are called in
 * Kotlin suspend style. Reads filter by deviceMac and sort by date, newest first, and return
 * either a paging DataSource.Factory or, for BPHistoryEntity, a LiveData list that is recomputed
 * when the table changes. Rows become entities by column name, so the column order of SELECT *
 * does not matter.
 */
package com.melderel.factory_band.model.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melderel.factory_band.model.db.BOHistoryEntity;
import com.melderel.factory_band.model.db.BPHistoryEntity;
import com.melderel.factory_band.model.db.TempHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BandDao_Impl implements BandDao {
  /**
   * Shared by every adapter, query and transaction in this class; all reads and writes go through
   * this one database.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused for every insert call, so each adapter's statement is
   * prepared once instead of per call.
   */
  private final EntityInsertionAdapter<BPHistoryEntity> bpHistoryInsertionAdapter;

  private final EntityInsertionAdapter<BOHistoryEntity> boHistoryInsertionAdapter;

  private final EntityInsertionAdapter<TempHistoryEntity> tempHistoryInsertionAdapter;

  public BandDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.bpHistoryInsertionAdapter = new EntityInsertionAdapter<BPHistoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that hits an existing primary or unique key overwrite it instead
        // of throwing. Which columns form that key is set by the entity, not here.
        return "INSERT OR REPLACE INTO `BPHistoryEntity` (`date`,`deviceMac`,`bpHp`,`bpLp`,`bpHr`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BPHistoryEntity value) {
        // Positions follow the column list in createQuery. A null deviceMac goes through bindNull
        // because Android's bindString rejects null.
        stmt.bindLong(1, value.getDate());
        if (value.getDeviceMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceMac());
        }
        stmt.bindLong(3, value.getBpHp());
        stmt.bindLong(4, value.getBpLp());
        stmt.bindLong(5, value.getBpHr());
      }
    };
    this.boHistoryInsertionAdapter = new EntityInsertionAdapter<BOHistoryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `BOHistoryEntity` (`date`,`deviceMac`,`boRate`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BOHistoryEntity value) {
        stmt.bindLong(1, value.getDate());
        if (value.getDeviceMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceMac());
        }
        // The float rate is widened to double for binding, and getAllBOHistory reads it back with
        // getFloat.
        stmt.bindDouble(3, value.getBoRate());
      }
    };
    this.tempHistoryInsertionAdapter = new EntityInsertionAdapter<TempHistoryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TempHistoryEntity` (`date`,`deviceMac`,`temp`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TempHistoryEntity value) {
        stmt.bindLong(1, value.getDate());
        if (value.getDeviceMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceMac());
        }
        // Same binding as the other two adapters, with temp in position 3, widened to double and
        // read back as float.
        stmt.bindDouble(3, value.getTemp());
      }
    };
  }

  @Override
  public Object insertBPHistory(final List<BPHistoryEntity> dpHistoryList,
      Continuation<? super Unit> continuation) {
    // The true flag marks the work as transactional for Room's dispatcher. The Object return is
    // the suspend result: either Unit or the coroutine suspended marker, with completion delivered
    // through continuation.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the list all-or-nothing. If any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
        // call. An empty list commits nothing.
        db.beginTransaction();
        try {
          bpHistoryInsertionAdapter.insert(dpHistoryList);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertBOHistory(final List<BOHistoryEntity> dpHistoryList,
      Continuation<? super Unit> continuation) {
    // Same transactional bulk insert as insertBPHistory, through the BOHistoryEntity adapter.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          boHistoryInsertionAdapter.insert(dpHistoryList);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertTempHistory(final List<TempHistoryEntity> dpHistoryList,
      Continuation<? super Unit> continuation) {
    // Same transactional bulk insert as insertBPHistory, through the TempHistoryEntity adapter.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          tempHistoryInsertionAdapter.insert(dpHistoryList);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public DataSource.Factory<Integer, BPHistoryEntity> getAllBPHistory(final String deviceMac) {
    // With a null argument the WHERE clause becomes deviceMac = NULL, which is never true in SQL,
    // so a null deviceMac returns no rows rather than the rows with a NULL mac.
    final String _sql = "SELECT * FROM BPHistoryEntity WHERE deviceMac = ?  ORDER BY date DESC";
    // The query object comes from Room's pool with one argument slot. It is bound once here and
    // shared by every data source the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    return new DataSource.Factory<Integer, BPHistoryEntity>() {
      @Override
      public LimitOffsetDataSource<BPHistoryEntity> create() {
        // The source pages by wrapping the query with LIMIT and OFFSET. It watches BPHistoryEntity
        // and invalidates itself on changes, and the paging library then calls create again for a
        // fresh source.
        return new LimitOffsetDataSource<BPHistoryEntity>(db, _statement, false, true, "BPHistoryEntity") {
          @Override
          protected List<BPHistoryEntity> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page, before the row loop, and a
            // missing column throws instead of reading the wrong field.
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(cursor, "deviceMac");
            final int _cursorIndexOfBpHp = CursorUtil.getColumnIndexOrThrow(cursor, "bpHp");
            final int _cursorIndexOfBpLp = CursorUtil.getColumnIndexOrThrow(cursor, "bpLp");
            final int _cursorIndexOfBpHr = CursorUtil.getColumnIndexOrThrow(cursor, "bpHr");
            // Sized from the cursor's row count, which for one page is at most the page size.
            final List<BPHistoryEntity> _result = new ArrayList<BPHistoryEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final BPHistoryEntity _item;
              final long _tmpDate;
              _tmpDate = cursor.getLong(_cursorIndexOfDate);
              final String _tmpDeviceMac;
              if (cursor.isNull(_cursorIndexOfDeviceMac)) {
                _tmpDeviceMac = null;
              } else {
                _tmpDeviceMac = cursor.getString(_cursorIndexOfDeviceMac);
              }
              final int _tmpBpHp;
              _tmpBpHp = cursor.getInt(_cursorIndexOfBpHp);
              final int _tmpBpLp;
              _tmpBpLp = cursor.getInt(_cursorIndexOfBpLp);
              final int _tmpBpHr;
              _tmpBpHr = cursor.getInt(_cursorIndexOfBpHr);
              _item = new BPHistoryEntity(_tmpDate,_tmpDeviceMac,_tmpBpHp,_tmpBpLp,_tmpBpHr);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public LiveData<List<BPHistoryEntity>> getAllBPHistorySimple(final String deviceMac) {
    final String _sql = "SELECT * FROM BPHistoryEntity WHERE deviceMac = ?  ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    // The tracker reruns call whenever BPHistoryEntity is invalidated while the LiveData is
    // observed. The false flag means each run is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"BPHistoryEntity"}, false, new Callable<List<BPHistoryEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<BPHistoryEntity> call() throws Exception {
        // False skips copying the cursor into memory, and the null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
          final int _cursorIndexOfBpHp = CursorUtil.getColumnIndexOrThrow(_cursor, "bpHp");
          final int _cursorIndexOfBpLp = CursorUtil.getColumnIndexOrThrow(_cursor, "bpLp");
          final int _cursorIndexOfBpHr = CursorUtil.getColumnIndexOrThrow(_cursor, "bpHr");
          final List<BPHistoryEntity> _result = new ArrayList<BPHistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BPHistoryEntity _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpDeviceMac;
            if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
              _tmpDeviceMac = null;
            } else {
              _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
            }
            final int _tmpBpHp;
            _tmpBpHp = _cursor.getInt(_cursorIndexOfBpHp);
            final int _tmpBpLp;
            _tmpBpLp = _cursor.getInt(_cursorIndexOfBpLp);
            final int _tmpBpHr;
            _tmpBpHr = _cursor.getInt(_cursorIndexOfBpHr);
            _item = new BPHistoryEntity(_tmpDate,_tmpDeviceMac,_tmpBpHp,_tmpBpLp,_tmpBpHr);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or row read throws.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, BOHistoryEntity> getAllBOHistory(final String deviceMac) {
    final String _sql = "SELECT * FROM BOHistoryEntity WHERE deviceMac = ?  ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    return new DataSource.Factory<Integer, BOHistoryEntity>() {
      @Override
      public LimitOffsetDataSource<BOHistoryEntity> create() {
        return new LimitOffsetDataSource<BOHistoryEntity>(db, _statement, false, true, "BOHistoryEntity") {
          @Override
          protected List<BOHistoryEntity> convertRows(Cursor cursor) {
            // Same name-based column lookup as the BP paging source, with boRate in place of the
            // three BP columns.
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(cursor, "deviceMac");
            final int _cursorIndexOfBoRate = CursorUtil.getColumnIndexOrThrow(cursor, "boRate");
            final List<BOHistoryEntity> _result = new ArrayList<BOHistoryEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final BOHistoryEntity _item;
              final long _tmpDate;
              _tmpDate = cursor.getLong(_cursorIndexOfDate);
              final String _tmpDeviceMac;
              if (cursor.isNull(_cursorIndexOfDeviceMac)) {
                _tmpDeviceMac = null;
              } else {
                _tmpDeviceMac = cursor.getString(_cursorIndexOfDeviceMac);
              }
              final float _tmpBoRate;
              // boRate is read as a float, while the adapter bound it as a double.
              _tmpBoRate = cursor.getFloat(_cursorIndexOfBoRate);
              _item = new BOHistoryEntity(_tmpDate,_tmpDeviceMac,_tmpBoRate);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, TempHistoryEntity> getAllTempHistory(final String deviceMac) {
    final String _sql = "SELECT * FROM TempHistoryEntity WHERE deviceMac = ?  ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    return new DataSource.Factory<Integer, TempHistoryEntity>() {
      @Override
      public LimitOffsetDataSource<TempHistoryEntity> create() {
        return new LimitOffsetDataSource<TempHistoryEntity>(db, _statement, false, true, "TempHistoryEntity") {
          @Override
          protected List<TempHistoryEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(cursor, "deviceMac");
            // temp is looked up by name and later read as a float, matching the double written by
            // the temp adapter.
            final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(cursor, "temp");
            final List<TempHistoryEntity> _result = new ArrayList<TempHistoryEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TempHistoryEntity _item;
              final long _tmpDate;
              _tmpDate = cursor.getLong(_cursorIndexOfDate);
              final String _tmpDeviceMac;
              if (cursor.isNull(_cursorIndexOfDeviceMac)) {
                _tmpDeviceMac = null;
              } else {
                _tmpDeviceMac = cursor.getString(_cursorIndexOfDeviceMac);
              }
              final float _tmpTemp;
              _tmpTemp = cursor.getFloat(_cursorIndexOfTemp);
              _item = new TempHistoryEntity(_tmpDate,_tmpDeviceMac,_tmpTemp);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * No type converters are needed, since every field maps to a built-in SQLite type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
