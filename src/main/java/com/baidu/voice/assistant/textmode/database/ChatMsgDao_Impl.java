package com.baidu.voice.assistant.textmode.database;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity;

import java.sql.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for t_text_chat_session. Each method hands its result back through the Continuation
 * instead of blocking the caller.
 */
public final class ChatMsgDao_Impl implements ChatMsgDao {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public Converters __converters;

    public RoomDatabase __db;

    public EntityInsertionAdapter<TextChatSessionEntity> __insertionAdapterOfTextChatSessionEntity;

    public EntityDeletionOrUpdateAdapter<TextChatSessionEntity> __updateAdapterOfTextChatSessionEntity;

    public ChatMsgDao_Impl(RoomDatabase __db) {
        // Titan hotfix hook: an installed patch may replace the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{__db};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When this flag bit is set, the interceptor has supplied the body and none of the
            // fields below are assigned.
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.__converters = new Converters();
        this.__db = __db;
        // Both adapters read __converters through the outer instance, so it must be assigned
        // before they bind anything.
        this.__insertionAdapterOfTextChatSessionEntity = new ChatMsgDao_Impl$1(this, __db);
        this.__updateAdapterOfTextChatSessionEntity = new ChatMsgDao_Impl$2(this, __db);
    }

    @Override
    public Object insert(final TextChatSessionEntity[] textChatSession,
            Continuation<? super List<Long>> continuation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048576, this, textChatSession, continuation);
            // A null result means no override, so the real call runs.
            if (result != null) {
                return result.objValue;
            }
        }
        // true runs the callable in Room's transaction context. The callable still opens and
        // closes its own transaction.
        return CoroutinesRoom.execute(__db, true, new ChatMsgDao_Impl$3(this, textChatSession), continuation);
    }

    @Override
    public Object update(final TextChatSessionEntity[] textChatSession,
            Continuation<? super Unit> continuation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048578, this, textChatSession, continuation);
            if (result != null) {
                return result.objValue;
            }
        }
        return CoroutinesRoom.execute(__db, true, new ChatMsgDao_Impl$4(this, textChatSession), continuation);
    }

    @Override
    public Object queryPage(Date startDate, Date endDate, int skip, int limit,
            Continuation<? super List<TextChatSessionEntity>> continuation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(1048577, this,
                    new Object[]{startDate, endDate, skip, limit, continuation});
            if (result != null) {
                return result.objValue;
            }
        }
        // LIMIT ?, ? takes the rows to skip first and the row count second. For example, skip=20
        // and limit=10 return rows 21 to 30 of the newest-first list. If a date converts to null,
        // the bound NULL makes BETWEEN match no rows.
        final String _sql = "SELECT * FROM t_text_chat_session WHERE create_time BETWEEN ? AND ? ORDER BY create_time DESC LIMIT ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(startDate);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(endDate);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, skip);
        _argIndex = 4;
        _statement.bindLong(_argIndex, limit);
        // false marks a read. $5 takes over the statement and releases it after the cursor is
        // closed.
        return CoroutinesRoom.execute(__db, false, new ChatMsgDao_Impl$5(this, _statement), continuation);
    }
}
