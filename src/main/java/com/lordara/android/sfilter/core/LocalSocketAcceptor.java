package com.lordara.android.sfilter.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The local proxy's server socket on the loopback address. Port -1 takes a free port; a given
 * port that another process holds gives a BindException.
 */
public class LocalSocketAcceptor implements SocketAcceptor {

	ServerSocket serverSocket = null;

	public LocalSocketAcceptor(int port, boolean localBind) throws IOException {
		serverSocket = new ServerSocket(port == -1 ? 0 : port, 50, InetAddress.getByName("127.0.0.1"));
	}

	public Socket accept() throws IOException {
		return serverSocket.accept();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}
}
