package com.baidu.voice.assistant.textmode.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

public final class TextModeDatabase_Impl extends TextModeDatabase {
    public volatile ChatMsgDao _chatMsgDao;

    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The first hash must equal the identity hash that createAllTables writes into
        // room_master_table. If the hashes disagree, Room will not open the file. The delegate is
        // built for schema version 1.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new TextModeDatabaseOpenHelperDelegate(this, 1), "3bd8a54fa7fca4bd6c03b4356d6bf8c7", "baed1c18ea2ed93a70a4bc937c7cfeb6");
        SupportSQLiteOpenHelper.Configuration build = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(build);
    }

    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // Only t_text_chat_session is watched. The empty maps mean no shadow tables or views are
        // declared.
        return new InvalidationTracker(this, hashMap, hashMap2, "t_text_chat_session");
    }

    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `t_text_chat_session`");
            super.setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM run after endTransaction because VACUUM cannot run inside
            // a transaction. The inTransaction check skips VACUUM while an outer transaction is
            // still open.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked lazy creation. The volatile field lets the unlocked first read see a fully
     * built DAO, and the second check stops two threads from each creating one.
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
}
