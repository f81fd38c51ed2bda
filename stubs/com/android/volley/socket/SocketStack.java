// Stand-in for the socket extension of Volley: one frame is a 4-byte big-endian length and that
// many payload bytes.
package com.android.volley.socket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketStack {
    private static final int TIMEOUT = 15 * 1000;

    public static Socket initSocket(ServerAddress address) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(DnsUtil.getAddress(address.ip), address.port), TIMEOUT);
        socket.setSoTimeout(TIMEOUT);
        return socket;
    }

    public static void send(Socket socket, byte[] payload) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(IOUtil.wrapInt(payload.length));
        out.write(payload);
        out.flush();
    }

    public static byte[] receive(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return payload;
    }

    public static void closeSocket(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
