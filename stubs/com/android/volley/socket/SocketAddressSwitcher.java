// Stand-in for the socket extension of Volley: the command server's address comes from the
// server_config file (Java properties: ip, port) when it exists, else from VolleySdk.
package com.android.volley.socket;

import com.android.volley.VolleySdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SocketAddressSwitcher {
    private final Properties config = new Properties();

    public SocketAddressSwitcher(String configFilePath) {
        File file = new File(configFilePath);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                config.load(in);
            } catch (IOException ignored) {
            }
        }
    }

    public ServerAddress getServerAddress() {
        VolleySdk sdk = VolleySdk.getInstance();
        String ip = config.getProperty("ip", sdk.getIp());
        int port = Integer.parseInt(config.getProperty("port", String.valueOf(sdk.getPort())));
        return new ServerAddress(ip, port, sdk.isSecret());
    }
}
