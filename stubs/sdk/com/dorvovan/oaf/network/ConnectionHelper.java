// Stand-in for the card-reader SDK (served by no registry): whether the device has a network.
package com.dorvovan.oaf.network;

public class ConnectionHelper {

    public static boolean isConnected() {
        return true;
    }
}
