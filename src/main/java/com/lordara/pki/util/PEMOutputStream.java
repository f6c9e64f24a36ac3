/*
 * Base64-encodes every byte written and passes the text to the wrapped stream, framed PEM-style
 * when a label is given. Write buffers bytes three at a time and emits four characters per full
 * group, with a newline after each 64. Flush emits any partial group, a newline and the END line,
 * and FilterOutputStream.close calls flush before closing the wrapped stream.
 */
package com.lordara.pki.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PEMOutputStream extends FilterOutputStream {

    private byte[] outbuf = new byte[4];
    private byte[] inbuf = new byte[3];
    private int inbufPos = 0, chrCnt = 0;
    private byte[] header, footer;

    public PEMOutputStream(OutputStream output) throws IOException {
        super(output);
    }

    public PEMOutputStream(OutputStream output, String head) throws IOException {
        super(output);

        String headerText = new String ("-----BEGIN " + head + "-----\n");
        header = headerText.getBytes();
        String footerText = new String ("-----END " + head + "-----\n");
        footer = footerText.getBytes();
 
        // The BEGIN line goes out at construction, before any data.
        output.write (header);
    }

    public void write(int b) throws IOException {
        inbuf[inbufPos++] = (byte) (b & 0xFF);
        if (inbufPos >= inbuf.length) {
            Base64Util.encodeBlock(inbuf, inbufPos, outbuf);
            out.write(outbuf, 0, 4);
            // Sixteen full groups, 48 input bytes, give 64 characters and trigger the wrap.
            chrCnt += 4;
            inbufPos = 0;

            // wrap Base64 output at 64 characters per line
            if (chrCnt == 64) {
                out.write('\n');
                chrCnt = 0;
            }
        }
    }

    public void write(byte[] b) throws IOException {
        this.write(b, 0, b.length);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        for (int i = off; i < off + len; i++) {
            write(b[i]);
        }
    }

    public void flush() throws IOException {
        // A group of one or two bytes still waits here, e.g. after 5 bytes written, 3 went out and
        // 2 remain.
        if (inbufPos > 0) {
            Base64Util.encodeBlock(inbuf, inbufPos, outbuf);
            out.write(outbuf, 0, 4);
            inbufPos = 0;
        }
        out.write('\n');

        // Clearing the footer keeps the END line to one copy if flush runs again; the
        // single-argument constructor leaves it null, so none is written. The newline above is
        // written on every call.
        if (footer != null) {
            out.write(footer);
            footer = null;
        }
    }

    public void close() throws IOException{
        super.close();
        this.inbufPos = 0;
    }
}
