// Stand-in for the socket extension of Volley: resolves a server host, or the ip that server_config
// points every server host at.
package com.android.volley.socket;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsUtil {
    private static volatile String serverIp;

    static void setServerIp(String ip) {
        if (ip != null) {
            serverIp = ip;
        }
    }

    public static InetAddress getAddress(String host) throws UnknownHostException {
        return InetAddress.getByName(serverIp != null ? serverIp : host);
    }
}
