/*
 * Stand-in for the IM SDK (BIMManager): IM is a service that is not rebuilt. This keeps the messages of each
 * contacter in memory and hands new ones to the app the way the SDK does, as the "com.baidu.android.imsdk.message"
 * broadcast with the list in the "messagelist" extra. Messages come in through deliverMessages, the entry point for
 * a test or the server side; messages the app sends are kept the same way. Login succeeds for any non-empty uid and
 * bduss.
 */
package com.baidu.android.imsdk;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.imsdk.account.IConnectListener;
import com.baidu.android.imsdk.account.ILoginListener;
import com.baidu.android.imsdk.chatmessage.ISendMessageListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BIMManager {
    public static final String ACTION_MESSAGE = "com.baidu.android.imsdk.message";
    public static final String EXTRA_MESSAGES = "messagelist";
    /** Send error when no IM user is logged in. */
    public static final int ERROR_NOT_LOGIN = 1000;

    private static final Map<Long, List<ChatMsg>> MESSAGES = new LinkedHashMap<>();
    private static final Set<Long> UNREAD = new HashSet<>();
    private static long nextMsgId = 1;
    private static String loginUid;
    private static IConnectListener connectListener;

    private BIMManager() {
    }

    public static void init(Context context, long appId, int env, String cuid) {
    }

    public static void setProductLine(Context context, int productLine, String version) {
    }

    public static void enableDebugMode(boolean debug) {
    }

    public static void login(String uid, String bduss, int type, String from, String cfrom, ILoginListener listener) {
        boolean ok = uid != null && !uid.isEmpty() && bduss != null && !bduss.isEmpty();
        synchronized (BIMManager.class) {
            if (ok) {
                loginUid = uid;
            }
        }
        if (listener != null) {
            listener.onLoginResult(ok ? 0 : -1, ok ? "login success" : "no account");
        }
    }

    public static void logout(ILoginListener listener) {
        synchronized (BIMManager.class) {
            loginUid = null;
        }
        if (listener != null) {
            listener.onLogoutResult(0, "logout success", 1);
        }
    }

    public static synchronized boolean isLoggedIn() {
        return loginUid != null;
    }

    public static synchronized void registerConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public static synchronized void unregisterConnectListener() {
        connectListener = null;
    }

    /** The connection is local, so it is up at once. */
    public static void tryConnection(Context context) {
        IConnectListener listener;
        synchronized (BIMManager.class) {
            listener = connectListener;
        }
        if (listener != null) {
            listener.onResult(0);
            listener.connectionstatus(true);
        }
    }

    /**
     * Entry point for a test or the server side: keeps the messages (unread) and broadcasts them to the app. Empty
     * msgId, msgKey and msgTime are filled in.
     */
    public static void deliverMessages(Context context, List<? extends ChatMsg> msgs) {
        ArrayList<ChatMsg> list = new ArrayList<>();
        synchronized (BIMManager.class) {
            for (ChatMsg msg : msgs) {
                store(msg);
                UNREAD.add(msg.getMsgId());
                list.add(msg);
            }
        }
        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putParcelableArrayListExtra(EXTRA_MESSAGES, list);
        context.sendBroadcast(intent);
    }

    private static void store(ChatMsg msg) {
        if (msg.getMsgId() == 0) {
            msg.setMsgId(nextMsgId++);
        } else {
            nextMsgId = Math.max(nextMsgId, msg.getMsgId() + 1);
        }
        if (msg.getMsgKey() == null || msg.getMsgKey().isEmpty()) {
            msg.setMsgKey(UUID.randomUUID().toString());
        }
        if (msg.getMsgTime() == 0) {
            msg.setMsgTime(System.currentTimeMillis() / 1000);
        }
        List<ChatMsg> list = MESSAGES.get(msg.getContacter());
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(msg.getContacter(), list);
        }
        list.add(msg);
    }

    /** Used by ChatMsgManager.fetchMessageSyncWithState: newest first, see there. */
    public static synchronized ArrayList<ChatMsg> fetch(long contacter, int count, ChatMsg anchor) {
        ArrayList<ChatMsg> out = new ArrayList<>();
        List<ChatMsg> list = MESSAGES.get(contacter);
        if (list == null || count == 0) {
            return out;
        }
        int at = -1;
        if (anchor != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getMsgId() == anchor.getMsgId()) {
                    at = i;
                    break;
                }
            }
        }
        if (count < 0) {
            int end = anchor == null ? list.size() : Math.max(at, 0);
            for (int i = end - 1; i >= 0 && out.size() < -count; i--) {
                out.add(list.get(i));
            }
        } else {
            int start = anchor == null ? 0 : at + 1;
            for (int i = list.size() - 1; i >= start && out.size() < count; i--) {
                out.add(list.get(i));
            }
        }
        return out;
    }

    public static synchronized int unreadCount(long contacter) {
        int n = 0;
        List<ChatMsg> list = MESSAGES.get(contacter);
        if (list != null) {
            for (ChatMsg msg : list) {
                if (UNREAD.contains(msg.getMsgId())) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Deletes the messages with these ids; returns how many were deleted. */
    public static synchronized int deleteMsgs(Context context, long category, long[] msgIds, boolean isZhida) {
        int n = 0;
        for (long id : msgIds) {
            for (List<ChatMsg> list : MESSAGES.values()) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getMsgId() == id) {
                        list.remove(i);
                        UNREAD.remove(id);
                        n++;
                    }
                }
            }
        }
        return n;
    }

    /** Deletes every message of the contacter; returns how many were deleted. */
    public static synchronized int deleteMsgs(Context context, long category, long contacter, boolean isZhida) {
        List<ChatMsg> list = MESSAGES.remove(contacter);
        if (list == null) {
            return 0;
        }
        for (ChatMsg msg : list) {
            UNREAD.remove(msg.getMsgId());
        }
        return list.size();
    }

    /** Sends a message of the logged-in user: kept under its contacter, read. */
    public static void sendMessage(Context context, ChatMsg msg, ISendMessageListener listener) {
        int error;
        synchronized (BIMManager.class) {
            error = loginUid == null ? ERROR_NOT_LOGIN : 0;
            if (error == 0) {
                store(msg);
            }
        }
        if (listener != null) {
            listener.onSendMessageResult(error, msg);
        }
    }

    public static synchronized void setAllMsgRead(Context context, int category, long contacter, boolean isZhida) {
        List<ChatMsg> list = MESSAGES.get(contacter);
        if (list != null) {
            for (ChatMsg msg : list) {
                UNREAD.remove(msg.getMsgId());
            }
        }
    }

    public static synchronized void setMsgRead(Context context, long contacter, long msgId, boolean isZhida) {
        UNREAD.remove(msgId);
    }
}
