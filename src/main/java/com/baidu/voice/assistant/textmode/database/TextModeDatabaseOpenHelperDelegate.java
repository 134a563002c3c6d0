package com.baidu.voice.assistant.textmode.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Routes RoomOpenHelper's create, open, migrate and validate steps to TextModeDatabase_Impl.
 */
public class TextModeDatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final TextModeDatabase_Impl textModeDatabase;

    public TextModeDatabaseOpenHelperDelegate(TextModeDatabase_Impl textModeDatabase, int i) {
        super(i);
        this.textModeDatabase = textModeDatabase;
    }

    public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // These columns must match the set that onValidateSchema expects, column for column. Any
        // difference makes validation fail when the database opens.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `t_text_chat_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_starter` INTEGER NOT NULL, `guest_msg` TEXT NOT NULL, `guest_msg_time` INTEGER NOT NULL, `host_msg` TEXT NOT NULL, `host_msg_time` INTEGER NOT NULL, `host_msg_state` INTEGER NOT NULL, `antiPornWord` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must stay equal to the hash passed to RoomOpenHelper
        // in createOpenHelper.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3bd8a54fa7fca4bd6c03b4356d6bf8c7')");
    }

    public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `t_text_chat_session`");
        // mCallbacks is null when no callbacks were registered, so it is checked before the loop.
        if (this.textModeDatabase.mCallbacks != null) {
            int size = this.textModeDatabase.mCallbacks.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) this.textModeDatabase.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        if (this.textModeDatabase.mCallbacks != null) {
            int size = this.textModeDatabase.mCallbacks.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) this.textModeDatabase.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // mDatabase is set and the tracker is initialised before callbacks run, so callbacks see a
        // usable database.
        this.textModeDatabase.mDatabase = supportSQLiteDatabase;
        this.textModeDatabase.internalInitInvalidationTracker(supportSQLiteDatabase);
        if (this.textModeDatabase.mCallbacks != null) {
            int size = this.textModeDatabase.mCallbacks.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) this.textModeDatabase.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Runs before any migration step. It drops FTS sync triggers so they can be recreated
        // afterwards.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        HashMap hashMap = new HashMap(9);
        // A primary key position of 1 marks id as the only key column. Every other column uses 0.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("session_starter", new TableInfo.Column("session_starter", "INTEGER", true, 0, null, 1));
        hashMap.put("guest_msg", new TableInfo.Column("guest_msg", "TEXT", true, 0, null, 1));
        hashMap.put("guest_msg_time", new TableInfo.Column("guest_msg_time", "INTEGER", true, 0, null, 1));
        hashMap.put("host_msg", new TableInfo.Column("host_msg", "TEXT", true, 0, null, 1));
        hashMap.put("host_msg_time", new TableInfo.Column("host_msg_time", "INTEGER", true, 0, null, 1));
        hashMap.put("host_msg_state", new TableInfo.Column("host_msg_state", "INTEGER", true, 0, null, 1));
        hashMap.put("antiPornWord", new TableInfo.Column("antiPornWord", "INTEGER", true, 0, null, 1));
        hashMap.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected. Adding either to the table without updating
        // this breaks equality.
        TableInfo tableInfo = new TableInfo("t_text_chat_session", hashMap, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "t_text_chat_session");
        if (tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // Names the entity and prints the expected and found schemas side by side for diagnosis.
        return new RoomOpenHelper.ValidationResult(false, "t_text_chat_session(com.baidu.voice.assistant.textmode.model.TextChatSessionEntity).\n Expected:\n" + tableInfo + "\n" + " Found:\n" + read);
    }
}
