package com.garvarel.orchestra.plugin.core;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one plain-text mail over SMTP.
 *
 * props: "mail.smtp.host", "mail.smtp.port" (default 25), "mail.smtp.ssl" ("true" for SMTPS),
 * "user" and "password" (AUTH LOGIN when given). params: "from", "to" (comma separated),
 * "subject", "body".
 */
public class GMailSender {

    private final HashMap props;

    public GMailSender(HashMap props) {
        this.props = props;
    }

    /**
     * Returns the server's reply code to the mail; throws when the server refuses a step.
     */
    public String sendMail(HashMap params) throws IOException {
        String host = value(props, "mail.smtp.host");
        int port = Integer.parseInt(value(props, "mail.smtp.port").length() > 0 ? value(props, "mail.smtp.port") : "25");
        Socket socket = "true".equals(value(props, "mail.smtp.ssl"))
                ? SSLSocketFactory.getDefault().createSocket(host, port)
                : new Socket(host, port);
        try {
            if (socket instanceof SSLSocket
                    && !HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ((SSLSocket) socket).getSession())) {
                throw new SSLPeerUnverifiedException("certificate does not match host " + host);
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            OutputStream out = socket.getOutputStream();
            expect(in, "2");
            command(out, in, "EHLO localhost", "2");
            String user = value(props, "user");
            if (user.length() > 0) {
                command(out, in, "AUTH LOGIN", "3");
                command(out, in, base64(user), "3");
                command(out, in, base64(value(props, "password")), "2");
            }
            command(out, in, "MAIL FROM:<" + value(params, "from") + ">", "2");
            for (String to : value(params, "to").split(",")) {
                if (to.trim().length() > 0) command(out, in, "RCPT TO:<" + to.trim() + ">", "2");
            }
            command(out, in, "DATA", "3");
            String message = "From: " + value(params, "from") + "\r\nTo: " + value(params, "to")
                    + "\r\nSubject: =?UTF-8?B?" + base64(value(params, "subject")) + "?="
                    + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                    + value(params, "body").replace("\r\n.", "\r\n..") + "\r\n.";
            String reply = command(out, in, message, "2");
            command(out, in, "QUIT", "2");
            return reply.substring(0, 3);
        } finally {
            socket.close();
        }
    }

    private static String value(HashMap map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    private static String base64(String text) throws IOException {
        return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    private static String command(OutputStream out, BufferedReader in, String line, String expected) throws IOException {
        out.write((line + "\r\n").getBytes("UTF-8"));
        out.flush();
        return expect(in, expected);
    }

    /** Reads one reply, with its continuation lines; throws unless its code starts with expected. */
    private static String expect(BufferedReader in, String expected) throws IOException {
        String line;
        do {
            line = in.readLine();
            if (line == null) throw new IOException("connection closed");
        } while (line.length() > 3 && line.charAt(3) == '-');
        if (!line.startsWith(expected)) throw new IOException(line);
        return line;
    }
}
