/*
 * Implements ChatMsgDao for the t_text_chat_session table on a Room database, turning
 * TextChatSessionEntity objects into rows and rows back into entities. Each DAO method builds a
 * Callable that keeps a reference back to this DAO and hands it to CoroutinesRoom.execute, which
 * runs it and resumes the given continuation. Inserts and updates go through the two entity
 * adapters, with one transaction per batch. queryPage binds a pooled query, and QueryPageCallable
 * maps the cursor rows to entities and then releases that query. Every date column passes through
 * the one shared Converters instance as a Long timestamp, both on write and on read.
 */
package com.baidu.voice.assistant.textmode.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChatMsgDao_Impl implements ChatMsgDao {
    /**
     * When set, most methods here offer the call to this hook first and return its result whenever
     * that result is non-null.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * The adapters and QueryPageCallable all reach this one instance through their dao field, so
     * dates convert the same way on write and on read.
     */
    public Converters __converters;

    /**
     * Runs every statement and owns the transactions that InsertCallable and UpdateCallable open
     * and end.
     */
    public RoomDatabase __db;

    public EntityInsertionAdapter<TextChatSessionEntity> __insertionAdapterOfTextChatSessionEntity;

    public EntityDeletionOrUpdateAdapter<TextChatSessionEntity> __updateAdapterOfTextChatSessionEntity;

    public ChatMsgDao_Impl(RoomDatabase __db) {
        // Titan hotfix hook: an installed patch may replace the constructor body
        Interceptable interceptable = $ic;
        // When the hook sets bit 1 of context.flag, invokeInitBody runs in place of the
        // assignments below and the constructor returns early; otherwise normal setup runs.
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{__db};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Both adapters keep a reference to this DAO and read __converters only when they bind,
        // which happens after construction has finished.
        this.__converters = new Converters();
        this.__db = __db;
        this.__insertionAdapterOfTextChatSessionEntity = new InsertionAdapter(this, __db);
        this.__updateAdapterOfTextChatSessionEntity = new UpdateAdapter(this, __db);
    }

    /**
     * Completes with the new row ids in array order. The returned Object is whatever
     * CoroutinesRoom.execute gives, which may be the coroutine suspended marker rather than the
     * list itself.
     */
    @Override
    public Object insert(final TextChatSessionEntity[] textChatSession,
            Continuation<? super List<Long>> continuation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048576, this, textChatSession, continuation);
            if (result != null) {
                return result.objValue;
            }
        }
        // true marks this as write work; InsertCallable itself opens the transaction that makes
        // the batch commit or roll back as a whole.
        return CoroutinesRoom.execute(__db, true, new InsertCallable(this, textChatSession), continuation);
    }

    /**
     * Rows are matched by id. An entity whose id matches no row changes nothing and raises no
     * error.
     */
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
        return CoroutinesRoom.execute(__db, true, new UpdateCallable(this, textChatSession), continuation);
    }

    /**
     * Returns one page of sessions whose create_time lies between the two dates, both ends
     * included, newest first.
     */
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
        // The pooled query is sized for the four placeholders; bind indexes start at 1 and must
        // follow the placeholder order in _sql.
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
        // skip and limit are bound unchanged; in SQLite a negative limit means no upper bound, so
        // every remaining row would be returned.
        _statement.bindLong(_argIndex, skip);
        _argIndex = 4;
        _statement.bindLong(_argIndex, limit);
        // false marks a read. QueryPageCallable takes over the statement and releases it after the cursor is
        // closed.
        return CoroutinesRoom.execute(__db, false, new QueryPageCallable(this, _statement), continuation);
    }

    /**
     * Binds an entity into the nine values of an INSERT OR REPLACE; Room's base class compiles
     * createQuery and calls bind once for each entity.
     */
    public static class InsertionAdapter extends EntityInsertionAdapter<TextChatSessionEntity> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public final ChatMsgDao_Impl dao;

        public InsertionAdapter(ChatMsgDao_Impl chatMsgDao_Impl, RoomDatabase roomDatabase) {
            super(roomDatabase);
            this.dao = chatMsgDao_Impl;
        }

        @Override
        public String createQuery() {
            InterceptResult invokeV;
            if (($ic == null || (invokeV = $ic.invokeV(1048578, this)) == null)) {
                // nullif binds an id of 0 as NULL instead of 0. OR REPLACE makes an entity whose
                // id already exists overwrite that row rather than fail.
                return "INSERT OR REPLACE INTO `t_text_chat_session` (`id`,`session_starter`,`guest_msg`,`guest_msg_time`,`host_msg`,`host_msg_time`,`host_msg_state`,`antiPornWord`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
            return (String) invokeV.objValue;
        }

        @Override
        public void bind(SupportSQLiteStatement supportSQLiteStatement, TextChatSessionEntity textChatSessionEntity) {
            // A non-null hook result skips all of the binding below.
            if (($ic == null || $ic.invokeLL(1048576, this, supportSQLiteStatement, textChatSessionEntity) == null)) {
                // Positions 1 to 9 must follow the column order listed in createQuery; swapping
                // two values of compatible types would store them in the wrong columns without any
                // error.
                supportSQLiteStatement.bindLong(1, textChatSessionEntity.getId());
                supportSQLiteStatement.bindLong(2, textChatSessionEntity.getSessionStarter());
                // bindString rejects null, so null text is bound with bindNull instead.
                if (textChatSessionEntity.getGuestMsg() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, textChatSessionEntity.getGuestMsg());
                }
                // If the converter returns null, the column stores NULL rather than 0, so a
                // missing guest message time reads back as null.
                Long guestMsgTimestamp = this.dao.__converters.dateToTimestamp(textChatSessionEntity.getGuestMsgTime());
                if (guestMsgTimestamp == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, guestMsgTimestamp.longValue());
                }
                if (textChatSessionEntity.getHostMsg() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, textChatSessionEntity.getHostMsg());
                }
                Long hostMsgTimestamp = this.dao.__converters.dateToTimestamp(textChatSessionEntity.getHostMsgTime());
                if (hostMsgTimestamp == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, hostMsgTimestamp.longValue());
                }
                supportSQLiteStatement.bindLong(7, textChatSessionEntity.getHostMsgState());
                // Booleans are stored as 1 or 0, and QueryPageCallable reads any nonzero value as true.
                supportSQLiteStatement.bindLong(8, textChatSessionEntity.getAntiPornWord() ? 1 : 0);
                Long createTimestamp = this.dao.__converters.dateToTimestamp(textChatSessionEntity.getCreateTime());
                if (createTimestamp == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, createTimestamp.longValue());
                }
            }
        }
    }

    /**
     * Binds the same nine values as InsertionAdapter, then the id once more for the WHERE clause;
     * handleMultiple runs the statement once for each entity.
     */
    public static class UpdateAdapter extends EntityDeletionOrUpdateAdapter<TextChatSessionEntity> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public final ChatMsgDao_Impl dao;

        public UpdateAdapter(ChatMsgDao_Impl chatMsgDao_Impl, RoomDatabase roomDatabase) {
            super(roomDatabase);
            this.dao = chatMsgDao_Impl;
        }

        @Override
        public String createQuery() {
            InterceptResult invokeV;
            if (($ic == null || (invokeV = $ic.invokeV(1048578, this)) == null)) {
                // OR ABORT makes a constraint violation throw. Inside the transaction opened by UpdateCallable,
                // that leaves setTransactionSuccessful unreached, so the whole batch is rolled back.
                return "UPDATE OR ABORT `t_text_chat_session` SET `id` = ?,`session_starter` = ?,`guest_msg` = ?,`guest_msg_time` = ?,`host_msg` = ?,`host_msg_time` = ?,`host_msg_state` = ?,`antiPornWord` = ?,`create_time` = ? WHERE `id` = ?";
            }
            return (String) invokeV.objValue;
        }

        @Override
        public void bind(SupportSQLiteStatement supportSQLiteStatement, TextChatSessionEntity textChatSessionEntity) {
            if (($ic == null || $ic.invokeLL(1048576, this, supportSQLiteStatement, textChatSessionEntity) == null)) {
                // Setting id to its own value leaves the key unchanged; position 10 picks the row
                // to change.
                supportSQLiteStatement.bindLong(1, textChatSessionEntity.getId());
                supportSQLiteStatement.bindLong(2, textChatSessionEntity.getSessionStarter());
                if (textChatSessionEntity.getGuestMsg() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, textChatSessionEntity.getGuestMsg());
                }
                Long guestMsgTimestamp = this.dao.__converters.dateToTimestamp(textChatSessionEntity.getGuestMsgTime());
                if (guestMsgTimestamp == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, guestMsgTimestamp.longValue());
                }
                if (textChatSessionEntity.getHostMsg() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, textChatSessionEntity.getHostMsg());
                }
                Long hostMsgTimestamp = this.dao.__converters.dateToTimestamp(textChatSessionEntity.getHostMsgTime());
                if (hostMsgTimestamp == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, hostMsgTimestamp.longValue());
                }
                supportSQLiteStatement.bindLong(7, textChatSessionEntity.getHostMsgState());
                supportSQLiteStatement.bindLong(8, textChatSessionEntity.getAntiPornWord() ? 1 : 0);
                Long createTimestamp = this.dao.__converters.dateToTimestamp(textChatSessionEntity.getCreateTime());
                if (createTimestamp == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, createTimestamp.longValue());
                }
                // Both id positions come from the same getId, so an update never moves a row to a
                // different key.
                supportSQLiteStatement.bindLong(10, textChatSessionEntity.getId());
            }
        }
    }

    /**
     * Inserts the whole array in one transaction, so a failure on any entity leaves none of them
     * inserted.
     */
    public static class InsertCallable implements Callable<List<Long>> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public final TextChatSessionEntity[] textChatSession;
        public final ChatMsgDao_Impl dao;

        public InsertCallable(ChatMsgDao_Impl chatMsgDao_Impl, TextChatSessionEntity[] textChatSessionEntityArr) {
            this.dao = chatMsgDao_Impl;
            this.textChatSession = textChatSessionEntityArr;
        }

        @Override
        public List<Long> call() throws Exception {
            InterceptResult invokeV;
            if (($ic == null || (invokeV = $ic.invokeV(1048577, this)) == null)) {
                // If an exception skips setTransactionSuccessful, the endTransaction in finally
                // rolls the batch back.
                this.dao.__db.beginTransaction();
                try {
                    // Ids come back in array order, so element i of the list belongs to
                    // textChatSession[i].
                    List<Long> insertAndReturnIdsList = this.dao.__insertionAdapterOfTextChatSessionEntity.insertAndReturnIdsList(this.textChatSession);
                    this.dao.__db.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    // Runs on success and on failure; an exception still propagates to the caller
                    // after the transaction ends.
                    this.dao.__db.endTransaction();
                }
            } else {
                return (List) invokeV.objValue;
            }
        }
    }

    /**
     * Applies every update in one transaction; the affected-row count from handleMultiple is
     * discarded and Unit is returned.
     */
    public static class UpdateCallable implements Callable<Unit> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public final TextChatSessionEntity[] textChatSession;
        public final ChatMsgDao_Impl dao;

        public UpdateCallable(ChatMsgDao_Impl chatMsgDao_Impl, TextChatSessionEntity[] textChatSessionEntityArr) {
            this.dao = chatMsgDao_Impl;
            this.textChatSession = textChatSessionEntityArr;
        }

        @Override
        public Unit call() throws Exception {
            InterceptResult invokeV;
            if (($ic == null || (invokeV = $ic.invokeV(1048577, this)) == null)) {
                this.dao.__db.beginTransaction();
                try {
                    // An OR ABORT failure on any entity throws here, before
                    // setTransactionSuccessful, so the rows already updated in this batch are
                    // undone as well.
                    this.dao.__updateAdapterOfTextChatSessionEntity.handleMultiple(this.textChatSession);
                    this.dao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    this.dao.__db.endTransaction();
                }
            } else {
                return (Unit) invokeV.objValue;
            }
        }
    }

    /**
     * Runs the page query prepared by queryPage and maps each cursor row to a
     * TextChatSessionEntity; it owns that statement and releases it when done.
     */
    public static class QueryPageCallable implements Callable<List<TextChatSessionEntity>> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public final RoomSQLiteQuery statement;
        public final ChatMsgDao_Impl dao;

        public QueryPageCallable(ChatMsgDao_Impl chatMsgDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
            this.dao = chatMsgDao_Impl;
            this.statement = roomSQLiteQuery;
        }

        @Override
        public List<TextChatSessionEntity> call() throws Exception {
            InterceptResult invokeV;
            if (($ic == null || (invokeV = $ic.invokeV(1048577, this)) == null)) {
                // false skips copying the cursor and null passes no cancellation signal, so rows
                // are read straight from the open cursor.
                Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop; a missing or
                    // renamed column throws IllegalArgumentException here, before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int sessionStarterIndex = CursorUtil.getColumnIndexOrThrow(query, "session_starter");
                    int guestMsgIndex = CursorUtil.getColumnIndexOrThrow(query, "guest_msg");
                    int guestMsgTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "guest_msg_time");
                    int hostMsgIndex = CursorUtil.getColumnIndexOrThrow(query, "host_msg");
                    int hostMsgTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "host_msg_time");
                    int hostMsgStateIndex = CursorUtil.getColumnIndexOrThrow(query, "host_msg_state");
                    int antiPornWordIndex = CursorUtil.getColumnIndexOrThrow(query, "antiPornWord");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "create_time");
                    // getCount sizes the list for the page, which holds at most limit rows.
                    List<TextChatSessionEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // getLong and getInt return 0 for NULL, so each nullable date column is
                        // checked with isNull before it is read.
                        long id = query.getLong(idIndex);
                        int sessionStarter = query.getInt(sessionStarterIndex);
                        String guestMsg = query.getString(guestMsgIndex);
                        // Without the isNull check, a NULL time would read as 0 and convert to the
                        // zero-timestamp date instead of null.
                        Long guestMsgTimestamp = query.isNull(guestMsgTimeIndex) ? null : Long.valueOf(query.getLong(guestMsgTimeIndex));
                        Date guestMsgTime = this.dao.__converters.fromTimestamp(guestMsgTimestamp);
                        String hostMsg = query.getString(hostMsgIndex);
                        Long hostMsgTimestamp = query.isNull(hostMsgTimeIndex) ? null : Long.valueOf(query.getLong(hostMsgTimeIndex));
                        Date hostMsgTime = this.dao.__converters.fromTimestamp(hostMsgTimestamp);
                        int hostMsgState = query.getInt(hostMsgStateIndex);
                        boolean antiPornWord = query.getInt(antiPornWordIndex) != 0;
                        // create_time gets the same NULL handling as the two message times; it is
                        // converted inline when the entity is built.
                        Long createTimestamp = null;
                        if (!query.isNull(createTimeIndex)) {
                            createTimestamp = Long.valueOf(query.getLong(createTimeIndex));
                        }
                        // The constructor arguments follow the column order of the table, the same
                        // order the adapters bind in.
                        arrayList.add(new TextChatSessionEntity(id, sessionStarter, guestMsg, guestMsgTime, hostMsg, hostMsgTime, hostMsgState, antiPornWord, this.dao.__converters.fromTimestamp(createTimestamp)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the statement goes back to Room's pool, both on
                    // success and on any exception.
                    query.close();
                    this.statement.release();
                }
            } else {
                return (List) invokeV.objValue;
            }
        }
    }
}
