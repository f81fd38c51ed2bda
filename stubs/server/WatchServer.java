// Stand-in for the watch server, run on this machine (the real one can't be had): speaks the app's
// protocol on the command port (JSON requests naming a "cmd", replies {code, desc, result}) and the
// file protocol on the file port. Every frame is a 4-byte big-endian length and its payload. All
// state lives in ServerState, in memory, seeded from seed.json.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WatchServer implements Closeable {
    public static final int COMMAND_PORT = 11645;
    public static final int FILE_PORT = 11647;
    public static final String SEED = "stubs/server/seed.json";

    public final ServerState state;
    private final ServerSocket commandSocket;
    private final ServerSocket fileSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public WatchServer(String host, int commandPort, int filePort, File seed) throws IOException {
        state = new ServerState(seed);
        InetAddress address = InetAddress.getByName(host);
        commandSocket = new ServerSocket(commandPort, 50, address);
        fileSocket = new ServerSocket(filePort, 50, address);
        pool.execute(() -> accept(commandSocket, false));
        pool.execute(() -> accept(fileSocket, true));
    }

    /** java server.WatchServer [seed.json]: listens on 127.0.0.1 until stopped. */
    public static void main(String[] args) throws IOException {
        File seed = new File(args.length > 0 ? args[0] : SEED);
        new WatchServer("127.0.0.1", COMMAND_PORT, FILE_PORT, seed);
        System.out.println("watch server on 127.0.0.1:" + COMMAND_PORT + " and :" + FILE_PORT);
    }

    public int getCommandPort() {
        return commandSocket.getLocalPort();
    }

    public int getFilePort() {
        return fileSocket.getLocalPort();
    }

    private void accept(ServerSocket server, boolean files) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> serve(socket, files));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket, boolean files) {
        try (Socket s = socket) {
            s.setSoTimeout(30_000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] request;
                try {
                    request = new byte[in.readInt()];
                } catch (EOFException end) {
                    return;
                }
                in.readFully(request);
                byte[] reply;
                if (files) {
                    synchronized (state) {
                        reply = state.files.handle(request);
                    }
                } else {
                    reply = handle(new String(request, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                }
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** One command: its reply text. */
    public String handle(String json) {
        JsonObject request;
        try {
            request = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return ServerState.error(90, "bad request");
        }
        return state.command(request);
    }

    @Override
    public void close() throws IOException {
        commandSocket.close();
        fileSocket.close();
        pool.shutdownNow();
    }
}
