/*
 * Stand-in for the store's licence SDK: a sub-product of a licence. LicenseResult needs only its
 * class loader to read its list back.
 */
package com.meizu.mstore.license;

public class SubProduct {
}
