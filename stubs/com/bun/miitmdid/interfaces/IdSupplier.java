// Stand-in for the MSA OAID SDK's id supplier (a vendor AAR that no registry serves).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
