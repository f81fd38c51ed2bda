// Stand-in for the socket extension of Volley: byte helpers of its frames.
package com.android.volley.socket;

public class IOUtil {
    /** Four bytes, big-endian. */
    public static byte[] wrapInt(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int readInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }
}
