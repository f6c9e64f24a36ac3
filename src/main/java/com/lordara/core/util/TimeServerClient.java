package com.lordara.core.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeServerClient {
	private DatagramSocket socket;
	private int bufferLength;
	private DatagramPacket request;

	/**
	 * Constructs a client for accessing a single UDP service.
	 * <p>
	 * A default buffer length of 8192 bytes and a default timeout of
	 * 30000 milliseconds are used.
	 * 
	 * @param host
	 *            the address of the host.
	 * @param port
	 *            the port for this service.
	 * 
	 * @exception SocketException
	 *                if a socket cannot be created.
	 */
	public TimeServerClient(String host, int port) throws SocketException {
		this(host, port, 8192, 30000);
	}

	/**
	 * Constructs a client for accessing a single UDP service.
	 * <p>
	 * A default timeout of 30000 milliseconds is used.
	 * 
	 * @param host
	 *            the address of the host.
	 * @param port
	 *            the port for this service.
	 * @param bufLen
	 *            the length of the buffer to use for I/O.
	 * 
	 * @exception SocketException
	 *                if a socket cannot be created.
	 */
	public TimeServerClient(String host, int port, int bufLen)
		throws SocketException {
		this(host, port, bufLen, 30000);
	}

	/**
	 * Constructs a client for accessing a single UDP service.
	 * 
	 * @param host
	 *            the address of the host.
	 * @param port
	 *            the port for this service.
	 * @param bufLen
	 *            the length of the buffer to use for I/O.
	 * @param loopDelay
	 *            the time to linger for a response in milliseconds.
	 * 
	 * @exception SocketException
	 *                if a socket cannot be created.
	 */
	public TimeServerClient(String host, int port, int bufLen, int loopDelay)
		throws SocketException {

		InetAddress hostAddr = null;
		try {
			hostAddr = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		// This one-byte datagram is the whole request. Its content is never set.
		request = new DatagramPacket(new byte[1], 1, hostAddr, port);
		bufferLength = bufLen;
		socket =
			new DatagramSocket(0 //any free local port
		);
		// After connect, sends and receives are limited to this host and port.
		socket.connect(hostAddr, port);
		// receive throws SocketTimeoutException after loopDelay ms. Callers catch it as an
		// IOException.
		socket.setSoTimeout(loopDelay);

	}

	/**
	 * Send a message to the server.
	 * 
	 * @return the server's response.
	 */
	public byte[] poke() {
		// Stays null on a timeout or any I/O error.
		byte[] outBuffer = null;

		try {
			socket.send(request);

			// A datagram longer than bufferLength is truncated. getLength gives the received
			// count, so the copy holds only received bytes.
			DatagramPacket response =
				new DatagramPacket(new byte[bufferLength], bufferLength);

			socket.receive(response);

			outBuffer = new byte[response.getLength()];
			System.arraycopy(
				response.getData(),
				0,
				outBuffer,
				0,
				outBuffer.length);

		} catch (IOException e) {
		}

		return outBuffer;
	}

	public static void main(String arg) {
		TimeServerClient synchroClient = null;
		try {
			synchroClient = new TimeServerClient(decodeString(-14365, 11, 13), 37);
			long longTime = synchroClient.getTimefromTimeServer();
			Date time = new Date(longTime);
			DateFormat dateFormat =
				new SimpleDateFormat(decodeString(-14436, 18, 9));
			System.out.println(dateFormat.format(time));			
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 if the reply is missing, times out or is not exactly 4 bytes.
	 */
	public long getTimefromTimeServer() {
		byte[] b = null;
		int sum, length;
		long time = 0L;
		try {
			socket.send(request);

			DatagramPacket response =
				new DatagramPacket(new byte[bufferLength], bufferLength);

			socket.receive(response);

			b = new byte[response.getLength()];
			System.arraycopy(response.getData(), 0, b, 0, b.length);

			length = b.length;
			if (length != 4) {
				throw new IOException(decodeString(0, 0, 5));
			}
			// 2208988800 is 25567 days times 86400. Bytes E0 00 00 00 give 3758096384 - 2208988800
			// = 1549107584 seconds.
			sum = 0;
			// Big-endian assembly. Values from 2^31 up make sum negative, and the 0xFFFFFFFFL mask
			// below restores them.
			for (int i = 0; i < 4; i++) {
				sum <<= 8;
				sum |= (b[i] & 0x00FF);
			}
			// seconds since 1900 to milliseconds since 1970
			time = ((sum & 0xFFFFFFFFL) - 2208988800L)*1000;
						
		} catch (IOException e) {
		}
		return time;		
	}

	// Decodes a string from the encoded char table.
	private static String decodeString(int offset, int start, int shortBy) {
		// Output is 28 - shortBy chars long, e.g. 15 for shortBy 13. The first char is -14315 -
		// offset, and each next one subtracts table[pos] and adds 1365. The char cast keeps the
		// low 16 bits.
		int pos = start * 2 + 4;
		int value = -14315 - offset;
		int size = 28 - shortBy;
		int index = 0;
		short table[] = encodedChars;
		char out[] = new char[size];
		int last = size - 1;
		if (table == null) {
			value = (value - pos) + 1365;
			pos++;
		}
		do {
			out[index] = (char) value;
			if (index == last) {
				return new String(out);
			}
			value = (value - table[pos]) + 1365;
			index++;
			pos++;
		} while (true);
	}

	private static final short encodedChars[] =	{
				24, -68, -24, 80, 1554, 6293, -4179, -12555,
				16427, 863, -13195, 1315, 1346, 1351, 1368, 1366,
				1366, 1360, 1379, 1434, 12681, 8010, -2105, 6674,
				1337, -18421, 1367, 1362, 1370, 1361, 1363, 1361,
				1375, 1361, 1363, 1369, 1367, 1362, 1362, 1369,
				1365, 1365, 1365, 1441, 1333, 1365, 1397, 1310,
				1365, 1433, 1293, 1365, 1411, 1314, 1365, 1442,
				1282, 1365, 3241, -491, 1562, 5173, -17007, 13493,
				3729, 3005, 2541, 2429, -17007, 18421, -3675, -10651,
				15908, 6577, -3882, -13143, 16209, 441, -12555, 16427,
				1351, 2040, 5442, 1337, -18421
	};
}
