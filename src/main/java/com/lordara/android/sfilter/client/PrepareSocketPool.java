/*
 * Keeps a small stack of sockets already connected to one address and hands one out on request. A
 * thread started by the constructor connects MAX_PP_SOCK_NUM sockets per round, sleeps
 * CLEAR_TIMEOUT, then closes whatever nobody took.
 */
package com.lordara.android.sfilter.client;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Stack;

@Deprecated
public class PrepareSocketPool {
	
	// worker loop flag
	boolean DMFLAG = false;
	
	// sockets prepared per round
	int MAX_PP_SOCK_NUM = 1;
	
	// 소켓 클리어 타임
	int CLEAR_TIMEOUT = 1000 * 5;

	InetSocketAddress inetSockAddr = null;

	int connectTimeout = 0;

	// prepared sockets
	Stack<Socket> socksObjStack = null;
	Thread workerThread = null;

	public PrepareSocketPool(InetSocketAddress proxyAddr, int connectTimeout) {

		this.inetSockAddr = proxyAddr;
		this.connectTimeout = connectTimeout;
		
		socksObjStack = new Stack<Socket>();

		DMFLAG = true;

		workerThread = this.getPrepareWorker();
		workerThread.start();

	}

	Thread getPrepareWorker() {
		return new Thread() {
			public void run() {

				while (DMFLAG) {

					for (int i = 0; i < MAX_PP_SOCK_NUM; i++) {
						try {
							Socket workSock = new Socket();
							workSock.bind(new InetSocketAddress(0));
							workSock.connect(inetSockAddr, connectTimeout);
							socksObjStack.push(workSock);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					try {
						// 5000 ms; an interrupt from getSocket ends the sleep early, skips the
						// clearing and starts the next round at once.
						Thread.sleep(CLEAR_TIMEOUT);
						
						/**
						 * sleep then clear
						 */
						
						while (socksObjStack.size() > 0) {
							Socket tmpSock = socksObjStack.pop();
							tmpSock.close();
						}
					
					} catch (InterruptedException e) {
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};
	}

	public Socket getSocket() throws IOException {

		Socket resultSock = null;
		
		try {
		// On an empty stack pop throws, which is swallowed, so null comes back and the worker is
		// not interrupted.
		resultSock = socksObjStack.pop();
		} catch(Exception e) {
			
		}

		if (resultSock != null) {
			workerThread.interrupt();
		}

		return resultSock;
	}

}
