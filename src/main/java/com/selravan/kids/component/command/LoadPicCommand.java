/*
 * Opens one socket per call to the file server at the address resolved from ip. It sends a
 * one-byte type followed by the JSON key pair, then writes everything after the reply's first byte
 * to iconPath. Try-with-resources closes the socket and the output file on every path.
 */
package com.selravan.kids.component.command;

import com.android.volley.socket.DnsUtil;
import com.android.volley.socket.SocketStack;
import com.selravan.kids.util.Logger;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.net.Socket;

/**
 * Fetches a watch's avatar from the file server ([8][JSON {userkey, userterminalid}]; the reply is
 * [8][picture], or [0] when the watch has none) into iconPath.
 * Returns 200 when saved, -1 when the watch has none, 500 on failure.
 */
public class LoadPicCommand implements BaseCommand {
    public static final int TYPE_GET_AVATAR = 8;
    public static final int FILE_PORT = 11647;
    private final String userkey;
    private final String userterminalid;
    private final String iconPath;
    private final String ip;

    public LoadPicCommand(String userkey, String userterminalid, String iconPath, String ip) {
        this.userkey = userkey;
        this.userterminalid = userterminalid;
        this.iconPath = iconPath;
        this.ip = ip;
    }

    @Override
    public int execute() {
        // Any exception from connecting, reading, building the JSON or writing the file ends in
        // the catch and gives 500.
        try (Socket socket = new Socket(DnsUtil.getAddress(ip), FILE_PORT)) {
            // A read that waits more than 15 seconds throws, which also maps to 500.
            socket.setSoTimeout(15 * 1000);
            byte[] json = new JSONObject().put("userkey", userkey).put("userterminalid", userterminalid).toString().getBytes();
            // Example: 40 bytes of JSON make a 41-byte request, with the type at index 0 and the
            // JSON from index 1.
            byte[] request = new byte[json.length + 1];
            request[0] = TYPE_GET_AVATAR;
            System.arraycopy(json, 0, request, 1, json.length);
            SocketStack.send(socket, request);
            byte[] reply = SocketStack.receive(socket);
            // A one-byte reply [8] holds no picture, so it is treated like [0] and the file is not
            // touched.
            if (reply.length < 2 || reply[0] != TYPE_GET_AVATAR) {
                return -1;
            }
            try (FileOutputStream out = new FileOutputStream(iconPath)) {
                // Skips the type byte: a reply of 1001 bytes writes 1000 bytes, replacing any
                // earlier file at that path.
                out.write(reply, 1, reply.length - 1);
            }
            return 200;
        } catch (Exception e) {
            Logger.e(e);
            return 500;
        }
    }
}
