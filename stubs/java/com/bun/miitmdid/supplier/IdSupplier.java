/*
 * Stand-in for the MSA OAID SDK's id holder.
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getUDID();

    String getOAID();

    String getVAID();

    String getAAID();
}
