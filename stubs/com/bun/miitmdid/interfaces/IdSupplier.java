/* Stand-in for the MSA device-identifier SDK's supplier. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /**
     * Only getOAID here; the SDK's supplier also has isSupported, getVAID and getAAID.
     */
    String getOAID();
}
