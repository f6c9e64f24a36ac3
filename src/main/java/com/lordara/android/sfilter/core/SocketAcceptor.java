/*
 * Abstracts a listening endpoint that returns accepted Sockets, reports its port and can be
 * closed.
 */
package com.lordara.android.sfilter.core;

import java.io.IOException;
import java.net.Socket;

public abstract interface SocketAcceptor {
	public abstract Socket accept() throws IOException;

	public abstract void close() throws IOException;

	public abstract int getPort();
}
