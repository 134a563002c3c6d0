package com.baidu.voice.assistant.textmode.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity;

/**
 * Builds the update for one entity and finds the target row by id.
 */
public class ChatMsgDao_Impl$2 extends EntityDeletionOrUpdateAdapter<TextChatSessionEntity> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final ChatMsgDao_Impl this$0;

    public ChatMsgDao_Impl$2(ChatMsgDao_Impl chatMsgDao_Impl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.this$0 = chatMsgDao_Impl;
    }

    @Override
    public String createQuery() {
        InterceptResult invokeV;
        if (($ic == null || (invokeV = $ic.invokeV(1048578, this)) == null)) {
            // OR ABORT makes a constraint violation throw. Inside the transaction opened by $4,
            // that leaves setTransactionSuccessful unreached, so the whole batch is rolled back.
            return "UPDATE OR ABORT `t_text_chat_session` SET `id` = ?,`session_starter` = ?,`guest_msg` = ?,`guest_msg_time` = ?,`host_msg` = ?,`host_msg_time` = ?,`host_msg_state` = ?,`antiPornWord` = ?,`create_time` = ? WHERE `id` = ?";
        }
        return (String) invokeV.objValue;
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, TextChatSessionEntity textChatSessionEntity) {
        if (($ic == null || $ic.invokeLL(1048576, this, supportSQLiteStatement, textChatSessionEntity) == null)) {
            // Slot 1 writes back the same id that slot 10 matches on, so the key never changes.
            supportSQLiteStatement.bindLong(1, textChatSessionEntity.getId());
            supportSQLiteStatement.bindLong(2, (long) textChatSessionEntity.getSessionStarter());
            if (textChatSessionEntity.getGuestMsg() == null) {
                supportSQLiteStatement.bindNull(3);
            } else {
                supportSQLiteStatement.bindString(3, textChatSessionEntity.getGuestMsg());
            }
            Long dateToTimestamp = this.this$0.__converters.dateToTimestamp(textChatSessionEntity.getGuestMsgTime());
            if (dateToTimestamp == null) {
                supportSQLiteStatement.bindNull(4);
            } else {
                supportSQLiteStatement.bindLong(4, dateToTimestamp.longValue());
            }
            if (textChatSessionEntity.getHostMsg() == null) {
                supportSQLiteStatement.bindNull(5);
            } else {
                supportSQLiteStatement.bindString(5, textChatSessionEntity.getHostMsg());
            }
            Long dateToTimestamp2 = this.this$0.__converters.dateToTimestamp(textChatSessionEntity.getHostMsgTime());
            if (dateToTimestamp2 == null) {
                supportSQLiteStatement.bindNull(6);
            } else {
                supportSQLiteStatement.bindLong(6, dateToTimestamp2.longValue());
            }
            supportSQLiteStatement.bindLong(7, (long) textChatSessionEntity.getHostMsgState());
            supportSQLiteStatement.bindLong(8, (long) (textChatSessionEntity.getAntiPornWord() ? 1 : 0));
            Long dateToTimestamp3 = this.this$0.__converters.dateToTimestamp(textChatSessionEntity.getCreateTime());
            if (dateToTimestamp3 == null) {
                supportSQLiteStatement.bindNull(9);
            } else {
                supportSQLiteStatement.bindLong(9, dateToTimestamp3.longValue());
            }
            // The row is matched by the entity's current id. An entity with no matching row
            // updates nothing and raises no error.
            supportSQLiteStatement.bindLong(10, textChatSessionEntity.getId());
        }
    }
}
