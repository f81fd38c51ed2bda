/*
 * Encodes bytes written to it as Base64 onto a wrapped stream. write packs up to three bytes into
 * a 24-bit buffer, and each full group of three becomes four characters through encodeBuffered.
 * close encodes any leftover one or two bytes with '=' padding and then closes the wrapped stream,
 * so a trailing partial group is only emitted if close is called.
 */
package com.igexin.push.extension.distribution.gbd.k;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends OutputStream
{
    private OutputStream out;
    private int maxLineLength;
    private int buffer = 0;
    private int bufferedCount = 0;
    private int charsOnLine = 0;
    
    private Base64OutputStream(OutputStream stream) {
        this(stream, 76);
    }
    
    public Base64OutputStream(final OutputStream out, final int maxLineLength) {
        this.out = out;
        this.maxLineLength = maxLineLength;
    }
    
    // Writes the buffered 1-3 bytes as four Base64 characters, padding missing bytes with '='.
    protected final void encodeBuffered() throws IOException {
        if (this.bufferedCount <= 0) {
            return;
        }
        // The CRLF is written before a group rather than after it, so output never ends with a
        // line break. A maxLineLength of 0 or less disables line breaks.
        if (this.maxLineLength > 0 && this.charsOnLine == this.maxLineLength) {
            this.out.write("\r\n".getBytes());
            this.charsOnLine = 0;
        }
        // Worked example: for input "Man" (0x4D, 0x61, 0x6E) the buffer is 0x4D616E. Shifting left
        // 8 and then unsigned right 26 keeps bits 23 to 18, giving 19, 'T'. The later shifts give
        // 22 'W', 5 'F' and 46 'u'.
        final char char1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.buffer << 8 >>> 26);
        final char char2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.buffer << 14 >>> 26);
        char char3;
        if (this.bufferedCount < 2) {
            char3 = '=';
        }
        else {
            char3 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.buffer << 20 >>> 26);
        }
        char char4;
        if (this.bufferedCount < 3) {
            char4 = '=';
        }
        else {
            char4 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.buffer << 26 >>> 26);
        }
        this.out.write(char1);
        this.out.write(char2);
        this.out.write(char3);
        this.out.write(char4);
        this.charsOnLine += 4;
        this.bufferedCount = 0;
        this.buffer = 0;
    }
    
    @Override
    public final void close() throws IOException {
        this.encodeBuffered();
        this.out.close();
    }
    
    @Override
    public final void write(final int n) throws IOException {
        // The first byte lands in bits 23 to 16, the second in 15 to 8 and the third in 7 to 0.
        // Masking with 0xFF drops any higher bits of the int.
        this.buffer |= (n & 0xFF) << 16 - this.bufferedCount * 8;
        ++this.bufferedCount;
        if (this.bufferedCount == 3) {
            this.encodeBuffered();
        }
    }
}
