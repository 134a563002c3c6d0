/*
 * Stand-in for the package-management SDK's StatisticCallback: statistics of package downloads.
 * Statistics are not sent.
 */
package com.baidu.searchbox.pms.statistic;

public interface StatisticCallback {
}
