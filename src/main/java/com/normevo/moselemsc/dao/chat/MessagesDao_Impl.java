/*
 * Backs the chat message cache with a RoomDatabase. Writes go through one insertion adapter that
 * binds all sixteen columns of a MessageResponse, and the three update and delete methods reuse
 * shared prepared statements. Each read builds a query, binds its arguments and maps every cursor
 * row into a new MessageResponse. Every write runs in its own transaction that is begun, marked
 * successful and ended in a finally block. Booleans are stored as 1 or 0 and dates as nullable
 * Long timestamps through Converters, so a column change must be made in the adapter and in all
 * three read mappings alike.
 */
package com.normevo.moselemsc.dao.chat;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import com.normevo.moselemsc.dao.sqlitedb.Converters;
import com.normevo.moselemsc.model.chat.MessageResponse;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Silences unchecked warnings from the raw EntityInsertionAdapter and SharedSQLiteStatement types
 * held in the fields below.
 */
@SuppressWarnings("unchecked")
public class MessagesDao_Impl implements MessagesDao {
  /**
   * The database that every statement and query here runs against; all transactions are begun and
   * ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Raw-typed adapter shared by insertMessage and insertAllMessages; its insert accepts either one
   * entity or a list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageResponse;

  /**
   * Prepared once and reused across calls: acquire hands out the statement and release returns it,
   * so each method that acquires it releases it in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkDeleteLocally;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupHistoryLocally;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBuddyChatHistoryLocally;

  /**
   * Only builds the adapter and the three statements, each supplying its SQL through createQuery;
   * no SQL is executed in the constructor.
   */
  public MessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageResponse = new EntityInsertionAdapter<MessageResponse>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes a row that clashes with the new one on a unique key and then
        // writes the new row, matching the REPLACE strategy of the interface. The order of this
        // column list fixes the indexes 1 to 16 used in bind.
        return "INSERT OR REPLACE INTO `MessageResponse`(`messageId`,`senderId`,`recipientId`,`isGroupMsg`,`message`,`sharedMsg`,`messageType`,`status`,`sentDate`,`readDate`,`groupMsgSenderName`,`friendId`,`clientId`,`loginMemberId`,`id`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageResponse value) {
        // Indexes follow the column list above, so messageId is 1 and selected is 16; moving or
        // adding a column means renumbering every bind after it.
        stmt.bindLong(1, value.getMessageId());
        stmt.bindLong(2, value.getSenderId());
        stmt.bindLong(3, value.getRecipientId());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the reads turn any
        // nonzero value back into true.
        _tmp = value.isGroupMsg() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // A null string is bound explicitly as SQL NULL instead of being passed to bindString; the
        // same pattern is used for sharedMsg and groupMsgSenderName.
        if (value.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessage());
        }
        if (value.getSharedMsg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSharedMsg());
        }
        stmt.bindLong(7, value.getMessageType());
        stmt.bindLong(8, value.getStatus());
        final Long _tmp_1;
        // Converters turns the Date into a nullable Long; whenever it returns null, NULL is bound
        // instead of a number, and readDate below is handled the same way.
        _tmp_1 = Converters.dateToTimestamp(value.getSentDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = Converters.dateToTimestamp(value.getReadDate());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        if (value.getGroupMsgSenderName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGroupMsgSenderName());
        }
        // These int values are widened to long for binding and have no null case, so an unset
        // field is stored as 0.
        stmt.bindLong(12, value.getFriendId());
        stmt.bindLong(13, value.getClientId());
        stmt.bindLong(14, value.getLoginMemberId());
        stmt.bindLong(15, value.getId());
        final int _tmp_3;
        _tmp_3 = value.isSelected() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
      }
    };
    // Placeholders are numbered left to right: status is 1, clientId 2, loginMemberId 3 and
    // messageId 4, the order markDeleteLocally binds them in.
    this.__preparedStmtOfMarkDeleteLocally = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE MessageResponse SET status = ? WHERE clientId = ? AND loginMemberId = ? AND messageId = ?";
        return _query;
      }
    };
    // Unlike the other statements, this one filters only on isGroupMsg and the group id, so it
    // removes matching group rows of every club and every signed-in member.
    this.__preparedStmtOfDeleteGroupHistoryLocally = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MessageResponse WHERE isGroupMsg = 1 AND recipientId = ?";
        return _query;
      }
    };
    // Five placeholders, with friendId filling both the fourth and the fifth, so the statement
    // removes rows the buddy sent as well as rows sent to the buddy.
    this.__preparedStmtOfDeleteBuddyChatHistoryLocally = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MessageResponse WHERE clientId = ? AND loginMemberId = ? AND isGroupMsg = ? AND (senderId = ? OR recipientId = ?)";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(MessageResponse messageResponse) {
    // Begin, mark successful, end in finally: if insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageResponse.insert(messageResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllMessages(List<MessageResponse> messageResponses) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so either every message is written or, on a
      // failure part way through, none of them is.
      __insertionAdapterOfMessageResponse.insert(messageResponses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markDeleteLocally(int status, int clientId, int loginMemberId, int messageId) {
    // Acquired before the transaction begins and released in finally after it ends, so the shared
    // statement is returned even when binding or the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleteLocally.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Bind order must match the placeholders. For example, status 3, client 12, member 40 and
      // message 900 changes only message 900 of member 40 at club 12.
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, clientId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, loginMemberId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, messageId);
      // The affected row count that executeUpdateDelete returns is dropped, so updating no row at
      // all, for an unknown message id, passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDeleteLocally.release(_stmt);
    }
  }

  @Override
  public void deleteGroupHistoryLocally(int groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupHistoryLocally.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The single argument, compared with recipientId on group rows only.
      _stmt.bindLong(_argIndex, groupId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupHistoryLocally.release(_stmt);
    }
  }

  @Override
  public void deleteBuddyChatHistoryLocally(int clientId, int loginMemberId, boolean isGroup, int friendId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBuddyChatHistoryLocally.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, clientId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, loginMemberId);
      _argIndex = 3;
      final int _tmp;
      // Bound as 1 or 0 so it compares equal to the isGroupMsg values that the adapter stored.
      _tmp = isGroup ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, friendId);
      _argIndex = 5;
      // The same friendId again, this time for the recipientId side of the OR.
      _stmt.bindLong(_argIndex, friendId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Both steps sit in finally, so the transaction is always ended and the statement is always
      // returned, also after an exception.
      __db.endTransaction();
      __preparedStmtOfDeleteBuddyChatHistoryLocally.release(_stmt);
    }
  }

  @Override
  public List<MessageResponse> getMessagesHistory(int clientId, int loginMemberId, boolean isGroup, int friendId, int lastMessageId) {
    // Reads open no transaction. This SQL has six placeholders, filling in the same chat filter as
    // the delete plus the messageId bound.
    final String _sql = "SELECT * FROM MessageResponse WHERE clientId = ? AND loginMemberId = ? AND isGroupMsg = ? AND (senderId = ? OR recipientId = ?) AND messageId < ? ORDER BY messageId DESC";
    // The second argument is the number of bind arguments and must equal the placeholders in the
    // SQL, here 6.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clientId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, loginMemberId);
    _argIndex = 3;
    final int _tmp;
    _tmp = isGroup ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, friendId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, friendId);
    _argIndex = 6;
    // Only rows with messageId strictly below this value match. For example, lastMessageId 500 can
    // return 499 and 480 but never 500 itself, newest first.
    _statement.bindLong(_argIndex, lastMessageId);
    // Runs the bound query and returns a cursor; the try below closes it and releases the query
    // object whether mapping succeeds or throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent from the result.
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfRecipientId = _cursor.getColumnIndexOrThrow("recipientId");
      final int _cursorIndexOfIsGroupMsg = _cursor.getColumnIndexOrThrow("isGroupMsg");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfSharedMsg = _cursor.getColumnIndexOrThrow("sharedMsg");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
      final int _cursorIndexOfReadDate = _cursor.getColumnIndexOrThrow("readDate");
      final int _cursorIndexOfGroupMsgSenderName = _cursor.getColumnIndexOrThrow("groupMsgSenderName");
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friendId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfLoginMemberId = _cursor.getColumnIndexOrThrow("loginMemberId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      // Sized to the row count up front; a query that matches nothing yields an empty list, never
      // null.
      final List<MessageResponse> _result = new ArrayList<MessageResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageResponse _item;
        _item = new MessageResponse();
        final int _tmpMessageId;
        _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final int _tmpSenderId;
        _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final int _tmpRecipientId;
        _tmpRecipientId = _cursor.getInt(_cursorIndexOfRecipientId);
        _item.setRecipientId(_tmpRecipientId);
        final boolean _tmpIsGroupMsg;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGroupMsg);
        // Any nonzero stored value reads back as true, mirroring the 1 or 0 written by the
        // adapter.
        _tmpIsGroupMsg = _tmp_1 != 0;
        _item.setGroupMsg(_tmpIsGroupMsg);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpSharedMsg;
        _tmpSharedMsg = _cursor.getString(_cursorIndexOfSharedMsg);
        _item.setSharedMsg(_tmpSharedMsg);
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Date _tmpSentDate;
        final Long _tmp_2;
        // isNull is checked first, so a NULL column passes null on to Converters instead of a
        // number read by getLong.
        if (_cursor.isNull(_cursorIndexOfSentDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfSentDate);
        }
        // The read-side counterpart of the dateToTimestamp call used when binding; the same path
        // is used for readDate below.
        _tmpSentDate = Converters.fromTimestamp(_tmp_2);
        _item.setSentDate(_tmpSentDate);
        final Date _tmpReadDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfReadDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfReadDate);
        }
        _tmpReadDate = Converters.fromTimestamp(_tmp_3);
        _item.setReadDate(_tmpReadDate);
        final String _tmpGroupMsgSenderName;
        _tmpGroupMsgSenderName = _cursor.getString(_cursorIndexOfGroupMsgSenderName);
        _item.setGroupMsgSenderName(_tmpGroupMsgSenderName);
        final int _tmpFriendId;
        _tmpFriendId = _cursor.getInt(_cursorIndexOfFriendId);
        _item.setFriendId(_tmpFriendId);
        final int _tmpClientId;
        _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final int _tmpLoginMemberId;
        _tmpLoginMemberId = _cursor.getInt(_cursorIndexOfLoginMemberId);
        _item.setLoginMemberId(_tmpLoginMemberId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpSelected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_4 != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      // Rows are added in cursor order, so the list keeps the newest-first ordering of the SQL.
      return _result;
    } finally {
      // Runs on both success and exception: the cursor is closed and the pooled query object is
      // released so it can be reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageResponse> getAllMessageHistory(int clientId, int loginMemberId, boolean isGroup, int friendId) {
    // The same chat filter as getMessagesHistory without the messageId bound, so the whole chat
    // comes back, newest first.
    final String _sql = "SELECT * FROM MessageResponse WHERE clientId = ? AND loginMemberId = ? AND isGroupMsg = ? AND (senderId = ? OR recipientId = ?) ORDER BY messageId DESC";
    // Five bind arguments here; the row mapping below is the same as in getMessagesHistory, field
    // for field.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clientId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, loginMemberId);
    _argIndex = 3;
    final int _tmp;
    _tmp = isGroup ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, friendId);
    _argIndex = 5;
    // friendId is bound twice, once for senderId and once for recipientId.
    _statement.bindLong(_argIndex, friendId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfRecipientId = _cursor.getColumnIndexOrThrow("recipientId");
      final int _cursorIndexOfIsGroupMsg = _cursor.getColumnIndexOrThrow("isGroupMsg");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfSharedMsg = _cursor.getColumnIndexOrThrow("sharedMsg");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
      final int _cursorIndexOfReadDate = _cursor.getColumnIndexOrThrow("readDate");
      final int _cursorIndexOfGroupMsgSenderName = _cursor.getColumnIndexOrThrow("groupMsgSenderName");
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friendId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfLoginMemberId = _cursor.getColumnIndexOrThrow("loginMemberId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      final List<MessageResponse> _result = new ArrayList<MessageResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageResponse _item;
        _item = new MessageResponse();
        final int _tmpMessageId;
        _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final int _tmpSenderId;
        _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final int _tmpRecipientId;
        _tmpRecipientId = _cursor.getInt(_cursorIndexOfRecipientId);
        _item.setRecipientId(_tmpRecipientId);
        final boolean _tmpIsGroupMsg;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGroupMsg);
        _tmpIsGroupMsg = _tmp_1 != 0;
        _item.setGroupMsg(_tmpIsGroupMsg);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpSharedMsg;
        _tmpSharedMsg = _cursor.getString(_cursorIndexOfSharedMsg);
        _item.setSharedMsg(_tmpSharedMsg);
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Date _tmpSentDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSentDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfSentDate);
        }
        _tmpSentDate = Converters.fromTimestamp(_tmp_2);
        _item.setSentDate(_tmpSentDate);
        final Date _tmpReadDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfReadDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfReadDate);
        }
        _tmpReadDate = Converters.fromTimestamp(_tmp_3);
        _item.setReadDate(_tmpReadDate);
        final String _tmpGroupMsgSenderName;
        _tmpGroupMsgSenderName = _cursor.getString(_cursorIndexOfGroupMsgSenderName);
        _item.setGroupMsgSenderName(_tmpGroupMsgSenderName);
        final int _tmpFriendId;
        _tmpFriendId = _cursor.getInt(_cursorIndexOfFriendId);
        _item.setFriendId(_tmpFriendId);
        final int _tmpClientId;
        _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final int _tmpLoginMemberId;
        _tmpLoginMemberId = _cursor.getInt(_cursorIndexOfLoginMemberId);
        _item.setLoginMemberId(_tmpLoginMemberId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpSelected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_4 != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      // Empty when the chat has no cached rows for this club and member.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageResponse> getAllDeletedMessagesForMe(int clientId, int loginMemberId) {
    // The status value 3 is written into the SQL rather than bound, so it has to match the status
    // passed to markDeleteLocally when a message is deleted for this member only. No chat filter
    // applies.
    final String _sql = "SELECT * FROM MessageResponse WHERE clientId = ? AND loginMemberId = ? AND status = 3";
    // Two bind arguments, clientId and loginMemberId, in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clientId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, loginMemberId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfRecipientId = _cursor.getColumnIndexOrThrow("recipientId");
      final int _cursorIndexOfIsGroupMsg = _cursor.getColumnIndexOrThrow("isGroupMsg");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfSharedMsg = _cursor.getColumnIndexOrThrow("sharedMsg");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
      final int _cursorIndexOfReadDate = _cursor.getColumnIndexOrThrow("readDate");
      final int _cursorIndexOfGroupMsgSenderName = _cursor.getColumnIndexOrThrow("groupMsgSenderName");
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friendId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfLoginMemberId = _cursor.getColumnIndexOrThrow("loginMemberId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      // Same mapping as in the two history reads; only the names of the temporaries shift by one,
      // because no boolean was bound before the loop.
      final List<MessageResponse> _result = new ArrayList<MessageResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageResponse _item;
        _item = new MessageResponse();
        final int _tmpMessageId;
        _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final int _tmpSenderId;
        _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final int _tmpRecipientId;
        _tmpRecipientId = _cursor.getInt(_cursorIndexOfRecipientId);
        _item.setRecipientId(_tmpRecipientId);
        final boolean _tmpIsGroupMsg;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroupMsg);
        _tmpIsGroupMsg = _tmp != 0;
        _item.setGroupMsg(_tmpIsGroupMsg);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpSharedMsg;
        _tmpSharedMsg = _cursor.getString(_cursorIndexOfSharedMsg);
        _item.setSharedMsg(_tmpSharedMsg);
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Date _tmpSentDate;
        final Long _tmp_1;
        // As above, NULL dates are checked before getLong so they reach Converters as null.
        if (_cursor.isNull(_cursorIndexOfSentDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfSentDate);
        }
        _tmpSentDate = Converters.fromTimestamp(_tmp_1);
        _item.setSentDate(_tmpSentDate);
        final Date _tmpReadDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReadDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfReadDate);
        }
        _tmpReadDate = Converters.fromTimestamp(_tmp_2);
        _item.setReadDate(_tmpReadDate);
        final String _tmpGroupMsgSenderName;
        _tmpGroupMsgSenderName = _cursor.getString(_cursorIndexOfGroupMsgSenderName);
        _item.setGroupMsgSenderName(_tmpGroupMsgSenderName);
        final int _tmpFriendId;
        _tmpFriendId = _cursor.getInt(_cursorIndexOfFriendId);
        _item.setFriendId(_tmpFriendId);
        final int _tmpClientId;
        _tmpClientId = _cursor.getInt(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final int _tmpLoginMemberId;
        _tmpLoginMemberId = _cursor.getInt(_cursorIndexOfLoginMemberId);
        _item.setLoginMemberId(_tmpLoginMemberId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_3 != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      // The SQL has no ORDER BY, so these rows come back in whatever order SQLite returns them,
      // not newest first.
      return _result;
    } finally {
      // Closes the cursor and returns the query object to its pool, as in the other reads.
      _cursor.close();
      _statement.release();
    }
  }
}
