// Stand-in for the card-reader SDK (served by no registry): closes the socket of a SocketClient.
package com.dorvovan.oaf.network;

public class SocketCloseTask implements Runnable {

    private final SocketClient client;

    public SocketCloseTask(SocketClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            if (client.socket != null) {
                client.socket.close();
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}
