/*
 * Stand-in for the wallet SDK's host listener, the object a host hands to BaiduWallet.initWallet. The
 * stand-in wallet asks its host nothing (it takes no payment), so the type has no methods.
 */
package com.baidu.wallet.api;

public interface IWalletListener {
}
