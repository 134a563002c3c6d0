/*
 * Stand-in for the MSA OAID SDK's vendor supplier type, which the suppliers in the tree implement.
 */
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface InnerIdSupplier extends IdSupplier {
    void a(SupplierListener listener);

    boolean b();

    void shutDown();
}
