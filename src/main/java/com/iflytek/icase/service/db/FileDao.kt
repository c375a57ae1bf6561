/*
 * Room queries over the files table, where each row tracks one file's size, timestamps and integer
 * sync state. Single-row lookups select by state or by name. The insertOrUpdate methods read by
 * name and then insert or update in one transaction, so callers need not check for the row first.
 */
package com.iflytek.icase.service.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.iflytek.icase.service.Constants
import java.util.Calendar

@Dao
interface FileDao {

    /**
     * Returns only the first row in state 0, or null when there is none.
     */
    @Query("SELECT * FROM files where state = 0")
    fun getSyncFile(): FileEntity?

    @Query("SELECT * FROM files where state = 3")
    fun getAllUploadedFile(): List<FileEntity>

    @Query("DELETE FROM files WHERE state = 3")
    fun deleteUploadedFiles()

    @Query("DELETE FROM files WHERE fileName = :fileName AND state = 3")
    fun deleteUploadedFileByName(fileName: String)

    @Query("SELECT * FROM files where fileName = :fileName")
    fun getFileByFileName(fileName: String): FileEntity?

    @Query("UPDATE files SET state = 1 WHERE state = 0")
    fun updateOldSyncingFile(fileName: String)
    @Query("UPDATE files SET state = 0 WHERE state = 2")
    fun updateOldRecordingFile(fileName: String)

    // 待发文件
    fun getWaitSyncFile(): FileEntity? = getFileByState(Constants.DB_FILE_STATE_WAIT_SYNC)

    // 录制同步失败文件
    fun getSyncFailedFile(): FileEntity? = getFileByState(Constants.DB_FILE_STATE_SYNC_FAIL)

    // 录制结束文件
    fun getRecordSyncFile(): FileEntity? = getFileByState(Constants.DB_FILE_STATE_RECORD_SYNC)

    @Query("SELECT * FROM files where state = :state")
    fun getFileByState(state: Int): FileEntity?

    @Insert
    fun insert(file: FileEntity): Long

    @Update
    fun update(file: FileEntity)

    @Query("SELECT * FROM files")
    fun getAllFiles(): List<FileEntity>

    /**
     * The Calendar binds as epoch milliseconds through Converters, so rows for this name updated
     * strictly before that instant are deleted.
     */
    @Query("delete from files where updateTime < :time and fileName = :fileName")
    fun deleteOldData(fileName: String, time: Calendar)

    @Transaction
    fun insertOrUpdate(fileName: String, fileSize: Long) {
        val file = getFileByFileName(fileName)
        if (file == null) {
            // A new row keeps the entity defaults, so its state starts at the wait-sync value and
            // both timestamps are now.
            insert(FileEntity(fileName, fileSize, Calendar.getInstance()))
        } else {
            file.updateTime = Calendar.getInstance()
            file.fileSize = fileSize
            update(file)
        }
    }

    @Transaction
    fun insertOrUpdate(fileName: String, fileSize: Long, time: Calendar) {
        val file = getFileByFileName(fileName)
        if (file == null) {
            // createTime is now while updateTime takes the caller's time; an existing row instead
            // keeps its id, state and createTime.
            insert(FileEntity(fileName, fileSize, Calendar.getInstance()).also {
                it.updateTime = time
            })
        } else {
            file.updateTime = time
            file.fileSize = fileSize
            update(file)
        }
    }

}
