/*
 * Writes and reads rows of tb_sync as SyncHistoryEntity objects. The constructor prepares an
 * insert adapter, an update adapter keyed by id and three reusable delete statements, all bound to
 * the same RoomDatabase. Each write method runs in its own transaction, and each reader maps
 * cursor rows back into entities. Calendar fields pass through one Converters instance in both
 * directions: values are written with calendarToDatestamp and read back with datestampToCalendar.
 * Every instance method first asserts that it is not running inside a suspending transaction.
 */
package com.iflytek.icase.service.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileSyncDao_Impl implements FileSyncDao {
  // Shared database; every adapter and statement below is created against it, and its transaction
  // calls wrap each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncHistoryEntity> __insertionAdapterOfSyncHistoryEntity;

  private final EntityDeletionOrUpdateAdapter<SyncHistoryEntity> __updateAdapterOfSyncHistoryEntity;

  // One Converters instance handles both Calendar columns, on write and on read.
  private final Converters __converters = new Converters();

  // Shared statements are compiled once and handed out by acquire; each use must be followed by
  // release, which the finally blocks below do.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvalidHistory;

  public FileSyncDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncHistoryEntity = new EntityInsertionAdapter<SyncHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a file_id with no tb_files row while
        // foreign keys are on, fail the statement; nullif(?, 0) turns an id of 0 into NULL so
        // SQLite assigns a fresh AUTOINCREMENT id, while a nonzero id is inserted as given.
        return "INSERT OR ABORT INTO `tb_sync` (`file_id`,`file_name`,`file_path`,`create_time`,`id`,`start_chunk`,`end_chunk`,`chunk_size`,`file_size`,`chunk_index`,`update_time`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncHistoryEntity value) {
        stmt.bindLong(1, value.getFileId());
        // Null strings are bound as SQL NULL; because the three TEXT columns are NOT NULL, the
        // database rejects such a row instead of storing it.
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        // Stored as the long the converter returns, the same form the readers decode with
        // datestampToCalendar.
        stmt.bindLong(4, __converters.calendarToDatestamp(value.getCreateTime()));
        // An entity id of 0 bound here becomes NULL through nullif, so the database assigns the
        // id.
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getStartChunk());
        stmt.bindLong(7, value.getEndChunk());
        stmt.bindLong(8, value.getChunkSize());
        stmt.bindLong(9, value.getFileSize());
        if (value.getChunkIndex() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChunkIndex());
        }
        stmt.bindLong(11, __converters.calendarToDatestamp(value.getUpdateTime()));
      }
    };
    this.__updateAdapterOfSyncHistoryEntity = new EntityDeletionOrUpdateAdapter<SyncHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, including id, is rewritten, and the row is found by the id bound again as
        // parameter 12; if no row has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `tb_sync` SET `file_id` = ?,`file_name` = ?,`file_path` = ?,`create_time` = ?,`id` = ?,`start_chunk` = ?,`end_chunk` = ?,`chunk_size` = ?,`file_size` = ?,`chunk_index` = ?,`update_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncHistoryEntity value) {
        stmt.bindLong(1, value.getFileId());
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        stmt.bindLong(4, __converters.calendarToDatestamp(value.getCreateTime()));
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getStartChunk());
        stmt.bindLong(7, value.getEndChunk());
        stmt.bindLong(8, value.getChunkSize());
        stmt.bindLong(9, value.getFileSize());
        if (value.getChunkIndex() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChunkIndex());
        }
        stmt.bindLong(11, __converters.calendarToDatestamp(value.getUpdateTime()));
        // Same value as parameter 5, so the WHERE clause targets the entity's existing row.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_sync WHERE file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_sync WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvalidHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every history row whose start_chunk is 0, across all files.
        final String _query = "DELETE FROM tb_sync WHERE start_chunk = 0";
        return _query;
      }
    };
  }

  // No outside type converters are required, so the database's converter map lists none for this
  // DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final SyncHistoryEntity history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row, which equals the id column because id is the INTEGER
      // PRIMARY KEY; the transaction commits only if this call does not throw.
      final long _result = __insertionAdapterOfSyncHistoryEntity.insertAndReturnId(history);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SyncHistoryEntity history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this entity; the count of changed rows it returns is discarded.
      __updateAdapterOfSyncHistoryEntity.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByFileId(final int fileId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and released in finally
    // so it can be reused even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      // Deletes all history rows for the file in one statement; zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFileId.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int historyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, historyId);
    __db.beginTransaction();
    try {
      // Removes at most one row, since id is the primary key.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteInvalidHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvalidHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInvalidHistory.release(_stmt);
    }
  }

  @Override
  public List<SyncHistoryEntity> getHistoryByFileID(final int fileId) {
    // Rows come back oldest first by create_time, comparing the stored long values.
    final String _sql = "SELECT * FROM tb_sync WHERE file_id = ? ORDER BY create_time ASC";
    // acquire hands out a pooled query with one argument slot; release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "start_chunk");
      final int _cursorIndexOfEndChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "end_chunk");
      final int _cursorIndexOfChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_size");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfChunkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_index");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // Sized from the row count; when nothing matches, an empty list is returned, never null.
      final List<SyncHistoryEntity> _result = new ArrayList<SyncHistoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SyncHistoryEntity _item;
        final int _tmpFileId;
        _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        final String _tmpFileName;
        // A NULL cell is passed on as null instead of being read with getString.
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final Calendar _tmpCreateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        _tmpCreateTime = __converters.datestampToCalendar(_tmp);
        // Only file id, name, path and create time go through the constructor; id and the
        // remaining columns are applied with setters afterwards.
        _item = new SyncHistoryEntity(_tmpFileId,_tmpFileName,_tmpFilePath,_tmpCreateTime);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final int _tmpStartChunk;
        _tmpStartChunk = _cursor.getInt(_cursorIndexOfStartChunk);
        _item.setStartChunk(_tmpStartChunk);
        final int _tmpEndChunk;
        _tmpEndChunk = _cursor.getInt(_cursorIndexOfEndChunk);
        _item.setEndChunk(_tmpEndChunk);
        final int _tmpChunkSize;
        _tmpChunkSize = _cursor.getInt(_cursorIndexOfChunkSize);
        _item.setChunkSize(_tmpChunkSize);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpChunkIndex;
        if (_cursor.isNull(_cursorIndexOfChunkIndex)) {
          _tmpChunkIndex = null;
        } else {
          _tmpChunkIndex = _cursor.getString(_cursorIndexOfChunkIndex);
        }
        _item.setChunkIndex(_tmpChunkIndex);
        final Calendar _tmpUpdateTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _tmpUpdateTime = __converters.datestampToCalendar(_tmp_1);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when mapping throws, so neither
      // is left held.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SyncHistoryEntity> getHistoryByFileIDOrderByChunkIndex(final int fileId) {
    // Same row mapping as getHistoryByFileID, but rows are ordered by start_chunk ascending, not
    // by the chunk_index text column.
    final String _sql = "SELECT * FROM tb_sync WHERE file_id = ? ORDER BY start_chunk ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "start_chunk");
      final int _cursorIndexOfEndChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "end_chunk");
      final int _cursorIndexOfChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_size");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfChunkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_index");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final List<SyncHistoryEntity> _result = new ArrayList<SyncHistoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SyncHistoryEntity _item;
        final int _tmpFileId;
        _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final Calendar _tmpCreateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        _tmpCreateTime = __converters.datestampToCalendar(_tmp);
        _item = new SyncHistoryEntity(_tmpFileId,_tmpFileName,_tmpFilePath,_tmpCreateTime);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final int _tmpStartChunk;
        _tmpStartChunk = _cursor.getInt(_cursorIndexOfStartChunk);
        _item.setStartChunk(_tmpStartChunk);
        final int _tmpEndChunk;
        _tmpEndChunk = _cursor.getInt(_cursorIndexOfEndChunk);
        _item.setEndChunk(_tmpEndChunk);
        final int _tmpChunkSize;
        _tmpChunkSize = _cursor.getInt(_cursorIndexOfChunkSize);
        _item.setChunkSize(_tmpChunkSize);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpChunkIndex;
        if (_cursor.isNull(_cursorIndexOfChunkIndex)) {
          _tmpChunkIndex = null;
        } else {
          _tmpChunkIndex = _cursor.getString(_cursorIndexOfChunkIndex);
        }
        _item.setChunkIndex(_tmpChunkIndex);
        final Calendar _tmpUpdateTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _tmpUpdateTime = __converters.datestampToCalendar(_tmp_1);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SyncHistoryEntity getHistoryByID(final int historyId) {
    // LIMIT 1 keeps at most one row; id is the primary key, so the limit changes nothing for a
    // given id.
    final String _sql = "SELECT * FROM tb_sync WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, historyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "start_chunk");
      final int _cursorIndexOfEndChunk = CursorUtil.getColumnIndexOrThrow(_cursor, "end_chunk");
      final int _cursorIndexOfChunkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_size");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfChunkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_index");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final SyncHistoryEntity _result;
      // When no row matches, moveToFirst returns false and the method returns null, so callers
      // must check for it.
      if (_cursor.moveToFirst()) {
        final int _tmpFileId;
        _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final Calendar _tmpCreateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        _tmpCreateTime = __converters.datestampToCalendar(_tmp);
        _result = new SyncHistoryEntity(_tmpFileId,_tmpFileName,_tmpFilePath,_tmpCreateTime);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final int _tmpStartChunk;
        _tmpStartChunk = _cursor.getInt(_cursorIndexOfStartChunk);
        _result.setStartChunk(_tmpStartChunk);
        final int _tmpEndChunk;
        _tmpEndChunk = _cursor.getInt(_cursorIndexOfEndChunk);
        _result.setEndChunk(_tmpEndChunk);
        final int _tmpChunkSize;
        _tmpChunkSize = _cursor.getInt(_cursorIndexOfChunkSize);
        _result.setChunkSize(_tmpChunkSize);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final String _tmpChunkIndex;
        if (_cursor.isNull(_cursorIndexOfChunkIndex)) {
          _tmpChunkIndex = null;
        } else {
          _tmpChunkIndex = _cursor.getString(_cursorIndexOfChunkIndex);
        }
        _result.setChunkIndex(_tmpChunkIndex);
        final Calendar _tmpUpdateTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _tmpUpdateTime = __converters.datestampToCalendar(_tmp_1);
        _result.setUpdateTime(_tmpUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
