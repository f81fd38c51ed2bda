// Stand-in for the socket extension of Volley: resolves a server host as given.
package com.android.volley.socket;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsUtil {
    public static InetAddress getAddress(String host) throws UnknownHostException {
        return InetAddress.getByName(host);
    }
}
