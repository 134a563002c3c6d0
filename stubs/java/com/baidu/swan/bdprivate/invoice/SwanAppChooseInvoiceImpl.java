/*
 * Stand-in for the mini-program engine (no engine runs in this build): a ISwanAppChooseInvoice,
 * which does nothing.
 */
package com.baidu.swan.bdprivate.invoice;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppChooseInvoice;

public class SwanAppChooseInvoiceImpl implements ISwanAppChooseInvoice {
}
