// Stand-in for the passport sign-in SDK (com.baidu.sapi2.enums): preset portrait categories.
package com.baidu.sapi2.enums;

public enum PortraitCategory {
    NEW, HOT
}
