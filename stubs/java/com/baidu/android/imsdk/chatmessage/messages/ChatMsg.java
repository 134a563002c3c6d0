/*
 * Stand-in for the IM SDK's chat message: one message of a conversation (contacter), with the fields
 * the app reads and sets. Parcelable, as the SDK hands lists of them on in the "messagelist" extra of
 * its message broadcast.
 */
package com.baidu.android.imsdk.chatmessage.messages;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatMsg implements Parcelable {
    private long msgId;
    private String msgKey = "";
    private long contacter;
    private long fromUser;
    private String senderUid = "";
    private String msgContent = "";
    /** Seconds. */
    private long msgTime;
    private int status;
    private int category;
    private int chatType;

    public ChatMsg() {
    }

    protected ChatMsg(Parcel in) {
        msgId = in.readLong();
        msgKey = in.readString();
        contacter = in.readLong();
        fromUser = in.readLong();
        senderUid = in.readString();
        msgContent = in.readString();
        msgTime = in.readLong();
        status = in.readInt();
        category = in.readInt();
        chatType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(msgId);
        dest.writeString(msgKey);
        dest.writeLong(contacter);
        dest.writeLong(fromUser);
        dest.writeString(senderUid);
        dest.writeString(msgContent);
        dest.writeLong(msgTime);
        dest.writeInt(status);
        dest.writeInt(category);
        dest.writeInt(chatType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatMsg> CREATOR = new Creator<ChatMsg>() {
        @Override
        public ChatMsg createFromParcel(Parcel in) {
            return new ChatMsg(in);
        }

        @Override
        public ChatMsg[] newArray(int size) {
            return new ChatMsg[size];
        }
    };

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public long getContacter() {
        return contacter;
    }

    public void setContacter(long contacter) {
        this.contacter = contacter;
    }

    public long getFromUser() {
        return fromUser;
    }

    public void setFromUser(long fromUser) {
        this.fromUser = fromUser;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /** The content as JSON: the app sends and receives JSON text, so it is the content itself. */
    public String getJsonContent() {
        return msgContent;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public String toString() {
        return "ChatMsg{msgId=" + msgId + ", contacter=" + contacter + ", msgContent=" + msgContent + "}";
    }
}
