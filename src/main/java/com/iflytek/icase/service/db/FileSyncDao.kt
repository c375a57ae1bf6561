/*
 * Room queries on the syncs table, whose rows are keyed by id and grouped by fileId, each carrying
 * a chunkIndex and a lastUpdate.
 */
package com.iflytek.icase.service.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface FileSyncDao {
    @Insert
    fun insert(syncHistory: SyncHistoryEntity): Long

    @Update
    fun update(syncHistory: SyncHistoryEntity)

    @Query("SELECT * FROM syncs WHERE fileId = :fileId")
    fun getHistoryByFileID(fileId: Int): List<SyncHistoryEntity>

    @Query("SELECT * FROM syncs WHERE id = :id")
    fun getHistoryByID(id: Int): SyncHistoryEntity

    @Query("SELECT * FROM syncs WHERE fileId = :fileId order by chunkIndex")
    fun getHistoryByFileIDOrderByChunkIndex(fileId: Int): List<SyncHistoryEntity>

    /**
     * Keeps only rows sharing the table-wide largest lastUpdate, e.g. values 5, 7, 7 leave the two
     * rows with 7; this spans all files, not each fileId.
     */
    @Query("DELETE FROM syncs WHERE lastUpdate < (SELECT max(lastUpdate) FROM syncs)")
    fun deleteInvalidHistory()

    @Query("DELETE FROM syncs WHERE fileId = :fileId")
    fun deleteByFileId(fileId: Int)

    @Query("DELETE FROM syncs WHERE id = :id")
    fun deleteById(id: Int)
}
