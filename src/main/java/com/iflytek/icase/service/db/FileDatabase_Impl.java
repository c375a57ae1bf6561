/*
 * Builds the SQLite database behind FileDatabase, with two tables: tb_files, and tb_sync, whose
 * rows point at a tb_files row through file_id and are removed with it on delete. createOpenHelper
 * wires a RoomOpenHelper delegate that does four jobs: it creates the tables on first run, drops
 * them on destructive migration, turns on foreign keys and invalidation tracking whenever a
 * connection opens, and checks the on-disk schema against the expected one. The invalidation
 * tracker watches the same two tables, and clearAllTables empties both. fileDao and fileSyncDao
 * each lazily build one shared DAO around this database.
 */
package com.iflytek.icase.service.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDatabase_Impl extends FileDatabase {
  // Written once under the lock in fileDao; volatile so the unlocked first read in that method
  // sees a fully built DAO published by another thread.
  private volatile FileDao _fileDao;

  // Lazily built by fileSyncDao with the same double-checked locking as _fileDao.
  private volatile FileSyncDao _fileSyncDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1 is passed to the delegate; the first trailing string is the identity hash
    // also written into room_master_table, and RoomOpenHelper checks both strings against the hash
    // stored there when it opens an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // file_name has a unique index, so a second row with the same name violates the
        // constraint; id uses AUTOINCREMENT, so SQLite never reuses an id after its row is
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_files` (`file_name` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `upload_chunk_index` INTEGER NOT NULL, `process` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_files_file_name` ON `tb_files` (`file_name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_files_id` ON `tb_files` (`id`)");
        // ON DELETE CASCADE removes every tb_sync row whose file_id matches a deleted tb_files id,
        // but only while foreign keys are enabled, which onOpen does for each connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_sync` (`file_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_chunk` INTEGER NOT NULL, `end_chunk` INTEGER NOT NULL, `chunk_size` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `chunk_index` TEXT NOT NULL, `update_time` INTEGER NOT NULL, FOREIGN KEY(`file_id`) REFERENCES `tb_files`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_sync_file_id` ON `tb_sync` (`file_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_sync_id` ON `tb_sync` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash passed to RoomOpenHelper below, so a later open can tell
        // whether the file was built with this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '973dc085369b3fabdb9fe023e5db861b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped so they can be rebuilt from scratch; registered callbacks are
        // then told through onDestructiveMigration that the data is gone.
        _db.execSQL("DROP TABLE IF EXISTS `tb_files`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_sync`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so the database object can use it during the steps below
        // and inside the callbacks.
        mDatabase = _db;
        // SQLite leaves foreign keys off per connection, so without this the cascade from tb_files
        // to tb_sync and the file_id check would not run.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrating; the tables created here include no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout of tb_files: every column is NOT NULL and only id has primary key
        // position 1; columns, keys and indices are compared as a whole against what
        // TableInfo.read finds on disk.
        final HashMap<String, TableInfo.Column> _columnsTbFiles = new HashMap<String, TableInfo.Column>(9);
        _columnsTbFiles.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        _columnsTbFiles.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
        _columnsTbFiles.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsTbFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTbFiles.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsTbFiles.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        _columnsTbFiles.put("upload_chunk_index", new TableInfo.Column("upload_chunk_index", "INTEGER", true, 0, null, 1));
        _columnsTbFiles.put("process", new TableInfo.Column("process", "INTEGER", true, 0, null, 1));
        _columnsTbFiles.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbFiles = new HashSet<TableInfo.Index>(2);
        _indicesTbFiles.add(new TableInfo.Index("index_tb_files_file_name", true, Arrays.asList("file_name"), Arrays.asList("ASC")));
        _indicesTbFiles.add(new TableInfo.Index("index_tb_files_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTbFiles = new TableInfo("tb_files", _columnsTbFiles, _foreignKeysTbFiles, _indicesTbFiles);
        final TableInfo _existingTbFiles = TableInfo.read(_db, "tb_files");
        // Any difference, such as a missing index or a changed column type, fails validation with
        // a message showing expected and found layouts, and tb_sync is then not checked.
        if (!_infoTbFiles.equals(_existingTbFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_files(com.iflytek.icase.service.db.FileEntity).\n"
                  + " Expected:\n" + _infoTbFiles + "\n"
                  + " Found:\n" + _existingTbFiles);
        }
        final HashMap<String, TableInfo.Column> _columnsTbSync = new HashMap<String, TableInfo.Column>(11);
        _columnsTbSync.put("file_id", new TableInfo.Column("file_id", "INTEGER", true, 0, null, 1));
        _columnsTbSync.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        _columnsTbSync.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        _columnsTbSync.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsTbSync.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTbSync.put("start_chunk", new TableInfo.Column("start_chunk", "INTEGER", true, 0, null, 1));
        _columnsTbSync.put("end_chunk", new TableInfo.Column("end_chunk", "INTEGER", true, 0, null, 1));
        _columnsTbSync.put("chunk_size", new TableInfo.Column("chunk_size", "INTEGER", true, 0, null, 1));
        _columnsTbSync.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
        _columnsTbSync.put("chunk_index", new TableInfo.Column("chunk_index", "TEXT", true, 0, null, 1));
        _columnsTbSync.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbSync = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, then child
        // and parent columns, matching the DDL in createAllTables.
        _foreignKeysTbSync.add(new TableInfo.ForeignKey("tb_files", "CASCADE", "NO ACTION", Arrays.asList("file_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTbSync = new HashSet<TableInfo.Index>(2);
        _indicesTbSync.add(new TableInfo.Index("index_tb_sync_file_id", false, Arrays.asList("file_id"), Arrays.asList("ASC")));
        _indicesTbSync.add(new TableInfo.Index("index_tb_sync_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTbSync = new TableInfo("tb_sync", _columnsTbSync, _foreignKeysTbSync, _indicesTbSync);
        final TableInfo _existingTbSync = TableInfo.read(_db, "tb_sync");
        if (!_infoTbSync.equals(_existingTbSync)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_sync(com.iflytek.icase.service.db.SyncHistoryEntity).\n"
                  + " Expected:\n" + _infoTbSync + "\n"
                  + " Found:\n" + _existingTbSync);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "973dc085369b3fabdb9fe023e5db861b", "5a498c5c2f710b4b855111b3222e11f0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so the tracker observes only the two real tables listed
    // below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_files","tb_sync");
  }

  @Override
  public void clearAllTables() {
    // Emptying tables and running VACUUM is blocking work, so calls from the main thread are
    // rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `tb_files`");
      // tb_files is cleared first; when foreign keys are on, the cascade already removes matching
      // tb_sync rows, and this DELETE clears whatever remains, which is every row on older
      // releases where keys were off.
      _db.execSQL("DELETE FROM `tb_sync`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes pending pages into the main file before VACUUM rebuilds it to
      // reclaim space; VACUUM is skipped while the caller still holds an outer transaction, since
      // SQLite refuses it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the converter classes its implementation requires;
    // FileSyncDao_Impl reports none.
    _typeConvertersMap.put(FileDao.class, FileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileSyncDao.class, FileSyncDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, matching the empty spec set above.
    return Arrays.asList();
  }

  @Override
  public FileDao fileDao() {
    // Fast path without locking; the synchronized block checks again, so concurrent first calls
    // still create only one FileDao_Impl.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }

  @Override
  public FileSyncDao fileSyncDao() {
    if (_fileSyncDao != null) {
      return _fileSyncDao;
    } else {
      synchronized(this) {
        if(_fileSyncDao == null) {
          _fileSyncDao = new FileSyncDao_Impl(this);
        }
        return _fileSyncDao;
      }
    }
  }
}
