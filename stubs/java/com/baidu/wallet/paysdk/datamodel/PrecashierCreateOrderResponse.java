/*
 * Stand-in for the wallet SDK's pre-cashier order response (the order the wallet server created). The
 * stand-in wallet creates no orders, so it carries no data.
 */
package com.baidu.wallet.paysdk.datamodel;

public class PrecashierCreateOrderResponse {
}
