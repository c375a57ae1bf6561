/*
 * Room database for the files and syncs tables, kept as one shared instance in the companion
 * object. setup builds a per-user database once and marks it ready. getInstance(context) lazily
 * builds a default-namespace one without marking it ready, and getInstance() returns null until
 * setup has run. tearDown clears both fields so that reSetup can switch users.
 */
package com.iflytek.icase.service.db

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [FileEntity::class, SyncHistoryEntity::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class FileDatabase : RoomDatabase() {

    abstract fun fileDao(): FileDao

    abstract fun fileSyncDao(): FileSyncDao

    companion object {
        const val DATABASE_NAME = "icase_service.db"
        const val DATABASE_NAMESPACE = "default"


        /**
         * Volatile so a value written inside a lock is seen by the unlocked reads in setup and the
         * getters.
         */
        @Volatile
        private var instance: FileDatabase? = null
        @Volatile
        private var isInit = false

        /**
         * Each tag gets its own subdirectory of the external cache directory, or of the internal
         * cache when that is null, e.g. tag default gives .../default/icase_service.db.
         */
        private fun buildDatabase(context: Context, tag: String): FileDatabase {
            return Room.databaseBuilder(
                context,
                FileDatabase::class.java, "${(context.externalCacheDir ?: context.cacheDir).absolutePath}/$tag/$DATABASE_NAME"
            )
                .allowMainThreadQueries()
                .build()
        }

        fun setup(context: Context, userName: String) {
            if (isInit) {
                Log.d("FileDatabase","has init")
                return
            }
            // A second caller may already be inside the lock, so isInit is checked again before
            // building. A default-namespace database that getInstance(context) built before is
            // closed and replaced by the user's own.
            synchronized(this) {
                if (!isInit) {
                    instance?.close()
                    instance = buildDatabase(context, userName)
                }
                isInit = true
            }
        }

        fun reSetup(context: Context, userName: String) {
            tearDown()
            setup(context, userName)
        }

        /**
         * The unlocked read skips the lock once built, and the locked read stops two threads from
         * both building.
         */
        fun getInstance(context: Context): FileDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context, DATABASE_NAMESPACE).also { instance = it }
            }
        }

        fun getInstance(): FileDatabase? {
            if (!isInit) {
                Log.d("FileDatabase", "has not init")
                return null
            }
            return instance
        }

        fun tearDown() {
            synchronized(this) {
                instance?.close()
                isInit = false
                instance = null
            }
        }
    }
}
