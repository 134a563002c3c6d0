/*
 * Backs a Room database holding one table, t_text_chat_session. createOpenHelper hands
 * RoomOpenHelper the nested delegate, which creates, drops, validates and opens the schema and
 * passes each event on to the database's registered callbacks. chatMsgDao lazily builds one shared
 * ChatMsgDao_Impl, and clearAllTables empties the table.
 */
package com.baidu.voice.assistant.textmode.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class TextModeDatabase_Impl extends TextModeDatabase {
    /**
     * Volatile so that the unlocked first read in chatMsgDao sees a fully built DAO published by
     * another thread.
     */
    public volatile ChatMsgDao _chatMsgDao;

    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate carries schema version 1. RoomOpenHelper checks the identity hash stored in
        // room_master_table against these hash strings to decide whether the schema on disk
        // matches.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new TextModeDatabaseOpenHelperDelegate(this, 1), "3bd8a54fa7fca4bd6c03b4356d6bf8c7", "baed1c18ea2ed93a70a4bc937c7cfeb6");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // The empty shadow-table and view maps mean observers hear only about direct changes to
        // t_text_chat_session.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "t_text_chat_session");
    }

    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `t_text_chat_session`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs even if the delete failed. A full WAL checkpoint moves logged pages into
            // the main file so that VACUUM can then shrink it.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: once the DAO is set, the fast path returns it without locking. The
     * second null check under the lock stops two threads from each building a DAO.
     */
    public ChatMsgDao chatMsgDao() {
        if (this._chatMsgDao != null) {
            return this._chatMsgDao;
        }
        synchronized (this) {
            if (this._chatMsgDao == null) {
                this._chatMsgDao = new ChatMsgDao_Impl(this);
            }
        }
        return this._chatMsgDao;
    }

    static class TextModeDatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {
        public final TextModeDatabase_Impl textModeDatabase;

        public TextModeDatabaseOpenHelperDelegate(TextModeDatabase_Impl textModeDatabase, int version) {
            super(version);
            this.textModeDatabase = textModeDatabase;
        }

        public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `t_text_chat_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_starter` INTEGER NOT NULL, `guest_msg` TEXT NOT NULL, `guest_msg_time` INTEGER NOT NULL, `host_msg` TEXT NOT NULL, `host_msg_time` INTEGER NOT NULL, `host_msg_state` INTEGER NOT NULL, `antiPornWord` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row 42 stores the identity hash that RoomOpenHelper reads on later opens. It must
            // equal the hash passed in createOpenHelper, or the open fails the integrity check.
            supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3bd8a54fa7fca4bd6c03b4356d6bf8c7')");
        }

        public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `t_text_chat_session`");
            // mCallbacks may be null, so it is checked before each callback is told that the data
            // was dropped.
            if (this.textModeDatabase.mCallbacks != null) {
                int size = this.textModeDatabase.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    this.textModeDatabase.mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                }
            }
        }

        public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
            if (this.textModeDatabase.mCallbacks != null) {
                int size = this.textModeDatabase.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    this.textModeDatabase.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                }
            }
        }

        public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
            // The connection is stored before the tracker and callbacks run, so anything they do
            // through the database already uses it.
            this.textModeDatabase.mDatabase = supportSQLiteDatabase;
            this.textModeDatabase.internalInitInvalidationTracker(supportSQLiteDatabase);
            if (this.textModeDatabase.mCallbacks != null) {
                int size = this.textModeDatabase.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    this.textModeDatabase.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                }
            }
        }

        public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Removes Room's FTS sync triggers before migrations. This schema declares no FTS
            // tables.
            DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
        }

        public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        }

        /**
         * Builds the expected shape of t_text_chat_session and compares it with the table as read
         * from the open database.
         */
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
            HashMap columns = new HashMap(9);
            // Not-null is true for every column. The primary-key position is 1 for id and 0 for
            // every other column, and no column has a default value.
            columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            columns.put("session_starter", new TableInfo.Column("session_starter", "INTEGER", true, 0, null, 1));
            columns.put("guest_msg", new TableInfo.Column("guest_msg", "TEXT", true, 0, null, 1));
            columns.put("guest_msg_time", new TableInfo.Column("guest_msg_time", "INTEGER", true, 0, null, 1));
            columns.put("host_msg", new TableInfo.Column("host_msg", "TEXT", true, 0, null, 1));
            columns.put("host_msg_time", new TableInfo.Column("host_msg_time", "INTEGER", true, 0, null, 1));
            columns.put("host_msg_state", new TableInfo.Column("host_msg_state", "INTEGER", true, 0, null, 1));
            columns.put("antiPornWord", new TableInfo.Column("antiPornWord", "INTEGER", true, 0, null, 1));
            columns.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
            // The two empty sets expect no foreign keys and no indices, so any found on disk make
            // the comparison fail.
            TableInfo tableInfo = new TableInfo("t_text_chat_session", columns, new HashSet(0), new HashSet(0));
            TableInfo existing = TableInfo.read(supportSQLiteDatabase, "t_text_chat_session");
            if (tableInfo.equals(existing)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            // The message names the entity class and prints both table descriptions, so the
            // differing column can be found by comparing them.
            return new RoomOpenHelper.ValidationResult(false, "t_text_chat_session(com.baidu.voice.assistant.textmode.model.TextChatSessionEntity).\n Expected:\n" + tableInfo + "\n" + " Found:\n" + existing);
        }
    }
}
