// Stand-in for the passport sign-in SDK (com.baidu.sapi2.utils.enums): the server environment (the stand-in talks to none).
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE, DOMAIN_QA
}
