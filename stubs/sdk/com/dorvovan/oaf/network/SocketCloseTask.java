// Stand-in for the card-reader SDK (served by no registry): closes the socket a SocketClient held
// when the task was made, not one that a reconnect has opened since.
package com.dorvovan.oaf.network;

import java.net.Socket;

public class SocketCloseTask implements Runnable {

    private final Socket socket;

    public SocketCloseTask(SocketClient client) {
        this.socket = client.socket;
    }

    @Override
    public void run() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}
