package com.baidu.voice.assistant.textmode.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the batch insert for insert() and returns the row ids in input-array order.
 */
public class ChatMsgDao_Impl$3 implements Callable<List<Long>> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final TextChatSessionEntity[] val$textChatSession;
    public final ChatMsgDao_Impl this$0;

    public ChatMsgDao_Impl$3(ChatMsgDao_Impl chatMsgDao_Impl, TextChatSessionEntity[] textChatSessionEntityArr) {
        this.this$0 = chatMsgDao_Impl;
        this.val$textChatSession = textChatSessionEntityArr;
    }

    @Override
    public List<Long> call() throws Exception {
        InterceptResult invokeV;
        if (($ic == null || (invokeV = $ic.invokeV(1048577, this)) == null)) {
            // One transaction covers the whole array. If any row throws, setTransactionSuccessful
            // is skipped and endTransaction rolls every row back.
            this.this$0.__db.beginTransaction();
            try {
                List<Long> insertAndReturnIdsList = this.this$0.__insertionAdapterOfTextChatSessionEntity.insertAndReturnIdsList(this.val$textChatSession);
                this.this$0.__db.setTransactionSuccessful();
                return insertAndReturnIdsList;
            } finally {
                this.this$0.__db.endTransaction();
            }
        } else {
            return (List) invokeV.objValue;
        }
    }
}
