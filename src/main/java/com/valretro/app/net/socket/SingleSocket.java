/*
 * Holds one socket.io client for the chat server. A holder class makes the JVM build it once, on
 * the first getInstance call. connect opens the socket built in the constructor, and disconnect
 * closes it but keeps the object for reconnecting.
 */
package com.valretro.app.net.socket;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

public class SingleSocket {
    public static final String BASE_URL = "https://api.barrage.example";
    /** The chat server's address: the setting valretro.socket.url, else BASE_URL. */
    static final String URL = System.getProperty("valretro.socket.url", BASE_URL);

    public static SingleSocket getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Socket socket;
    /** The client id the chat server gave at login. */
    public String uid;

    public Socket getSocket() {
        return socket;
    }

    public void disconnect() {
        if (socket != null) socket.disconnect();
    }

    public Socket connect() {
        // Retries creation when the constructor's attempt left socket unset.
        if (socket == null) {
            try {
                socket = IO.socket(URL);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        socket.connect();
        return socket;
    }

    /**
     * 单例
     */
    private static class SingletonHolder {
        static SingleSocket INSTANCE = new SingleSocket();
    }

    private SingleSocket() {
        try {
            socket = IO.socket(URL);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

}
