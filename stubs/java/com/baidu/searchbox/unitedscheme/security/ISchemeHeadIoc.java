/*
 * Stand-in for the scheme-dispatch library's ISchemeHeadIoc: the app's own scheme head.
 */
package com.baidu.searchbox.unitedscheme.security;

public interface ISchemeHeadIoc {
    String getSchemeHead();
}
