package com.baidu.searchbox.account.event;

/** Posted on the event bus after the signed-in user's profile was read or changed. */
public class UserInfoChangeEvent {
}
