package com.normevo.moselemsc.dao.sqlitedb;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

/**
 * Room converters of MessageDatabase: dates are stored as epoch milliseconds.
 */
public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
