/*
 * Stand-in for the mini-program engine (no engine runs in this build): hands out the one
 * SwanAppChooseInvoiceImpl.
 */
package com.baidu.swan.bdprivate.invoice;

public final class SwanAppChooseInvoiceImpl_Factory {
    private static volatile SwanAppChooseInvoiceImpl instance;

    private SwanAppChooseInvoiceImpl_Factory() {
    }

    public static SwanAppChooseInvoiceImpl get() {
        if (instance == null) {
            synchronized (SwanAppChooseInvoiceImpl_Factory.class) {
                if (instance == null) {
                    instance = new SwanAppChooseInvoiceImpl();
                }
            }
        }
        return instance;
    }
}
