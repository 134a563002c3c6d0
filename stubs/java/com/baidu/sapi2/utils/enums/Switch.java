// Stand-in for the passport sign-in SDK (com.baidu.sapi2.utils.enums): an on/off configuration value.
package com.baidu.sapi2.utils.enums;

public enum Switch {
    ON, OFF
}
