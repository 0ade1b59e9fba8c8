package com.normevo.moselemsc.dao.chat;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.normevo.moselemsc.model.chat.MessageResponse;

import java.util.List;

/**
 * The local cache of chat messages, per club (clientId) and signed-in member (loginMemberId).
 * A chat is the messages sent to or by the buddy (or to the group) given as friendId. Histories
 * come newest first, like the pages of the server.
 */
@Dao
public interface MessagesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessage(MessageResponse messageResponse);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllMessages(List<MessageResponse> messageResponses);

    /**
     * The messages of a chat older than the given message.
     */
    @Query("SELECT * FROM MessageResponse WHERE clientId = :clientId AND loginMemberId = :loginMemberId AND isGroupMsg = :isGroup AND (senderId = :friendId OR recipientId = :friendId) AND messageId < :lastMessageId ORDER BY messageId DESC")
    List<MessageResponse> getMessagesHistory(int clientId, int loginMemberId, boolean isGroup, int friendId, int lastMessageId);

    @Query("SELECT * FROM MessageResponse WHERE clientId = :clientId AND loginMemberId = :loginMemberId AND isGroupMsg = :isGroup AND (senderId = :friendId OR recipientId = :friendId) ORDER BY messageId DESC")
    List<MessageResponse> getAllMessageHistory(int clientId, int loginMemberId, boolean isGroup, int friendId);

    /**
     * Sets the status of one message, e.g. 3 when it is deleted for this member only.
     */
    @Query("UPDATE MessageResponse SET status = :status WHERE clientId = :clientId AND loginMemberId = :loginMemberId AND messageId = :messageId")
    void markDeleteLocally(int status, int clientId, int loginMemberId, int messageId);

    @Query("SELECT * FROM MessageResponse WHERE clientId = :clientId AND loginMemberId = :loginMemberId AND status = 3")
    List<MessageResponse> getAllDeletedMessagesForMe(int clientId, int loginMemberId);

    @Query("DELETE FROM MessageResponse WHERE isGroupMsg = 1 AND recipientId = :groupId")
    void deleteGroupHistoryLocally(int groupId);

    @Query("DELETE FROM MessageResponse WHERE clientId = :clientId AND loginMemberId = :loginMemberId AND isGroupMsg = :isGroup AND (senderId = :friendId OR recipientId = :friendId)")
    void deleteBuddyChatHistoryLocally(int clientId, int loginMemberId, boolean isGroup, int friendId);
}
