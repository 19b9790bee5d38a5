package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's IIdentifierListener: told whether the device gives advertising ids. */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
