package com.baidu.voice.assistant.textmode.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity;

/**
 * Binds one entity to the insert statement. Placeholder order must match the column list in
 * createQuery.
 */
public class ChatMsgDao_Impl$1 extends EntityInsertionAdapter<TextChatSessionEntity> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final ChatMsgDao_Impl this$0;

    public ChatMsgDao_Impl$1(ChatMsgDao_Impl chatMsgDao_Impl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.this$0 = chatMsgDao_Impl;
    }

    @Override
    public String createQuery() {
        InterceptResult invokeV;
        if (($ic == null || (invokeV = $ic.invokeV(1048578, this)) == null)) {
            // nullif(?, 0) binds NULL when the id is 0, which leaves the key to SQLite. OR REPLACE
            // overwrites any row whose key collides with the one inserted.
            return "INSERT OR REPLACE INTO `t_text_chat_session` (`id`,`session_starter`,`guest_msg`,`guest_msg_time`,`host_msg`,`host_msg_time`,`host_msg_state`,`antiPornWord`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
        }
        return (String) invokeV.objValue;
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, TextChatSessionEntity textChatSessionEntity) {
        if (($ic == null || $ic.invokeLL(1048576, this, supportSQLiteStatement, textChatSessionEntity) == null)) {
            // Indexes are 1-based and follow the column order in createQuery.
            supportSQLiteStatement.bindLong(1, textChatSessionEntity.getId());
            supportSQLiteStatement.bindLong(2, (long) textChatSessionEntity.getSessionStarter());
            if (textChatSessionEntity.getGuestMsg() == null) {
                supportSQLiteStatement.bindNull(3);
            } else {
                supportSQLiteStatement.bindString(3, textChatSessionEntity.getGuestMsg());
            }
            // Dates go through __converters, and a null timestamp is stored as NULL.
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
            // Booleans are stored as 1 or 0, and $5 reads any nonzero value as true.
            supportSQLiteStatement.bindLong(8, (long) (textChatSessionEntity.getAntiPornWord() ? 1 : 0));
            Long dateToTimestamp3 = this.this$0.__converters.dateToTimestamp(textChatSessionEntity.getCreateTime());
            if (dateToTimestamp3 == null) {
                supportSQLiteStatement.bindNull(9);
            } else {
                supportSQLiteStatement.bindLong(9, dateToTimestamp3.longValue());
            }
        }
    }
}
