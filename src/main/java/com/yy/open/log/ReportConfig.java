package com.yy.open.log;

/**
 * Report SDK 配置参数
 *
 */
public class ReportConfig {
	public static String[] reportHosts = new String[] { "rpt.example" };
}
