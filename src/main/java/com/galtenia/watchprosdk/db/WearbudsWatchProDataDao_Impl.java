package com.galtenia.watchprosdk.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The DAO Room's annotation processor would write for WearbudsWatchProDataDao (not part of this build).
 */
public final class WearbudsWatchProDataDao_Impl implements WearbudsWatchProDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryProgress> __insertionAdapterOfHistoryProgress;

  public WearbudsWatchProDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryProgress = new EntityInsertionAdapter<HistoryProgress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tb_history_progress` (`historyDate`,`progress`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final HistoryProgress entity) {
        statement.bindString(1, entity.getHistoryDate());
        statement.bindLong(2, entity.getProgress());
      }
    };
  }

  @Override
  public void insertHistoryProgress(final HistoryProgress data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryProgress.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public HistoryProgress getHistoryProgress(final String date) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_history_progress WHERE historyDate = ?", 1);
    _statement.bindString(1, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new HistoryProgress(_cursor.getString(_cursor.getColumnIndexOrThrow("historyDate")),
          _cursor.getInt(_cursor.getColumnIndexOrThrow("progress")));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
