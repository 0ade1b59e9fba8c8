/*
 * Declares the Room database holding chat MessageResponse rows, with Converters registered for
 * field conversion, and hands out one shared instance per process.
 */
package com.normevo.moselemsc.dao.sqlitedb;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.normevo.moselemsc.dao.chat.MessagesDao;
import com.normevo.moselemsc.model.chat.MessageResponse;

/**
 * Version 1 has to rise, with a migration, whenever the MessageResponse schema changes, or Room
 * rejects the stored schema on open.
 */
@Database(entities = {MessageResponse.class}, version = 1)
@TypeConverters({Converters.class})
public abstract class MessageDatabase extends RoomDatabase {

    public abstract MessagesDao messagesDao();

    // Volatile so a database built under the lock is seen fully built by threads that read it
    // without locking.
    private static volatile MessageDatabase INSTANCE;

    public static MessageDatabase getDatabase(Context context) {

        if (INSTANCE == null) {

            synchronized (MessageDatabase.class) {

                // The second check under the lock stops two threads that both saw null from each
                // building a database; the application context keeps no activity alive, and the
                // file is named MessageDatabase.
                if (INSTANCE == null) {

                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            MessageDatabase.class, MessageDatabase.class.getSimpleName()).build();
                }
            }
        }
        return INSTANCE;
    }
}
