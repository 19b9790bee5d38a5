package com.valretro.app.net.socket;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

public class SocketManager {
    public static final String BASE_URL = "https://api.barrage.example";

    public static SocketManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Socket socket;

    public void disconnect() {
        if (socket != null) socket.D();
    }

    public Socket connect() {
        if (socket == null) {
            try {
                socket = IO.socket(BASE_URL);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        socket.A();
        return socket;
    }

    /**
     * 单例
     */
    private static class SingletonHolder {
        static SocketManager INSTANCE = new SocketManager();
    }

    private SocketManager() {
    }

}
