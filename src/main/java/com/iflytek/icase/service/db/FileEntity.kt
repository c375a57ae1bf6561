/*
 * Row of the files table; only name, size and creation time are constructor parameters, the rest
 * are mutable defaults.
 */
package com.iflytek.icase.service.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.iflytek.icase.service.Constants
import java.util.Calendar

@Entity(tableName = "files")
data class FileEntity(
    val fileName: String,
    var fileSize: Long,
    val createTime: Calendar = Calendar.getInstance(),
) {
    /**
     * Left at 0 so Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var state = Constants.DB_FILE_STATE_WAIT_SYNC
    var updateTime: Calendar = Calendar.getInstance()
    var process = 0
    var filePath = ""
    var uploadChunkIndex = 0
}
