/*
 * Runs once per upload. It builds one framed request from the stored user key, the binding id and
 * the bytes read from iconPath, sends it over a fresh socket and checks the reply's first byte.
 * Only after a reply starting with 9 is iconPath stored as the binding's icon. The handler gets
 * SUCCESS or FAILURE whether or not the upload worked.
 */
package com.selravan.kids.network;

import android.graphics.Bitmap;
import android.os.Handler;

import com.android.volley.socket.DnsUtil;
import com.android.volley.socket.IOUtil;
import com.android.volley.socket.SocketStack;
import com.selravan.kids.component.command.LoadPicCommand;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.util.Logger;

import org.json.JSONObject;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

/**
 * Uploads a watch's new picture (the file at iconPath) to the file server:
 * [9][header length, 4 bytes][JSON {userkey, userterminalid}][picture]; a reply starting with 9
 * means saved. Then the picture is the watch's on this phone and the handler hears 40001, else
 * 40002.
 */
public class RoundImageRunnable implements Runnable {
    public static final int TYPE_UPLOAD_AVATAR = 9;
    public static final int SUCCESS = 40001;
    public static final int FAILURE = 40002;
    private final Bitmap bitmap;
    private final String iconPath;
    private final String userterminalid;
    private final Handler handler;
    private final String ip;

    public RoundImageRunnable(Bitmap bitmap, String iconPath, String userterminalid, Handler handler, String ip) {
        this.bitmap = bitmap;
        this.iconPath = iconPath;
        this.userterminalid = userterminalid;
        this.handler = handler;
        this.ip = ip;
    }

    @Override
    public void run() {
        // Stays false on any exception or on any other reply, which sends FAILURE.
        boolean saved = false;
        try (Socket socket = new Socket(DnsUtil.getAddress(ip), LoadPicCommand.FILE_PORT)) {
            // A read that waits over 15 seconds throws and counts as a failure.
            socket.setSoTimeout(15 * 1000);
            byte[] header = new JSONObject().put("userkey", new AppDefault().getUserkey()).put("userterminalid", userterminalid)
                    .toString().getBytes();
            // The picture must be on disk at iconPath before run; a missing file throws and fails
            // the upload.
            byte[] picture = Files.readAllBytes(new File(iconPath).toPath());
            // The first five bytes are the type and the length field. Example: a 50-byte header
            // and a 1000-byte picture make 1055 bytes, with the header at 5 to 54 and the picture
            // from 55.
            byte[] request = new byte[5 + header.length + picture.length];
            request[0] = TYPE_UPLOAD_AVATAR;
            // The four-byte length tells the server where the header ends and the picture starts.
            System.arraycopy(IOUtil.wrapInt(header.length), 0, request, 1, 4);
            System.arraycopy(header, 0, request, 5, header.length);
            System.arraycopy(picture, 0, request, 5 + header.length, picture.length);
            SocketStack.send(socket, request);
            byte[] reply = SocketStack.receive(socket);
            // An empty reply counts as a failure.
            saved = reply.length > 0 && reply[0] == TYPE_UPLOAD_AVATAR;
        } catch (Exception e) {
            Logger.e(e);
        }
        if (saved) {
            // Runs after the socket is closed and only on success, so a failed upload keeps the
            // old icon path.
            new UserTerminalDefault(userterminalid).setIconPath(iconPath);
        }
        handler.sendEmptyMessage(saved ? SUCCESS : FAILURE);
    }
}
