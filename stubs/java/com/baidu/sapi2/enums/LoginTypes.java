// Stand-in for the passport sign-in SDK (com.baidu.sapi2.enums): the kinds of login.
package com.baidu.sapi2.enums;

public enum LoginTypes {
    ONE_KEY_LOGIN, SHARE, SMS, PASSWORD
}
