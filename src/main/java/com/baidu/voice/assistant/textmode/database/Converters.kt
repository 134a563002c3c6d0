/*
 * Lets Room store java.sql.Date as epoch milliseconds and read it back; null maps to null both
 * ways.
 */
package com.baidu.voice.assistant.textmode.database

import androidx.room.TypeConverter

import java.sql.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
