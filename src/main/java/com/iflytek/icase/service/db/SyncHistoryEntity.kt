/*
 * Room entity storing one file's sync record (its identity, size and chunk fields), with both
 * timestamps defaulting to the moment of construction.
 */
package com.iflytek.icase.service.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = "SYNC_HISTORT")
data class SyncHistoryEntity(
    val fileId: Int,
    val fileName: String,
    val filePath: String,
    val createTime: Calendar = Calendar.getInstance()
) {
    /**
     * Left at 0, Room assigns a fresh key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var fileSize:Long = 0L
    var chunkSize = 0
    var startChunk = 0
    var endChunk = 0
    var chunkIndex = "[]"
    var updateTime: Calendar = Calendar.getInstance()
}
