/*
 * Stand-in for the MSA OAID SDK's supplier listener, which the vendor suppliers are handed.
 */
package com.bun.miitmdid.utils;

public interface SupplierListener {
}
