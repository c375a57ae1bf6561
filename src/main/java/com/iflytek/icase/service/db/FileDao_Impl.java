/*
 * Stores and queries rows of the `tb_files` table for FileEntity objects through a Room database.
 * Single-row writes run through two entity adapters, and five fixed bulk updates or deletes run
 * through reusable precompiled statements. Every write, and each insertOrUpdate overload, runs
 * inside its own begin/setSuccessful/end transaction, so a failure rolls the write back. Reads
 * bind their arguments to a pooled query and copy each cursor row into a new FileEntity,
 * converting the stored longs back to Calendar values. Several lookups hand off to bodies declared
 * on FileDao itself and receive this object so they can call back into these queries.
 */
package com.iflytek.icase.service.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Every field is final and assigned once in the constructor, and the adapters and shared
 * statements are reused across calls. Each query string is built lazily through createQuery, which
 * the owning statement calls when it first needs a compiled statement.
 */
public final class FileDao_Impl implements FileDao {
  /**
   * The database that every statement, transaction and query in this object runs against.
   */
  private final RoomDatabase __db;

  /**
   * Binds all nine entity columns into an INSERT and returns the new row id. It is used only by
   * insert.
   */
  private final EntityInsertionAdapter<FileEntity> __insertionAdapterOfFileEntity;

  /**
   * Writes every column of an entity back to the row whose id matches the entity's id. It is used
   * only by update.
   */
  private final EntityDeletionOrUpdateAdapter<FileEntity> __updateAdapterOfFileEntity;

  /**
   * The five shared statements below each hold one compiled SQL string. A caller must acquire one,
   * bind it, execute it and then release it, so that the next call can reuse the compiled form.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUploadedFiles;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUploadedFileByName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOldRecordingFile;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOldSyncingFile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldData;

  /**
   * Turns Calendar values into the long stored in create_time and update_time, and turns those
   * longs back into Calendar values when rows are read.
   */
  private final Converters __converters = new Converters();

  /**
   * Only builds the statement objects and runs no SQL. The database itself is touched only when a
   * DAO method runs.
   */
  public FileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileEntity = new EntityInsertionAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // Because of nullif(?, 0), an entity whose id is still 0 is inserted with a NULL id, which
        // leaves the key for the database to assign. Any other id is inserted as given, and a
        // conflicting key aborts the insert with an exception.
        return "INSERT OR ABORT INTO `tb_files` (`file_name`,`file_size`,`create_time`,`id`,`state`,`file_path`,`upload_chunk_index`,`process`,`update_time`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FileEntity entity) {
        // The name and path are the only bound values that may be null. The numeric getters are
        // bound directly as longs.
        if (entity.getFileName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFileName());
        }
        statement.bindLong(2, entity.getFileSize());
        // Both timestamps go through the converters, so the stored value is whatever
        // calendarToDatestamp yields for the entity's Calendar.
        statement.bindLong(3, __converters.calendarToDatestamp(entity.getCreateTime()));
        statement.bindLong(4, entity.getId());
        statement.bindLong(5, entity.getState());
        if (entity.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFilePath());
        }
        statement.bindLong(7, entity.getUploadChunkIndex());
        statement.bindLong(8, entity.getProcess());
        statement.bindLong(9, __converters.calendarToDatestamp(entity.getUpdateTime()));
      }
    };
    this.__updateAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause keys on id. If no row has that id, nothing is written and no error is
        // raised.
        return "UPDATE OR ABORT `tb_files` SET `file_name` = ?,`file_size` = ?,`create_time` = ?,`id` = ?,`state` = ?,`file_path` = ?,`upload_chunk_index` = ?,`process` = ?,`update_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FileEntity entity) {
        if (entity.getFileName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFileName());
        }
        statement.bindLong(2, entity.getFileSize());
        statement.bindLong(3, __converters.calendarToDatestamp(entity.getCreateTime()));
        statement.bindLong(4, entity.getId());
        statement.bindLong(5, entity.getState());
        if (entity.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFilePath());
        }
        statement.bindLong(7, entity.getUploadChunkIndex());
        statement.bindLong(8, entity.getProcess());
        statement.bindLong(9, __converters.calendarToDatestamp(entity.getUpdateTime()));
        // Parameter 10 feeds the WHERE clause. The id is also written into the SET list at
        // parameter 4, so the row keeps the same key.
        statement.bindLong(10, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteUploadedFiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose state is 8, whatever its name or age.
        final String _query = "DELETE FROM tb_files WHERE state = 8";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUploadedFileByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_files WHERE file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOldRecordingFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves only rows in state 1 to state 9 and leaves the named file alone. For example, with
        // rows a and b in state 1 and c in state 2, a call with "b" changes only a.
        final String _query = "UPDATE tb_files SET state = 9 WHERE file_name != ? AND state = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOldSyncingFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Works like the statement above, but moves rows from state 2 to state 3 and again skips
        // the named file.
        final String _query = "UPDATE tb_files SET state = 3 WHERE file_name != ? AND state = 2";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. A row older than the cutoff survives if it carries the given
        // name, and a newer row is never removed.
        final String _query = "DELETE FROM tb_files WHERE update_time < ? AND file_name != ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, so this object asks the caller for no converter instances and builds
   * its own Converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final FileEntity fileInfo) {
    // Room's guard against calling this blocking method from inside a suspending transaction. It
    // fails before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that the insert produced. When the id was 0 and the database assigned
      // the key, this is the id the caller should store on the entity.
      final long _result = __insertionAdapterOfFileEntity.insertAndReturnId(fileInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure. If setTransactionSuccessful was not reached because the
      // insert threw, the insert is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final String fileName, final long fileSize) {
    // The logic lives in the interface's default body. Wrapping it here means the read and the
    // write it performs commit or roll back together.
    __db.beginTransaction();
    try {
      // Passes this object in, so the default body's own queries go through the methods of this
      // class and share the open transaction.
      FileDao.DefaultImpls.insertOrUpdate(this, fileName, fileSize);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the two-argument form but passes time through. The whole body is wrapped in a
   * single transaction in the same way.
   */
  @Override
  public void insertOrUpdate(final String fileName, final long fileSize, final Calendar time) {
    __db.beginTransaction();
    try {
      // Passes the Calendar through unchanged, so the default body decides how the time is stored.
      FileDao.DefaultImpls.insertOrUpdate(this, fileName, fileSize, time);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FileEntity fileInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which this method discards. Callers cannot tell
      // whether a row matched.
      __updateAdapterOfFileEntity.handle(fileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUploadedFiles() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken and bound before the transaction begins. It is released in the
    // finally block, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploadedFiles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction. The statement must not be used again after this call.
      __preparedStmtOfDeleteUploadedFiles.release(_stmt);
    }
  }

  @Override
  public void deleteUploadedFileByName(final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploadedFileByName.acquire();
    // In SQL, file_name = NULL is never true, so a null argument deletes nothing.
    if (fileName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUploadedFileByName.release(_stmt);
    }
  }

  @Override
  public void updateOldRecordingFile(final String newRecordingFileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOldRecordingFile.acquire();
    // A null name makes file_name != NULL unknown for every row, so no row is updated.
    if (newRecordingFileName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, newRecordingFileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOldRecordingFile.release(_stmt);
    }
  }

  @Override
  public void updateOldSyncingFile(final String newSyncingFile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOldSyncingFile.acquire();
    // As with the recording variant, a null name leaves every row unchanged.
    if (newSyncingFile == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, newSyncingFile);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOldSyncingFile.release(_stmt);
    }
  }

  @Override
  public void deleteOldData(final String newSyncingFileName, final Calendar time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldData.acquire();
    // The cutoff is converted the same way the rows' update_time values were stored, so the
    // comparison with < uses the same scale on both sides.
    _stmt.bindLong(1, __converters.calendarToDatestamp(time));
    // A null name makes the second condition unknown, so the call deletes nothing even if old rows
    // exist.
    if (newSyncingFileName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, newSyncingFileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldData.release(_stmt);
    }
  }

  @Override
  public List<FileEntity> getAllFiles() {
    final String _sql = "SELECT * FROM tb_files ORDER BY file_name DESC";
    // Takes a pooled query object sized for zero arguments. It must be released after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database, with no cursor copy and no cancellation signal. The
    // assert on the previous line must pass first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name once per query and reused for every row. A missing
      // column throws before any row is read.
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadChunkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_chunk_index");
      final int _cursorIndexOfProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "process");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // Sized from the cursor's row count. An empty table yields an empty list rather than null.
      final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
      // Rows arrive sorted by file_name descending. For example, names a, c and b come back as c,
      // b, a, and any null names sort last.
      while(_cursor.moveToNext()) {
        final FileEntity _item;
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Calendar _tmpCreateTime_1;
        _tmpCreateTime_1 = __converters.datestampToCalendar(_tmpCreateTime);
        // The constructor takes only the name, size and creation time. Every other column is
        // copied through a setter afterwards.
        _item = new FileEntity(_tmpFileName,_tmpFileSize,_tmpCreateTime_1);
        // The id is read back as an int, although it was bound as a long when written.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        _item.setUploadChunkIndex(_cursor.getInt(_cursorIndexOfUploadChunkIndex));
        _item.setProcess(_cursor.getInt(_cursorIndexOfProcess));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final Calendar _tmpUpdateTime_1;
        _tmpUpdateTime_1 = __converters.datestampToCalendar(_tmpUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even if building an
      // entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileEntity getWaitSyncFile() {
    // The selection rules for this lookup live in FileDao's default body. That body is given this
    // object, so it can call the queries defined here.
    return FileDao.DefaultImpls.getWaitSyncFile(this);
  }

  @Override
  public FileEntity getSyncFailedFile() {
    return FileDao.DefaultImpls.getSyncFailedFile(this);
  }

  @Override
  public FileEntity getRecordSyncFile() {
    return FileDao.DefaultImpls.getRecordSyncFile(this);
  }

  @Override
  public FileEntity getSyncFile() {
    // Returns at most one row, the one with the greatest file_name among those the WHERE clause
    // matches. When nothing matches, the method returns null.
    final String _sql = "SELECT * FROM tb_files WHERE state = 2 OR state = 3 AND file_size != 0 ORDER BY file_name DESC LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadChunkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_chunk_index");
      final int _cursorIndexOfProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "process");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final FileEntity _result;
      // moveToFirst is false on an empty result, which sends the method to the null branch.
      if(_cursor.moveToFirst()) {
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Calendar _tmpCreateTime_1;
        _tmpCreateTime_1 = __converters.datestampToCalendar(_tmpCreateTime);
        _result = new FileEntity(_tmpFileName,_tmpFileSize,_tmpCreateTime_1);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setFilePath(_tmpFilePath);
        _result.setUploadChunkIndex(_cursor.getInt(_cursorIndexOfUploadChunkIndex));
        _result.setProcess(_cursor.getInt(_cursorIndexOfProcess));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final Calendar _tmpUpdateTime_1;
        _tmpUpdateTime_1 = __converters.datestampToCalendar(_tmpUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileEntity getFileByFileName(final String name) {
    // Returns only the first matching row, so if several rows share a name, the choice among them
    // is left to the database.
    final String _sql = "SELECT * FROM tb_files WHERE file_name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL, so file_name = NULL matches nothing and the method returns
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadChunkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_chunk_index");
      final int _cursorIndexOfProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "process");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final FileEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Calendar _tmpCreateTime_1;
        _tmpCreateTime_1 = __converters.datestampToCalendar(_tmpCreateTime);
        _result = new FileEntity(_tmpFileName,_tmpFileSize,_tmpCreateTime_1);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setFilePath(_tmpFilePath);
        _result.setUploadChunkIndex(_cursor.getInt(_cursorIndexOfUploadChunkIndex));
        _result.setProcess(_cursor.getInt(_cursorIndexOfProcess));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final Calendar _tmpUpdateTime_1;
        _tmpUpdateTime_1 = __converters.datestampToCalendar(_tmpUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileEntity getFileByState(final int state) {
    // Rows with file_size 0 are never returned. For example, with state 3 rows x (size 0), y (size
    // 10) and w (size 5), asking for state 3 returns y.
    final String _sql = "SELECT * FROM tb_files WHERE state = ? AND file_size != 0 ORDER BY file_name DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int state is widened to a long for binding.
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadChunkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_chunk_index");
      final int _cursorIndexOfProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "process");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final FileEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Calendar _tmpCreateTime_1;
        _tmpCreateTime_1 = __converters.datestampToCalendar(_tmpCreateTime);
        _result = new FileEntity(_tmpFileName,_tmpFileSize,_tmpCreateTime_1);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setFilePath(_tmpFilePath);
        _result.setUploadChunkIndex(_cursor.getInt(_cursorIndexOfUploadChunkIndex));
        _result.setProcess(_cursor.getInt(_cursorIndexOfProcess));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final Calendar _tmpUpdateTime_1;
        _tmpUpdateTime_1 = __converters.datestampToCalendar(_tmpUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileEntity> getAllUploadedFile() {
    // Lists every row in state 8, newest name first, and reads the full set of columns for each
    // row.
    final String _sql = "SELECT * FROM tb_files WHERE state = 8 ORDER BY file_name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadChunkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_chunk_index");
      final int _cursorIndexOfProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "process");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // A query with no matches yields an empty list here too.
      final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileEntity _item;
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Calendar _tmpCreateTime_1;
        _tmpCreateTime_1 = __converters.datestampToCalendar(_tmpCreateTime);
        _item = new FileEntity(_tmpFileName,_tmpFileSize,_tmpCreateTime_1);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        _item.setUploadChunkIndex(_cursor.getInt(_cursorIndexOfUploadChunkIndex));
        _item.setProcess(_cursor.getInt(_cursorIndexOfProcess));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final Calendar _tmpUpdateTime_1;
        _tmpUpdateTime_1 = __converters.datestampToCalendar(_tmpUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
