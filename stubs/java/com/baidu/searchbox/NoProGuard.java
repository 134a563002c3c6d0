/*
 * Stand-in for the host framework's NoProGuard marker: classes whose names must survive shrinking.
 */
package com.baidu.searchbox;

public interface NoProGuard {
}
