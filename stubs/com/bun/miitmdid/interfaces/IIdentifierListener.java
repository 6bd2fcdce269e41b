// Stand-in for the MSA OAID SDK's listener (a vendor AAR that no registry serves).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
