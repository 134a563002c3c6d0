package com.baidu.voice.assistant.textmode.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps the cursor rows from queryPage into entities. It owns the statement and releases it when
 * done.
 */
public class ChatMsgDao_Impl$5 implements Callable<List<TextChatSessionEntity>> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final RoomSQLiteQuery val$_statement;
    public final ChatMsgDao_Impl this$0;

    public ChatMsgDao_Impl$5(ChatMsgDao_Impl chatMsgDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.this$0 = chatMsgDao_Impl;
        this.val$_statement = roomSQLiteQuery;
    }

    @Override
    public List<TextChatSessionEntity> call() throws Exception {
        InterceptResult invokeV;
        if (($ic == null || (invokeV = $ic.invokeV(1048577, this)) == null)) {
            // false means the cursor is read directly instead of being copied into memory first.
            // null means no cancellation signal.
            Cursor query = DBUtil.query(this.this$0.__db, this.val$_statement, false, null);
            try {
                // Indexes are looked up once by name. A missing column throws before any row is
                // read.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "session_starter");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "guest_msg");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "guest_msg_time");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "host_msg");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "host_msg_time");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "host_msg_state");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "antiPornWord");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "create_time");
                // The list is presized to the row count. An empty result gives an empty list,
                // never null.
                List<TextChatSessionEntity> arrayList = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    long id = query.getLong(columnIndexOrThrow);
                    int sessionStarter = query.getInt(columnIndexOrThrow2);
                    String guestMsg = query.getString(columnIndexOrThrow3);
                    // getLong cannot report NULL, so isNull is checked first to keep a missing
                    // time as null rather than a number.
                    Long guestMsgTimestamp = query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4));
                    Date guestMsgTime = this.this$0.__converters.fromTimestamp(guestMsgTimestamp);
                    String hostMsg = query.getString(columnIndexOrThrow5);
                    Long hostMsgTimestamp = query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6));
                    Date hostMsgTime = this.this$0.__converters.fromTimestamp(hostMsgTimestamp);
                    int hostMsgState = query.getInt(columnIndexOrThrow7);
                    // Matches the 1/0 encoding written by the insert and update adapters.
                    boolean antiPornWord = query.getInt(columnIndexOrThrow8) != 0;
                    Long createTimestamp = null;
                    if (!query.isNull(columnIndexOrThrow9)) {
                        createTimestamp = Long.valueOf(query.getLong(columnIndexOrThrow9));
                    }
                    arrayList.add(new TextChatSessionEntity(id, sessionStarter, guestMsg, guestMsgTime, hostMsg, hostMsgTime, hostMsgState, antiPornWord, this.this$0.__converters.fromTimestamp(createTimestamp)));
                }
                return arrayList;
            } finally {
                query.close();
                this.val$_statement.release();
            }
        } else {
            return (List) invokeV.objValue;
        }
    }
}
