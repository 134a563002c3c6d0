/*
 * Stand-in for the HTTP-DNS library's IHttpDnsConfig: the app's account and label at the HTTP-DNS
 * service.
 */
package com.baidu.searchbox.dns;

public interface IHttpDnsConfig {
    String getAccountId();

    String getLabel();
}
