package com.baidu.voice.assistant.textmode.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the batch update for update() and yields Unit.
 */
public class ChatMsgDao_Impl$4 implements Callable<Unit> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final TextChatSessionEntity[] val$textChatSession;
    public final ChatMsgDao_Impl this$0;

    public ChatMsgDao_Impl$4(ChatMsgDao_Impl chatMsgDao_Impl, TextChatSessionEntity[] textChatSessionEntityArr) {
        this.this$0 = chatMsgDao_Impl;
        this.val$textChatSession = textChatSessionEntityArr;
    }

    @Override
    public Unit call() throws Exception {
        InterceptResult invokeV;
        if (($ic == null || (invokeV = $ic.invokeV(1048577, this)) == null)) {
            this.this$0.__db.beginTransaction();
            try {
                // All rows change inside one transaction, so a failure on any row undoes the
                // others.
                this.this$0.__updateAdapterOfTextChatSessionEntity.handleMultiple(this.val$textChatSession);
                this.this$0.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.this$0.__db.endTransaction();
            }
        } else {
            return (Unit) invokeV.objValue;
        }
    }
}
