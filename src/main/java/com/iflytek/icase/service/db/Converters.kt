/*
 * Lets Room store Calendar columns as epoch milliseconds and rebuild a default-zone Calendar when
 * reading.
 */
package com.iflytek.icase.service.db

import androidx.room.TypeConverter
import java.util.Calendar

class Converters {
    @TypeConverter
    fun calendarToDatestamp(calendar: Calendar): Long = calendar.timeInMillis

    @TypeConverter
    fun datestampToCalendar(value: Long): Calendar =
        Calendar.getInstance().apply { timeInMillis = value }
}
