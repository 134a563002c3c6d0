/*
 * Stand-in for the statistics SDK's IUBCExternalParamsContext: whether the user agreed to the privacy
 * terms. Statistics are not sent, so nothing reads it.
 */
package com.baidu.ubc;

public interface IUBCExternalParamsContext {
    boolean isAgreePrivacy();
}
