/*
 * Supplies the Room plumbing behind MessageDatabase for its one MessageResponse table.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and checks that table and
 * records the schema hash in room_master_table, then hands a configuration naming the file to the
 * configured factory. The invalidation tracker watches MessageResponse, clearAllTables empties it
 * off the main thread, and messagesDao lazily builds the one MessagesDao this database hands out.
 */
package com.normevo.moselemsc.dao.sqlitedb;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.normevo.moselemsc.dao.chat.MessagesDao;
import com.normevo.moselemsc.dao.chat.MessagesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("all")
public class MessageDatabase_Impl extends MessageDatabase {
  /**
   * Volatile so a DAO published by one thread is seen fully built by others; see messagesDao.
   */
  private volatile MessagesDao _messagesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 matches the @Database version; Room calls createAllTables on a new
    // file and validateMigration after migrating an old one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // NOT NULL marks the columns the map in validateMigration lists as required, and messageId
        // is the primary key; this statement and that map must describe the same table, or opening
        // after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageResponse` (`messageId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `recipientId` INTEGER NOT NULL, `isGroupMsg` INTEGER NOT NULL, `message` TEXT, `sharedMsg` TEXT, `messageType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sentDate` INTEGER, `readDate` INTEGER, `groupMsgSenderName` TEXT, `friendId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `loginMemberId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps a single hash row; INSERT OR REPLACE overwrites it when this runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2d4f2fa4e70a1c473e22caf42b643fa4\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only MessageResponse is dropped; room_master_table stays for Room's own bookkeeping.
        _db.execSQL("DROP TABLE IF EXISTS `MessageResponse`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the database builder and may be null when none were
        // added, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened handle is stored and the invalidation tracker initialised before any builder
        // callback sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Sized for the 16 columns; each Column takes name, type, whether it is NOT NULL, and its
        // position in the primary key, where 1 marks messageId as the first key column and 0 means
        // not part of the key.
        final HashMap<String, TableInfo.Column> _columnsMessageResponse = new HashMap<String, TableInfo.Column>(16);
        _columnsMessageResponse.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1));
        _columnsMessageResponse.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0));
        _columnsMessageResponse.put("recipientId", new TableInfo.Column("recipientId", "INTEGER", true, 0));
        _columnsMessageResponse.put("isGroupMsg", new TableInfo.Column("isGroupMsg", "INTEGER", true, 0));
        _columnsMessageResponse.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsMessageResponse.put("sharedMsg", new TableInfo.Column("sharedMsg", "TEXT", false, 0));
        _columnsMessageResponse.put("messageType", new TableInfo.Column("messageType", "INTEGER", true, 0));
        _columnsMessageResponse.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMessageResponse.put("sentDate", new TableInfo.Column("sentDate", "INTEGER", false, 0));
        _columnsMessageResponse.put("readDate", new TableInfo.Column("readDate", "INTEGER", false, 0));
        _columnsMessageResponse.put("groupMsgSenderName", new TableInfo.Column("groupMsgSenderName", "TEXT", false, 0));
        _columnsMessageResponse.put("friendId", new TableInfo.Column("friendId", "INTEGER", true, 0));
        _columnsMessageResponse.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0));
        _columnsMessageResponse.put("loginMemberId", new TableInfo.Column("loginMemberId", "INTEGER", true, 0));
        _columnsMessageResponse.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsMessageResponse.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageResponse = new TableInfo("MessageResponse", _columnsMessageResponse, _foreignKeysMessageResponse, _indicesMessageResponse);
        final TableInfo _existingMessageResponse = TableInfo.read(_db, "MessageResponse");
        // TableInfo.equals compares columns, foreign keys and indices, so any drift after a
        // migration, such as a lost NOT NULL, throws here with both schemas in the message.
        if (! _infoMessageResponse.equals(_existingMessageResponse)) {
          throw new IllegalStateException("Migration didn't properly handle MessageResponse(com.normevo.moselemsc.model.chat.MessageResponse).\n"
                  + " Expected:\n" + _infoMessageResponse + "\n"
                  + " Found:\n" + _existingMessageResponse);
        }
      }
    }, "2d4f2fa4e70a1c473e22caf42b643fa4", "8b38f4f42fea94c91e203b4dc17623f6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper; the file itself is opened when a
    // database handle is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only MessageResponse is tracked, so observers are told of writes to that table alone.
    return new InvalidationTracker(this, "MessageResponse");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MessageResponse`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint writes pending pages into the main file
      // and VACUUM shrinks it; VACUUM cannot run inside a transaction, so it is skipped while an
      // outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessagesDao messagesDao() {
    // Double-checked locking: the fast path skips synchronizing once the DAO exists, and the
    // second check inside the lock stops two threads from each creating one.
    if (_messagesDao != null) {
      return _messagesDao;
    } else {
      synchronized(this) {
        if(_messagesDao == null) {
          _messagesDao = new MessagesDao_Impl(this);
        }
        return _messagesDao;
      }
    }
  }
}
